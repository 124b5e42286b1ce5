/*
 * Binds the Instructions screen's text, image, ad container, progress indicator and single Next
 * button to its fields, and routes Next clicks to onViewClicked through a debouncing listener. The
 * Next view is kept so unbind can detach that listener; unbind clears everything and throws if it
 * is called twice.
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

public class Instructions_ViewBinding implements Unbinder {
    private Instructions target;

    private View buttonNextView;

    @UiThread
    public Instructions_ViewBinding(Instructions target) {
        // Searches from the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Instructions_ViewBinding(final Instructions target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or has the wrong view class, naming the quoted
        // field in the error.
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.layoutAdView = Utils.findRequiredViewAsType(source, R.id.layoutAdView, "field 'layoutAdView'", LinearLayout.class);
        target.aviProgress = Utils.findRequiredViewAsType(source, R.id.aviProgress, "field 'aviProgress'", AVLoadingIndicatorView.class);
        view = Utils.findRequiredView(source, R.id.buttonNext, "method 'onViewClicked'");
        buttonNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The one-element list wraps the same Next button that received the listener above.
        target.buttonList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.buttonNext, "field 'buttonList'", Button.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        Instructions target = this.target;
        // Clearing target first makes any repeat call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.text = null;
        target.image = null;
        target.layoutAdView = null;
        target.aviProgress = null;
        target.buttonList = null;
        // Removing the listener stops the view from holding the anonymous class that captures
        // target.
        buttonNextView.setOnClickListener(null);
        buttonNextView = null;
    }
}
