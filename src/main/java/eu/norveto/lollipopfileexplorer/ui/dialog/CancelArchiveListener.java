/*
 * Handles the archive dialog's cancel button: it closes the dialog with cancel, not dismiss, and
 * calls no callback, so declining changes nothing.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

final class CancelArchiveListener implements View.OnClickListener {
    final AlertDialog alertDialog;

    CancelArchiveListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.cancel();
    }
}
