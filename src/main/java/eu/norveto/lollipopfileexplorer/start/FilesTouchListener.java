package eu.norveto.lollipopfileexplorer.start;

import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

class FilesTouchListener implements View.OnTouchListener {
    /**
     * Implements {@link android.view.View.OnTouchListener}.
     */
    FilesTouchListener(FilesRecycleFragment fragment) {
        this.fragment = fragment;
    }
    final FilesRecycleFragment fragment;

    /**
     * Checks whether the {@link android.support.v7.widget.RecyclerView} is being touched while
     * at the top of a listing. If we are then we treat scrolling differently.
     *
     * @return Whether the listing is at its top with no action mode active.
     */
    private boolean isAtTop() {
        // The result is stored in fragment.loadedOnce, and that same flag decides on ACTION_UP
        // whether a release is reported.
        try {
            //We are at top of a list
            fragment.loadedOnce = ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0 && fragment.actionMode == null;
        } catch (NullPointerException npe) {
            // A missing list or layout manager counts as not at the top.
            fragment.loadedOnce = false;
        }
        return fragment.loadedOnce;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //Down
                fragment.offset = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isAtTop()) {
                    // An offset of 0 means no start was recorded, so the first move at the top
                    // becomes the start.
                    if (fragment.offset == 0.0f) fragment.offset = y;

                    // With d = y - offset, progress is reported for 150 < d < 350 as d - 100,
                    // which gives 50 to 250. For example, d = 200 reports 100.
                    if (y - fragment.offset > MIN_OFFSET_TO_RELOAD && y - fragment.offset < MAX_OFFSET_TO_RELOAD && y - fragment.offset - RELOAD_OFFSET > 0.0f) {
                        fragment.listener.setPullProgress(y - fragment.offset - RELOAD_OFFSET);
                    } else if (y - fragment.offset - RELOAD_OFFSET > 0.0f
                            && y - fragment.offset - RELOAD_OFFSET > MAX_OFFSET_TO_RELOAD) {
                        fragment.listener.refreshFiles();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Depends on the last isAtTop result, which ACTION_DOWN does not reset.
                if (fragment.loadedOnce) fragment.listener.hideRefreshButton();
                fragment.offset = 0.0f;
                break;
        }
        // Returning false lets the RecyclerView keep scrolling normally.
        return false;
    }

    /**
     * Distances are in the event's pixel coordinates.
     */
    private static final int MIN_OFFSET_TO_RELOAD = 150;
    private static final int MAX_OFFSET_TO_RELOAD = 350;
    private static final float RELOAD_OFFSET = 100.0f;
}
