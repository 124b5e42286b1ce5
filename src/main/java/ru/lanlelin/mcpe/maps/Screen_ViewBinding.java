/*
 * Connects a Screen's layout views to its fields and routes clicks on both buttons to
 * onViewClicked, then reverses that in unbind. The two-argument constructor does all lookups
 * inside the given source view. The one-argument form searches the window's decor view, so the
 * layout must already be set, as Screen.onCreate does by calling setContentView before
 * ButterKnife.bind.
 */
package ru.lanlelin.mcpe.maps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class Screen_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the activity's fields; once it is null, the bindings count as
   * cleared.
   */
  private Screen target;

  /**
   * Both button views are kept only so that unbind can detach their click listeners.
   */
  private View buttonWhereFilesView;
  private View buttonInstructionsView;

  @UiThread
  public Screen_ViewBinding(Screen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Screen_ViewBinding(final Screen target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, the lookup throws, and the quoted text
    // names the field in that error.
    target.layoutSlider = Utils.findRequiredViewAsType(source, R.id.layoutSlider, "field 'layoutSlider'", SliderLayout.class);
    target.layoutAdView = Utils.findRequiredViewAsType(source, R.id.layoutAdView, "field 'layoutAdView'", LinearLayout.class);
    target.aviProgress = Utils.findRequiredViewAsType(source, R.id.aviProgress, "field 'aviProgress'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.buttonWhereFiles, "method 'onViewClicked'");
    buttonWhereFilesView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so a
    // fast double tap calls onViewClicked only once.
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
    // The list order follows the @BindViews order, WhereFiles then Instructions. The two buttons
    // are looked up again here, apart from their click wiring.
    target.buttonList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.buttonWhereFiles, "field 'buttonList'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.buttonInstructions, "field 'buttonList'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    Screen target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSlider = null;
    target.layoutAdView = null;
    target.aviProgress = null;
    target.buttonList = null;

    // Each anonymous listener holds the activity as target, so detaching it drops that reference
    // from the views.
    buttonWhereFilesView.setOnClickListener(null);
    this.buttonWhereFilesView = null;
    buttonInstructionsView.setOnClickListener(null);
    this.buttonInstructionsView = null;
  }
}
