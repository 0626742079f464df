// Stands in for the support library's Fragment: the framework's fragment.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    public static Fragment instantiate(Context context, String fname, Bundle args) {
        // The cast throws unless the named class extends this Fragment, whose instances, unlike
        // the library's, are android.app fragments.
        return (Fragment) android.app.Fragment.instantiate(context, fname, args);
    }
}
