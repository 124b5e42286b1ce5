/*
 * Wires the Install screen's views into its fields and sends clicks from its four buttons to one
 * onViewClicked handler. The constructor looks up each view by id under the source view and fails
 * if a required one is absent. It keeps the button views so unbind can detach their listeners
 * later. The same four buttons are also gathered into target.buttonList. unbind may run only once:
 * it clears the target's fields and listeners, and a second call throws.
 */
package ru.lanlelin.mcpe.maps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class Install_ViewBinding implements Unbinder {
    private Install target;

    /**
     * Each button view is held here only so unbind can remove its click listener; the activity
     * reaches these buttons only through buttonList.
     */
    private View buttonInstallView;
    private View buttonWhereFilesView;
    private View buttonRateView;
    private View buttonGetBonusView;

    @UiThread
    public Install_ViewBinding(Install target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Install_ViewBinding(final Install target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted string names the field in that error.
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.layoutAdView = Utils.findRequiredViewAsType(source, R.id.layoutAdView, "field 'layoutAdView'", LinearLayout.class);
        target.aviProgress = Utils.findRequiredViewAsType(source, R.id.aviProgress, "field 'aviProgress'", AVLoadingIndicatorView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.buttonInstall, "method 'onViewClicked'");
        buttonInstallView = view;
        // The debouncing listener suppresses clicks that follow in quick succession, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonWhereFiles, "method 'onViewClicked'");
        buttonWhereFilesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonRate, "method 'onViewClicked'");
        buttonRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonGetBonus, "method 'onViewClicked'");
        buttonGetBonusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list holds the same Button objects that got listeners above, in the order install,
        // where-files, rate, get-bonus, so the activity can show or hide them together by
        // iterating it.
        target.buttonList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.buttonInstall, "field 'buttonList'", Button.class),
                Utils.findRequiredViewAsType(source, R.id.buttonWhereFiles, "field 'buttonList'", Button.class),
                Utils.findRequiredViewAsType(source, R.id.buttonRate, "field 'buttonList'", Button.class),
                Utils.findRequiredViewAsType(source, R.id.buttonGetBonus, "field 'buttonList'", Button.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        Install target = this.target;
        // Clearing target first makes a second unbind fail fast instead of touching the activity
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
        target.image = null;
        target.layoutAdView = null;
        target.aviProgress = null;
        target.buttonList = null;

        // Listeners are removed before the references are dropped, so the anonymous listeners,
        // which capture target, no longer keep the activity reachable through these views.
        buttonInstallView.setOnClickListener(null);
        buttonInstallView = null;
        buttonWhereFilesView.setOnClickListener(null);
        buttonWhereFilesView = null;
        buttonRateView.setOnClickListener(null);
        buttonRateView = null;
        buttonGetBonusView.setOnClickListener(null);
        buttonGetBonusView = null;
    }
}
