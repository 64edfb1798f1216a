/*
 * Binds BaseConfigure's four view fields and its four click handlers to views found in the
 * activity's window. Each click view is kept so unbind can remove its listener as well as clear
 * the fields. A missing id or wrong view type makes the lookup throw, naming the field or method
 * in the message.
 */
package talsatra.vn.app.oneweather.appwidget.configure;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talsatra.vn.app.oneweather.R;

public class BaseConfigure_ViewBinding implements Unbinder {
  private BaseConfigure target;

  /**
   * Kept only so unbind can detach the listeners set on these views.
   */
  private View changeBackgroundColorView;
  private View changeTextColorView;
  private View cancelView;
  private View applyView;

  public BaseConfigure_ViewBinding(BaseConfigure target) {
    // Searches from the window's decor view, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public BaseConfigure_ViewBinding(final BaseConfigure target, View source) {
    this.target = target;

    // Reused for each clickable view in turn.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWallpaper = Utils.findRequiredViewAsType(source, R.id.wallpaper, "field 'mWallpaper'", FrameLayout.class);
    target.mBackgroundColor = Utils.findRequiredViewAsType(source, R.id.background_color, "field 'mBackgroundColor'", ImageView.class);
    target.mTextColor = Utils.findRequiredViewAsType(source, R.id.text_color, "field 'mTextColor'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.change_background_color, "method 'changeBackgroundWidgetColor'");
    changeBackgroundColorView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // dispatched, so a quick double tap cannot, for example, run apply and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBackgroundWidgetColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_text_color, "method 'changeTextWidgetColor'");
    changeTextColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTextWidgetColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.apply, "method 'apply'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
  }

  @Override
  public void unbind() {
    BaseConfigure target = this.target;
    // target is nulled on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWallpaper = null;
    target.mBackgroundColor = null;
    target.mTextColor = null;

    // Each listener holds a reference to target, so removing it lets the activity be released.
    changeBackgroundColorView.setOnClickListener(null);
    changeBackgroundColorView = null;
    changeTextColorView.setOnClickListener(null);
    changeTextColorView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
