package com.ctrlplusz.anytextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the AnyTextView library's TextView: that library is not published to a registry
 * reachable here, so this is a plain TextView.
 */
public class AnyTextView extends TextView {

    /**
     * Typeface attributes in attrs are ignored, unlike AnyTextView.
     */
    public AnyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
