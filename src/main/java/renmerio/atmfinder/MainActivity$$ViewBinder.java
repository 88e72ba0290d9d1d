/*
 * Connects the seven view fields of MainActivity to views in its inflated layout, and releases
 * them again. bind looks each resource id up in source through the Finder, which requires the view
 * to be present and casts it to the field's type; the quoted text names the field in any error.
 * unbind sets the same seven fields to null. MainActivity calls ButterKnife.bind(this) right after
 * setContentView, so the layout must already exist.
 */
package renmerio.atmfinder;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends renmerio.atmfinder.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.atmRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.atm_recyclerview, "field 'atmRecyclerView'"), R.id.atm_recyclerview, "field 'atmRecyclerView'");
    target.drawerLayout = finder.castView((View) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'");
    target.coordinatorLayout = finder.castView((View) finder.findRequiredView(source, R.id.coordinatorlayout, "field 'coordinatorLayout'"), R.id.coordinatorlayout, "field 'coordinatorLayout'");
    target.emptySpaceImage = finder.castView((View) finder.findRequiredView(source, R.id.emptyspaceimage, "field 'emptySpaceImage'"), R.id.emptyspaceimage, "field 'emptySpaceImage'");
    target.emptySpaceTextView = finder.castView((View) finder.findRequiredView(source, R.id.emptyspacetext, "field 'emptySpaceTextView'"), R.id.emptyspacetext, "field 'emptySpaceTextView'");
    // The id avi fills the progressBar field; the id and field names differ, so match them by id
    // when changing the layout.
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.avi, "field 'progressBar'"), R.id.avi, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.atmRecyclerView = null;
    target.drawerLayout = null;
    target.coordinatorLayout = null;
    target.emptySpaceImage = null;
    target.emptySpaceTextView = null;
    target.progressBar = null;
  }
}
