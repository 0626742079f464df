/*
 * Handles the ad-removal dialog's cancel button: it closes the dialog with cancel and runs no
 * callback, so nothing changes.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

final class CancelRemoveAdListener implements View.OnClickListener {
    final AlertDialog alertDialog;

    CancelRemoveAdListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.cancel();
    }
}
