/*
 * Binds MapActivity's annotated view fields to views looked up by resource id, and clears them
 * again. bind fills each of the ten fields from the given source through the Finder. unbind sets
 * the same ten fields back to null. ButterKnife.bind in MapActivity.onCreate uses this class, so
 * the fields are usable only after that call.
 */
package renmerio.atmfinder;

import android.view.View;

import butterknife.ButterKnife;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView is the required lookup, and the quoted string names the field in its
        // error when the id is absent from the source. castView then casts the found view to the
        // field's declared type, reporting the same field name if that cast fails.
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");


        target.bankName = finder.castView((View) finder.findRequiredView(source, R.id.bankname, "field 'bankName'"), R.id.bankname, "field 'bankName'");
        target.bankAddress = finder.castView((View) finder.findRequiredView(source, R.id.bankaddress, "field 'bankAddress'"), R.id.bankaddress, "field 'bankAddress'");
        target.atmDistanceText = finder.castView((View) finder.findRequiredView(source, R.id.atmdistance, "field 'atmDistanceText'"), R.id.atmdistance, "field 'atmDistanceText'");
        target.rangeHeader = finder.castView((View) finder.findRequiredView(source, R.id.rangeheader, "field 'rangeHeader'"), R.id.rangeheader, "field 'rangeHeader'");
        target.rangeSeekBar = finder.castView((View) finder.findRequiredView(source, R.id.rangeseekbar, "field 'rangeSeekBar'"), R.id.rangeseekbar, "field 'rangeSeekBar'");
        target.bankSpinner = finder.castView((View) finder.findRequiredView(source, R.id.bank_spinner, "field 'bankSpinner'"), R.id.bank_spinner, "field 'bankSpinner'");
        target.appTitle = finder.castView((View) finder.findRequiredView(source, R.id.app_title, "field 'appTitle'"), R.id.app_title, "field 'appTitle'");
        target.drawerLayout = finder.castView((View) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'");
        target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.avi, "field 'progressBar'"), R.id.avi, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the target stop holding its views; any use of these
        // fields after unbind and before another bind sees null.
        target.toolbar = null;
        target.bankName = null;
        target.bankAddress = null;
        target.atmDistanceText = null;
        target.rangeHeader = null;
        target.rangeSeekBar = null;
        target.bankSpinner = null;
        target.appTitle = null;
        target.drawerLayout = null;
        target.progressBar = null;
    }
}
