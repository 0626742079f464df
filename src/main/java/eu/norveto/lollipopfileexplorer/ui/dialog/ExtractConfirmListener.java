/*
 * Handles the extract dialog's accept button: it runs the caller's onAccepted callback, when
 * given, and then dismisses the dialog, which still closes when the callback is null.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

final class ExtractConfirmListener implements View.OnClickListener {
    final ArchiveOrExtractCallback mCallback;
    final AlertDialog alertDialog;

    ExtractConfirmListener(ArchiveOrExtractCallback mCallback, AlertDialog alertDialog) {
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
