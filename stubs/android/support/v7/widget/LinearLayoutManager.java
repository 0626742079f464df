// Stands in for the support library's LinearLayoutManager: a vertical list.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Always vertical: orientation cannot be set here.
     */
    public LinearLayoutManager(Context context) {
    }

    public int findFirstVisibleItemPosition() {
        return view.getFirstVisiblePosition();
    }
}
