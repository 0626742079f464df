// Stand-in for the Play services +1 button: a plain "+1" label.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PlusOneButton extends TextView {

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    /**
     * Ignored; the library binds the URL.
     */
    public void initialize(String url, int requestCode) {
    }
}
