package eu.norveto.lollipopfileexplorer.start;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.gc.materialdesign.widgets.SnackBar;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.utils.ZipCompressor;

/**
 * An AsyncTask that compresses the selected files into an archive.
 */
class ZipTask extends AsyncTask<Void, Void, FileEntry> {

    /**
     * The task constructor.
     *
     * @param dialog A dialog shown while the task runs.
     */
    ZipTask(ZipDialogAction action, AlertDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    final ZipDialogAction action;
    final AlertDialog dialog;

    /**
     * Does the actual compression work.
     */
    protected FileEntry zipInBackground(Void... params) {
        // Runs off the UI thread. A null result means no archive was made, which shows the failure
        // snackbar.
        return ZipCompressor.compressToZip(action.owner.fragment.getActivity(), action.selection);
    }

    /**
     * Presents the result of the compression. Shows a snackbar, with a button to go directly
     * to the archive location when it is not in the current tab.
     *
     * @param result The zipped archive.
     */
    protected void showZipResult(FileEntry result) {
        // Runs on the UI thread through onPostExecute, so it may touch views and the pager.
        super.onPostExecute(result);

        // The dialog is cancelled only if it is still showing, since it may already have been
        // dismissed.
        if (dialog.isShowing())
            dialog.cancel();

        if (result != null) {
            // The current tab's path is compared with the archive's folder path.
            String currentPath = action.owner.fragment.pagerAdapter.getTabs().get(action.owner.fragment.pager.getCurrentItem()).path;
            // compareTo gives 0 only for identical strings. A trailing slash on either side makes
            // this take the else branch.
            if (result.getParent().getPath().compareTo(currentPath) == 0) {
                // Archive is in the current tab
                ((FilesRecycleFragment) action.owner.fragment.pagerAdapter.getCurrentFragment()).addFile(result.getPath(), result.getName());
                new SnackBar(action.owner.fragment.getActivity(), action.owner.fragment.getActivity().getResources().getString(R.string.snack_files_zip)).show();

            } else {
                // Archive is elsewhere, offer to go there
                new SnackBar(action.owner.fragment.getActivity(), action.owner.fragment.getActivity().getResources().getString(R.string.snack_files_zip), action.owner.fragment.getActivity().getResources().getString(R.string.snack_files_zip_goto), new ZipGotoListener(this, result)).show();

            }
        } else {
            // After either outcome the selection is cleared on the current list fragment below.
            new SnackBar(action.owner.fragment.getActivity(), action.owner.fragment.getActivity().getResources().getString(R.string.snack_files_zip_failed)).show();
        }
        ((FilesRecycleFragment) action.owner.fragment.pagerAdapter.getCurrentFragment()).onSelectionCleared();
    }

    @Override
    protected FileEntry doInBackground(Void... params) {
        return zipInBackground(params);
    }

    @Override
    protected void onPostExecute(FileEntry fileEntry) {
        showZipResult(fileEntry);
    }
}
