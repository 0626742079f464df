/*
 * Handles the cancel button of the favorite-removal dialog: it closes the dialog with cancel and
 * calls no callback, so the favorite stays.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

final class CancelDeleteFavoriteListener implements View.OnClickListener {
    final AlertDialog alertDialog;

    CancelDeleteFavoriteListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.cancel();
    }
}
