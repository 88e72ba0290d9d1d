/*
 * Wires the views of an ActiveATM screen into that activity's fields and clears them again. bind
 * looks up each of four views by resource id in the given source, casts it to the field's declared
 * type and stores it. unbind sets the same four fields to null so the target stops holding the
 * views.
 */
package renmerio.atmfinder;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import views.CustomTextView;

public class ActiveATM$$ViewBinder<T extends ActiveATM> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when the id is absent from the
    // source, so a layout without one of these ids fails here rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.bankname, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.bankname, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.bankaddress, "field 'tvBankAddress'");
    target.tvBankAddress = finder.castView(view, R.id.bankaddress, "field 'tvBankAddress'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.avi, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.avi, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.tvBankName = null;
    target.tvBankAddress = null;
    target.toolbar = null;
    target.progressBar = null;
  }
}
