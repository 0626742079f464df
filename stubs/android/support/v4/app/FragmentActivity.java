// Stands in for the support library's FragmentActivity: its fragments are the framework's.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {

    /**
     * Typed as the framework's FragmentManager, where the library returns its own
     * android.support.v4.app.FragmentManager.
     */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
