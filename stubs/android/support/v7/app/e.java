// Stands in for the support library's action bar activity: a toolbar serves as action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class e extends FragmentActivity {

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a g() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a(bar);
    }
}
