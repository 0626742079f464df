// Stands in for the support library's action bar: wraps the framework's one.
package android.support.v7.app;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void b(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    public void c(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    public void a(int indicator) {
        bar.setHomeAsUpIndicator(indicator);
    }
}
