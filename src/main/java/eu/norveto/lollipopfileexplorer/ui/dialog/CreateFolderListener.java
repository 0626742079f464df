/*
 * Handles the new-folder dialog's accept button. It builds a path from the parent folder and the
 * typed name, creates the folder only if nothing exists there yet, and reports success through the
 * callback.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import eu.norveto.lollipopfileexplorer.file.LocalFileItem;

final class CreateFolderListener implements View.OnClickListener {
    final EditText folderName;
    final Activity context;
    final String mFolder;
    final FolderCreatedCallback callback;
    final AlertDialog alertDialog;

    CreateFolderListener(EditText folderName, Activity context, String mFolder, FolderCreatedCallback callback, AlertDialog alertDialog) {
        this.folderName = folderName;
        this.context = context;
        this.mFolder = mFolder;
        this.callback = callback;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // An empty field skips creation and only closes the dialog; text of only spaces passes
        // this check and is trimmed to an empty name.
        if (folderName.getText().length() > 0) {
            // Example: parent "/sdcard" and typed " Photos " give the path "/sdcard/Photos".
            LocalFileItem folder = new LocalFileItem(context, mFolder + "/" + folderName.getText().toString().trim());

            try {
                // If the path already exists, nothing is created and no callback runs.
                if (!folder.toFile().exists()) {
                    folder.mkdir();

                    // The callback fires only if the folder exists after mkdir, so a failed mkdir
                    // is silent.
                    if (folder.toFile().exists() && callback != null) {
                        callback.onFolderCreated(folder.getPath(), folder.getName());
                    }
                }
            } catch (Exception e) {
                // Failures are only printed, and the dialog still closes below.
                e.printStackTrace();
            }
        }
        // Reached on every path, so the dialog closes whether or not a folder was created.
        alertDialog.dismiss();
    }
}
