/*
 * Runs after the sort dialog is confirmed. It sets the selected flag on every tab except the
 * visible one and reloads the visible tab's list at once.
 */
package eu.norveto.lollipopfileexplorer.start;

import eu.norveto.lollipopfileexplorer.ui.dialog.ActionCallback;

class SortChangedListener implements ActionCallback {
    /**
     * Implements {@link eu.norveto.lollipopfileexplorer.ui.dialog.ActionCallback}.
     */
    SortChangedListener(FilesPagerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Flags every tab except the current one and reloads the current one.
     */
    @Override
    public void onDone() {
        // Every tab is flagged first, then the current one is unflagged, so only the other tabs
        // stay flagged. getCurrentItem must index the same list as getTabs.
        for (int i = 0; i < fragment.pagerAdapter.getTabs().size(); i++)
            fragment.pagerAdapter.getTabs().get(i).selected = true;
        // With the pager on item 2, only tab 2 ends up unflagged. The current fragment must be a
        // FilesRecycleFragment, or the cast below fails.
        fragment.pagerAdapter.getTabs().get(fragment.pager.getCurrentItem()).selected = false;
        ((FilesRecycleFragment) fragment.pagerAdapter.getCurrentFragment()).reload();
    }

    final FilesPagerFragment fragment;
}
