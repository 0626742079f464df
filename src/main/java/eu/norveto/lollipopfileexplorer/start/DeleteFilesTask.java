/*
 * Removes a list of entries in the background and hands no result back to the fragment.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.os.AsyncTask;

import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.file.LocalFileItem;

import java.util.List;

/**
 * Deletes each given entry, a folder with its content, in the background; returns null.
 */
class DeleteFilesTask extends AsyncTask<Void, Void, Void> {
    final FilesRecycleFragment fragment;
    final List<FileEntry> files;

    DeleteFilesTask(FilesRecycleFragment fragment, List<FileEntry> files) {
        this.fragment = fragment;
        this.files = files;
    }


    protected Void deleteFiles(Void... params) {
        for (FileEntry file : files) {
            try {
                ((LocalFileItem) file).delete();
            } catch (Exception e) {
                // A failing entry, including one that is not a LocalFileItem and so fails the
                // cast, is only printed, and the loop goes on with the next one.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return deleteFiles(params);
    }
}
