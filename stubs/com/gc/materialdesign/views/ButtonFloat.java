// Stand-in for a material widget library's round floating button: a Button whose colour background is drawn as a circle.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonFloat extends Button {

    public ButtonFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() instanceof ColorDrawable) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(((ColorDrawable) getBackground()).getColor());
            setBackground(circle);
        }
    }
}
