/*
 * Handles the running dialog's button: it runs the caller's onDone callback, when given, and then
 * dismisses the dialog, which still closes when the callback is null.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

final class RunningDialogListener implements View.OnClickListener {
    final ActionCallback callback;
    final AlertDialog alertDialog;

    RunningDialogListener(ActionCallback callback, AlertDialog alertDialog) {
        this.callback = callback;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onDone();
        }
        alertDialog.dismiss();
    }
}
