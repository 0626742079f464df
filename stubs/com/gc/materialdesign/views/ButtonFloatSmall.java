// Stand-in for a material widget library's small round floating button (sized by its layout).
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

public class ButtonFloatSmall extends ButtonFloat {

    public ButtonFloatSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
