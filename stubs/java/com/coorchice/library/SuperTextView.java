// Stand-in for SuperTextView's com.coorchice.library.SuperTextView: the app uses it as a plain
// text view.
package com.coorchice.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {
    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
