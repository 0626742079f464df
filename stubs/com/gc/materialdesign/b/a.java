// Stand-in for the same material snackbar under its other shrunk name (com.gc.materialdesign.b.a).
package com.gc.materialdesign.b;

import android.app.Activity;
import android.view.View;

import com.gc.materialdesign.widgets.SnackBar;

public class a extends SnackBar {

    public a(Activity activity, String text) {
        super(activity, text);
    }

    public a(Activity activity, String text, String buttonText, View.OnClickListener listener) {
        super(activity, text, buttonText, listener);
    }
}
