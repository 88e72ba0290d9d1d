package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the loading indicator library (not served by the registry): a plain View. */
public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
