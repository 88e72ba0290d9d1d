/*
 * Applies the typeface held by MainApplication. Only the two-argument constructor, which layout
 * inflation calls, is provided.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import utils.MainApplication;

/**
 * An AutoCompleteTextView in the app's typeface.
 */
public class CustomAutoCompleteView extends AutoCompleteTextView {

    public CustomAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MainApplication.getTypeface());
    }
}
