/*
 * Confirmation callback for the delete dialog. When the user accepts, it deletes the captured
 * entries from the page the pager shows at that moment, then clears that page's selection.
 */
package eu.norveto.lollipopfileexplorer.start;

import eu.norveto.lollipopfileexplorer.ui.dialog.DeleteCallback;

import java.util.List;

class DeleteListener implements DeleteCallback {
    final ActionMenuListener parent;
    final List files;

    DeleteListener(ActionMenuListener parent, List files) {
        this.parent = parent;
        this.files = files;
    }

    @Override
    public void onAccepted() {
        ((FilesRecycleFragment) parent.fragment.pagerAdapter.getCurrentFragment()).deleteFiles(files);
        ((FilesRecycleFragment) parent.fragment.pagerAdapter.getCurrentFragment()).onSelectionCleared();
    }
}
