/*
 * Handles the sort dialog's accept button. It maps the checked radio button to a sort key with the
 * suffix A, saves it under LFE_order_by, notifies the caller and dismisses the dialog.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;

import eu.norveto.lollipopfileexplorer.R;

final class SortAscendingListener implements View.OnClickListener {
    final RadioGroup rg;
    final SharedPreferences mCurrentPreferences;
    final ActionCallback callback;
    final AlertDialog alertDialog;

    SortAscendingListener(RadioGroup rg, SharedPreferences mCurrentPreferences, ActionCallback callback, AlertDialog alertDialog) {
        this.rg = rg;
        this.mCurrentPreferences = mCurrentPreferences;
        this.callback = callback;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // This default covers both the name option and a group with nothing checked, since both
        // fall through to the default case.
        String sort = "nameA";
        // Example: with the size option checked, the key saved is sizeA.
        switch (rg.getCheckedRadioButtonId()) {
            case R.id.radio_filter_size:
                sort = "sizeA";
                break;
            case R.id.radio_filter_modif:
                sort = "modifA";
                break;
            case R.id.radio_filter_type:
                sort = "typeA";
                break;
            default:
                break;
        }
        // Committed before the callback so that the callback reads the new order.
        mCurrentPreferences.edit().putString("LFE_order_by", sort).commit();
        if (callback != null) {
            callback.onDone();
        }
        // Dismisses the dialog rather than cancelling it, unlike the descending listener.
        alertDialog.dismiss();
    }
}
