/*
 * Connects a WhereFiles activity's text, image, ad container, progress view and both buttons to
 * its fields, and sends their clicks to onViewClicked. The two-argument constructor searches the
 * given source view. The one-argument form uses the window's decor view, so it needs
 * setContentView first. unbind clears the fields and detaches both listeners, and it throws on a
 * second call.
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

public class WhereFiles_ViewBinding implements Unbinder {
  /**
   * Once it is null, the bindings count as cleared, which lets unbind detect a repeat call.
   */
  private WhereFiles target;

  /**
   * Both button views are kept only so that unbind can remove their listeners.
   */
  private View buttonInstructionsView;
  private View buttonInstallView;

  @UiThread
  public WhereFiles_ViewBinding(WhereFiles target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhereFiles_ViewBinding(final WhereFiles target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws, and the quoted field name appears in the message.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.layoutAdView = Utils.findRequiredViewAsType(source, R.id.layoutAdView, "field 'layoutAdView'", LinearLayout.class);
    target.aviProgress = Utils.findRequiredViewAsType(source, R.id.aviProgress, "field 'aviProgress'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.buttonInstructions, "method 'onViewClicked'");
    buttonInstructionsView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap leads to at
    // most one startActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonInstall, "method 'onViewClicked'");
    buttonInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list order is Install then Instructions, matching @BindViews and not the order in which
    // the listeners were wired above.
    target.buttonList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.buttonInstall, "field 'buttonList'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.buttonInstructions, "field 'buttonList'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    WhereFiles target = this.target;
    // Calling unbind twice fails here instead of acting on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.image = null;
    target.layoutAdView = null;
    target.aviProgress = null;
    target.buttonList = null;

    // Each listener captures the activity, so clearing them lets the views stop referring to it.
    buttonInstructionsView.setOnClickListener(null);
    this.buttonInstructionsView = null;
    buttonInstallView.setOnClickListener(null);
    this.buttonInstallView = null;
  }
}
