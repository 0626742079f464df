/*
 * Handles the new-folder dialog's cancel button: it closes the dialog with cancel and calls no
 * callback, so no folder is made.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

final class CancelNewFolderListener implements View.OnClickListener {
    final AlertDialog dialog;

    CancelNewFolderListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
