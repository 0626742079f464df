package eu.norveto.lollipopfileexplorer.ui.dialog;

/**
 * An interface for callbacks when an archive or extract should be done.
 */
public interface ArchiveOrExtractCallback {
    /**
     * Shared by the archive and extract dialogs. Called before the dialog is dismissed.
     */
    void onAccepted();
}
