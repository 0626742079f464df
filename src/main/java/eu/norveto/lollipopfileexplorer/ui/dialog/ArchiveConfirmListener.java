/*
 * Handles the archive dialog's confirm button: it runs the caller's onAccepted callback, when one
 * was given, and only then dismisses the dialog.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

final class ArchiveConfirmListener implements View.OnClickListener {
    final ArchiveOrExtractCallback mCallback;
    final AlertDialog alertDialog;

    ArchiveConfirmListener(ArchiveOrExtractCallback mCallback, AlertDialog alertDialog) {
        this.mCallback = mCallback;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            mCallback.onAccepted();
        }
        // Dismisses whether or not a callback ran, so a null callback still closes the dialog.
        alertDialog.dismiss();
    }
}
