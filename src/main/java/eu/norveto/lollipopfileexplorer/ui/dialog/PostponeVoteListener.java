/*
 * Handles the vote dialog's cancel button. It records when the user was last asked, so other code
 * can wait before asking again, and then cancels the dialog.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

final class PostponeVoteListener implements View.OnClickListener {
    final SharedPreferences defaultPreferences;
    final AlertDialog alertDialog;

    PostponeVoteListener(SharedPreferences defaultPreferences, AlertDialog alertDialog) {
        this.defaultPreferences = defaultPreferences;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Stores the current time in milliseconds since the epoch; commit writes it before the
        // dialog closes.
        defaultPreferences.edit().putLong("LFE_asked", System.currentTimeMillis()).commit();
        alertDialog.cancel();
    }
}
