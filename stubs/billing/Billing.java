// Stand-in for the app store's billing service: nothing can be paid here.
package billing;

import android.app.Activity;

public final class Billing {

    private static boolean adRemovalBought;

    private Billing() {
    }

    /** False unless a test set it. */
    public static boolean isAdRemovalBought() {
        return adRemovalBought;
    }

    /** The purchase ends unpaid: returns false, changes nothing. */
    public static boolean buyAdRemoval(Activity activity) {
        return false;
    }

    /** Only a test's own call uses this. */
    public static void setAdRemovalBought(boolean bought) {
        adRemovalBought = bought;
    }
}
