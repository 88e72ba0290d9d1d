/*
 * Wires the views of an IFSCDetailsActivity screen into that activity's fields and clears them
 * again. bind finds the toolbar, the two autocomplete fields and the header by resource id and
 * casts each one to its field's type. unbind nulls all four so the activity no longer refers to
 * them.
 */
package renmerio.atmfinder;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import views.CustomAutoCompleteView;
import views.CustomTextView;

public class IFSCDetailsActivity$$ViewBinder<T extends IFSCDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The two autocomplete fields are bound here; the activity's onCreate adds text watchers to
    // them, so this binding has to come first.
    view = finder.findRequiredView(source, R.id.firstautocomplete, "field 'firstAutoComplete'");
    target.firstAutoComplete = finder.castView(view, R.id.firstautocomplete, "field 'firstAutoComplete'");
    view = finder.findRequiredView(source, R.id.secondautocomplete, "field 'secondAutoComplete'");
    target.secondAutoComplete = finder.castView(view, R.id.secondautocomplete, "field 'secondAutoComplete'");
    view = finder.findRequiredView(source, R.id.appheader, "field 'appHeader'");
    target.appHeader = finder.castView(view, R.id.appheader, "field 'appHeader'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.firstAutoComplete = null;
    target.secondAutoComplete = null;
    target.appHeader = null;
  }
}
