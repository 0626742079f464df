/*
 * Handles the rename dialog's cancel button: unlike the other cancel listeners, it first runs the
 * caller's onDone callback, when given, and then cancels the dialog.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

final class CancelRenameListener implements View.OnClickListener {
    final ActionCallback callback;
    final AlertDialog alertDialog;

    CancelRenameListener(ActionCallback callback, AlertDialog alertDialog) {
        this.callback = callback;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // Called before cancelling, so the caller learns the dialog ended even when nothing
            // was renamed.
            callback.onDone();
        }
        alertDialog.cancel();
    }
}
