/*
 * Binds the Main screen's image, text, ad container and progress indicator to its fields, and
 * wires five buttons, About, Instructions, Screen, Policy and Next, to the shared onViewClicked
 * handler through debouncing listeners. Each button view is kept so unbind can detach its
 * listener. The same five buttons are also collected into target.buttonList. unbind clears the
 * fields and listeners and throws if it is called again.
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

public class Main_ViewBinding implements Unbinder {
    private Main target;

    /**
     * These fields exist only so unbind can reach each button and clear its listener.
     */
    private View buttonAboutView;
    private View buttonInstructionsView;
    private View buttonScreenView;
    private View buttonPolicyView;
    private View buttonNextView;

    @UiThread
    public Main_ViewBinding(Main target) {
        // Uses the decor view as the search root, so the activity's layout must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Main_ViewBinding(final Main target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not an ImageView; the quoted text names the
        // field in that message.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.layoutAdView = Utils.findRequiredViewAsType(source, R.id.layoutAdView, "field 'layoutAdView'", LinearLayout.class);
        target.aviProgress = Utils.findRequiredViewAsType(source, R.id.aviProgress, "field 'aviProgress'", AVLoadingIndicatorView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.buttonAbout, "method 'onViewClicked'");
        buttonAboutView = view;
        // The debouncing listener drops clicks that come in quick succession, so a double tap
        // starts only one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonInstructions, "method 'onViewClicked'");
        buttonInstructionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonScreen, "method 'onViewClicked'");
        buttonScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonPolicy, "method 'onViewClicked'");
        buttonPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonNext, "method 'onViewClicked'");
        buttonNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same Button objects as those given listeners above, in the order About, Instructions,
        // Screen, Policy, Next, matching the activity's annotation.
        target.buttonList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.buttonAbout, "field 'buttonList'", Button.class),
                Utils.findRequiredViewAsType(source, R.id.buttonInstructions, "field 'buttonList'", Button.class),
                Utils.findRequiredViewAsType(source, R.id.buttonScreen, "field 'buttonList'", Button.class),
                Utils.findRequiredViewAsType(source, R.id.buttonPolicy, "field 'buttonList'", Button.class),
                Utils.findRequiredViewAsType(source, R.id.buttonNext, "field 'buttonList'", Button.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        Main target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.text = null;
        target.layoutAdView = null;
        target.aviProgress = null;
        target.buttonList = null;

        // Clearing each listener before dropping the view reference stops the views from keeping
        // the activity alive through the captured target.
        buttonAboutView.setOnClickListener(null);
        buttonAboutView = null;
        buttonInstructionsView.setOnClickListener(null);
        buttonInstructionsView = null;
        buttonScreenView.setOnClickListener(null);
        buttonScreenView = null;
        buttonPolicyView.setOnClickListener(null);
        buttonPolicyView = null;
        buttonNextView.setOnClickListener(null);
        buttonNextView = null;
    }
}
