/*
 * Extracts the dialog action's archive on a background thread. Back on the main thread, it closes
 * the progress dialog and reports the outcome in a snackbar. A result in the fragment's current
 * folder is added to its listing, and a result elsewhere gets a button leading to its folder. A
 * null result gets a failure message, with a button built from the archive's own file.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.gc.materialdesign.widgets.SnackBar;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.utils.ZipExtractor;

import java.io.File;

class ExtractTask extends AsyncTask<Void, Void, File> {

    @Override
    protected File doInBackground(Void... params) {
        return extractInBackground(params);
    }

    protected File extractInBackground(Void... params) {
        // A null return is treated below as a failed extraction.
        return ZipExtractor.extractZip(action.owner.getActivity(), action.archive);
    }

    @Override
    protected void onPostExecute(File aFile) {
        showExtractResult(aFile);
    }

    protected void showExtractResult(File aFile) {
        super.onPostExecute(aFile);
        // The check skips cancelling a dialog that is no longer showing.
        if (dialog.isShowing()) dialog.cancel();
        if (null != aFile) {
            // Exact string comparison of the extracted file's folder with the fragment's current
            // path; the search list has none, which counts as another folder.
            if (action.owner.currentPath != null && aFile.getParent().compareTo(action.owner.currentPath) == 0) {
                // Extracted into the current folder
                new SnackBar(action.owner.getActivity(), action.owner.getActivity().getResources().getString(R.string.snack_files_extacted)).show();
                // The new entry is added to the fragment's listing by its absolute path and name.
                action.owner.addFile(aFile.getAbsolutePath(), aFile.getName());
            } else {
                new SnackBar(action.owner.getActivity(), action.owner.getActivity().getResources().getString(R.string.snack_files_extacted), action.owner.getActivity().getResources().getString(R.string.snack_files_zip_goto), new ExtractGotoListener(this, aFile)).show();
            }
        } else {
            // A null result means extraction failed, so the button's listener is given the
            // archive's file instead.
            new SnackBar(action.owner.getActivity(), action.owner.getActivity().getResources().getString(R.string.snack_files_extract_failed), action.owner.getActivity().getResources().getString(R.string.snack_files_zip_goto), new ParentFolderClickListener(this, action.archive.toFile())).show();
        }
    }

    ExtractTask(ExtractDialogAction action, AlertDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    final ExtractDialogAction action;
    final AlertDialog dialog;

}
