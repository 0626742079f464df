/*
 * Handles the ad-removal dialog's accept button: it runs the caller's onAccepted callback, when
 * given, and then dismisses the dialog, even without a callback.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

final class RemoveAdConfirmListener implements View.OnClickListener {
    final RemoveAdCallback mCallback;
    final AlertDialog alertDialog;

    RemoveAdConfirmListener(RemoveAdCallback mCallback, AlertDialog alertDialog) {
        this.mCallback = mCallback;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            mCallback.onAccepted();
        }
        alertDialog.dismiss();
    }
}
