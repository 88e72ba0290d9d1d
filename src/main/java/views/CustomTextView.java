/*
 * Applies the typeface held by MainApplication in the constructor that layout inflation calls.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import utils.MainApplication;

/**
 * A TextView in the app's typeface.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MainApplication.getTypeface());
    }
}
