/*
 * Builds a zip archive of the selected files off the UI thread and reports the outcome on it.
 * doInBackground delegates to zipFiles, which calls ZipCompressor with the fragment's activity and
 * the callback's file list. onPostExecute delegates to onZipFinished, which closes the progress
 * dialog, shows a snackbar for success or failure, and clears the selection.
 */
package eu.norveto.lollipopfileexplorer.search;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.gc.materialdesign.widgets.SnackBar;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.utils.ZipCompressor;

class ZipTask extends AsyncTask<Void, Void, FileEntry> {

    final ArchiveCallback archiveCallback;
    final AlertDialog progressDialog;

    ZipTask(ArchiveCallback archiveCallback, AlertDialog progressDialog) {
        this.archiveCallback =  archiveCallback;
        this.progressDialog =  progressDialog;
    }

    protected FileEntry zipFiles(Void... voids) {
        // A null result counts as failure, and onZipFinished shows the failure snackbar for it.
        return ZipCompressor.compressToZip(archiveCallback.menuListener.searchFragment.getActivity(), archiveCallback.files);
    }

    protected void onZipFinished(FileEntry file) {
        super.onPostExecute(file);
        // Cancelled only while it is still showing.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
        if (file != null) {
            String currentPath = archiveCallback.menuListener.searchFragment.filesFragment.getCurrentPath();
            // offer to jump to the archive unless it was created in the folder already shown
            if (currentPath == null || file.getParent().getPath().compareTo(currentPath) != 0) {
                new SnackBar(archiveCallback.menuListener.searchFragment.getActivity(), archiveCallback.menuListener.searchFragment.getActivity().getResources().getString(R.string.snack_files_zip),
                        archiveCallback.menuListener.searchFragment.getActivity().getResources().getString(R.string.snack_files_zip_goto), new OpenArchiveClickListener(this, file)).show();
            } else {
                // The archive is in the folder already shown, so its row is added to the list and
                // only a plain message is shown.
                this.archiveCallback.menuListener.searchFragment.filesFragment.addFile(file.getPath(), file.getName());
                new SnackBar(this.archiveCallback.menuListener.searchFragment.getActivity(), this.archiveCallback.menuListener.searchFragment.getActivity().getResources().getString(R.string.snack_files_zip)).show();
            }
        } else {
            new SnackBar(this.archiveCallback.menuListener.searchFragment.getActivity(), this.archiveCallback.menuListener.searchFragment.getActivity().getResources().getString(R.string.snack_files_zip_failed)).show();
        }
        // Runs on success and failure alike, ending the selection the archive was made from.
        this.archiveCallback.menuListener.searchFragment.filesFragment.onSelectionCleared();
    }

    @Override
    protected FileEntry doInBackground(Void... voidArr) {
        return zipFiles(voidArr);
    }

    @Override
    protected void onPostExecute(FileEntry fileEntry) {
        onZipFinished(fileEntry);
    }
}
