/*
 * Handles the extract dialog's cancel button: it closes the dialog with cancel and calls no
 * callback, so no extraction starts.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

final class CancelExtractListener implements View.OnClickListener {
    final AlertDialog alertDialog;

    CancelExtractListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.cancel();
    }
}
