// Stands in for the support library's FragmentActivity, over the framework's fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public u getSupportFragmentManager() {
        return new u(getFragmentManager());
    }

    public u f() {
        return getSupportFragmentManager();
    }

    public void d() {
        invalidateOptionsMenu();
    }
}
