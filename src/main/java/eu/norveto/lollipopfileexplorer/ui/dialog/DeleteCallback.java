/*
 * Callback that the delete and favorite-removal dialogs run when the user confirms.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

public interface DeleteCallback {
    void onAccepted();
}
