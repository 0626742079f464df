package eu.norveto.lollipopfileexplorer.ui.dialog;

/**
 * An interface for callbacks when an ad should be removed.
 */
public interface RemoveAdCallback {
    /**
     * Called when the user confirms, before the dialog is dismissed.
     */
    void onAccepted();
}
