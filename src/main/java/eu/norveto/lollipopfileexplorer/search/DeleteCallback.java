/*
 * Deletes the files selected in the search results once the user confirms the delete dialog, then
 * clears the selection.
 */
package eu.norveto.lollipopfileexplorer.search;

import java.util.List;

class DeleteCallback implements eu.norveto.lollipopfileexplorer.ui.dialog.DeleteCallback {

    final MenuClickListener menuListener;
    final List files;

    DeleteCallback(MenuClickListener menuListener, List files) {
        this.menuListener = menuListener;
        this.files = files;
    }

    @Override
    public void onAccepted() {
        menuListener.searchFragment.filesFragment.deleteFiles(files);
        // Runs after the delete call, so the selection the list came from is reset only once
        // deletion has been requested.
        menuListener.searchFragment.filesFragment.onSelectionCleared();
    }
}
