/*
 * Handles the done callback of the running dialog shown on paste: it resets the pager fragment's
 * bars, ends any action mode, leaves paste mode and slides the paste button away.
 */
package eu.norveto.lollipopfileexplorer.start;

import eu.norveto.lollipopfileexplorer.ui.dialog.ActionCallback;

class CopyDialogListener implements ActionCallback {
    final PasteClickListener pasteListener;

    CopyDialogListener(PasteClickListener pasteListener) {
        this.pasteListener = pasteListener;
    }

    @Override
    public void onDone() {
        pasteListener.fragment.applyNormalBars();
        if (pasteListener.fragment.actionMode != null) {
            pasteListener.fragment.actionMode.finish();
        }
        pasteListener.fragment.pasteMode = false;
        pasteListener.fragment.pasteHideAnimator.start();
    }
}
