/*
 * Wires SearchLocation's annotated fields to views found by id under a root view, with the
 * one-argument constructor using the window's decor view. Three of those views also get debouncing
 * click listeners that call changeGetCity, clearSearch and clickBack, and they are held so unbind
 * can detach those listeners. unbind nulls every bound field and may run only once.
 */
package talsatra.vn.app.oneweather;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;

import talsatra.vn.app.oneweather.widget.RevealLayout;

public class SearchLocation_ViewBinding implements Unbinder {
  private SearchLocation target;

  /**
   * These views are held only so unbind can remove their click listeners.
   */
  private View view2131230785;

  private View view2131230795;

  private View view2131230759;

  public SearchLocation_ViewBinding(SearchLocation target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchLocation_ViewBinding(final SearchLocation target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has the wrong type; the quoted description names the
    // field in that error.
    target.mReveal = Utils.findRequiredViewAsType(source, R.id.reveal, "field 'mReveal'", RevealLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.mInputSearch = Utils.findRequiredViewAsType(source, R.id.input_search, "field 'mInputSearch'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // One lookup serves both the field and the click method, as the description string notes.
    view = Utils.findRequiredView(source, R.id.change_get_city, "field 'mChangeGetCity' and method 'changeGetCity'");
    target.mChangeGetCity = Utils.castView(view, R.id.change_get_city, "field 'mChangeGetCity'", FloatingActionButton.class);
    view2131230785 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on confirm cannot
    // run clearSearch twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeGetCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_search, "field 'mClearSearch' and method 'clearSearch'");
    target.mClearSearch = Utils.castView(view, R.id.clear_search, "field 'mClearSearch'", ImageButton.class);
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackButton' and method 'clickBack'");
    target.mBackButton = view;
    view2131230759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.fl_ads_container, "field 'viewGroup'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SearchLocation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReveal = null;
    target.root = null;
    target.mInputSearch = null;
    target.mListView = null;
    target.divider = null;
    target.mChangeGetCity = null;
    target.mClearSearch = null;
    target.mBackButton = null;
    target.viewGroup = null;

    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230759.setOnClickListener(null);
    view2131230759 = null;
  }
}
