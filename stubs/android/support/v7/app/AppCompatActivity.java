// Stands in for the support library's AppCompatActivity: a toolbar serves as the framework's action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Returns the framework ActionBar type, unlike the library.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
