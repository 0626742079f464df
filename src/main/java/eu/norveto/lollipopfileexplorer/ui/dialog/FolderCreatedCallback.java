/*
 * Receives the full path and the name of a folder that the new-folder dialog has just created and
 * confirmed to exist.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

public interface FolderCreatedCallback {
    void onFolderCreated(String path, String name);
}
