package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * Handles the vote dialog's accept button. It marks the user as having voted, then tries to open
 * the app's page in a store app through a market URI, and closes the dialog in every case.
 */
final class RateAppListener implements View.OnClickListener {
    final SharedPreferences defaultPreferences;
    final Activity context;
    final AlertDialog alertDialog;

    RateAppListener(SharedPreferences defaultPreferences, Activity context, AlertDialog alertDialog) {
        this.defaultPreferences = defaultPreferences;
        this.context = context;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Written before the store is opened, so the flag is set even when no store app can handle
        // the intent.
        defaultPreferences.edit().putBoolean("LFE_hasvoted", true).commit();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URI is built from the running app's own package name, so it always points at this
        // app's store entry.
        Uri data = Uri.parse("market://details?id=" + context.getPackageName());
        intent.setData(data);
        // Without an app store nothing opens, and the dialog still closes.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        // Runs after the try, so the dialog closes even when the store launch fails.
        alertDialog.dismiss();
    }
}
