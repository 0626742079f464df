package eu.norveto.lollipopfileexplorer.ui.dialog;

/**
 * A general purpose Callback
 */
public interface ActionCallback {
    /**
     * Called on confirm in several dialogs, and on cancel in rename.
     */
    void onDone();
}
