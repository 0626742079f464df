/*
 * A scroll listener holding its file fragment; it overrides no callbacks, so scroll events do
 * nothing.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.support.v7.widget.RecyclerView;

class FilesScrollListener extends RecyclerView.OnScrollListener {
    FilesScrollListener(FilesRecycleFragment fragment) {
        this.fragment = fragment;
    }
    final FilesRecycleFragment fragment;
}
