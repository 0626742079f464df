/*
 * Handles the delete dialog's cancel button: it closes the dialog with cancel and runs no
 * callback, so nothing is deleted.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

final class CancelDeleteListener implements View.OnClickListener {
    final AlertDialog alertDialog;

    CancelDeleteListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.cancel();
    }
}
