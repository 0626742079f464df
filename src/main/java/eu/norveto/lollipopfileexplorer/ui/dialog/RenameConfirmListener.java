/*
 * Handles the rename dialog's accept button. It notifies the caller, renames the file to the
 * trimmed typed name within the same parent folder, and shows a failure snackbar if the field is
 * empty or the rename throws.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.gc.materialdesign.widgets.SnackBar;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.file.LocalFileItem;
import eu.norveto.lollipopfileexplorer.file.FileEntry;

final class RenameConfirmListener implements View.OnClickListener {
    final ActionCallback callback;
    final EditText folderName;
    final FileEntry mFile;
    final Activity context;
    final AlertDialog alertDialog;

    RenameConfirmListener(ActionCallback callback, EditText folderName, FileEntry mFile, Activity context, AlertDialog alertDialog) {
        this.callback = callback;
        this.folderName = folderName;
        this.mFile = mFile;
        this.context = context;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // Runs before the rename is tried, so the caller is told even when renaming fails.
            callback.onDone();
        }
        // Text of only spaces passes this check; trimming then leaves an empty name for the
        // rename.
        if (folderName.getText().toString().length() > 0) {
            // The cast requires mFile to be a LocalFileItem; any other FileEntry throws
            // ClassCastException, which the catch turns into the failure snackbar.
            try {
                ((LocalFileItem) mFile).rename(new LocalFileItem(context, mFile.getParent(), folderName.getText().toString().trim()));
            } catch (Exception e) {
                new SnackBar(context, context.getResources().getString(R.string.snack_failed_to_rename)).show();
            }
        } else {
            new SnackBar(context, context.getResources().getString(R.string.snack_failed_to_rename)).show();
        }
        // Cancels the dialog on every path, whether or not the rename worked.
        alertDialog.cancel();
    }
}
