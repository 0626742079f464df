package android.support.v4.view;

import android.view.MenuItem;

/** Stands in for the support library's MenuItemCompat. */
public class MenuItemCompat {
    public static android.view.View getActionView(MenuItem item) {
        return item.getActionView();
    }
}
