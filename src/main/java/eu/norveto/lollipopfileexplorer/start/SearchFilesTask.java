/*
 * AsyncTask that calls fragment.loadFiles on a worker thread, using the fragment's hidden-files
 * setting. Back on the UI thread, it builds or refreshes the fragment's FileAdapter, binds it to
 * the recycler view and reports the item count. doInBackground and onPostExecute only delegate to
 * loadFiles and showFiles, which keeps the steps callable on their own.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.os.AsyncTask;

import eu.norveto.lollipopfileexplorer.adapter.FileAdapter;
import eu.norveto.lollipopfileexplorer.file.FileEntry;

import java.util.List;

/**
 * Loads the entries of a folder tree that match a query off the UI thread, then shows them and
 * reports how many there are.
 */
class SearchFilesTask extends AsyncTask<Void, Void, List<FileEntry>> {
    final FilesRecycleFragment fragment;
    final FileEntry folder;
    final String path;
    final FileOpenListener listener;
    final ItemCountListener callback;

    SearchFilesTask(FilesRecycleFragment fragment, FileEntry folder, String path, FileOpenListener listener, ItemCountListener callback) {
        this.fragment = fragment;
        this.folder = folder;
        this.path = path;
        this.listener = listener;
        this.callback = callback;
    }


    protected List<FileEntry> loadFiles(Void... params) {
        // Any exception leaves the list null.
        List<FileEntry> files = null;
        try {
            // folder and path go to the fragment unchanged, and the hidden-files setting is read
            // on this worker thread.
            files = fragment.loadFiles(fragment.isShowHiddenFiles(), folder, path);
        } catch (Exception e) {
        }
        return files;
    }

    /**
     * A null result leaves the adapter untouched and reports a count of 0.
     */
    protected void showFiles(List<FileEntry> result) {
        super.onPostExecute(result);
        if (result != null) {
            // The adapter is built once, with thumbnails on and last-modified off by default, and
            // reused on later loads.
            if (fragment.fileAdapter == null) {
                fragment.fileAdapter = new FileAdapter(fragment.getActivity(), result, listener, fragment, fragment, fragment.prefs.getBoolean("LFE_showthumbs", true), fragment.prefs.getBoolean("LFE_showlastmodif", false));
            } else {
                fragment.fileAdapter.setFiles(result);
            }
            // Set again on every load so the recycler view is bound even on the first one.
            fragment.recyclerView.setAdapter(fragment.fileAdapter);
            callback.onItemCount(result.size());
        } else {
            callback.onItemCount(0);
        }
    }

    @Override
    protected List<FileEntry> doInBackground(Void... params) {
        // Runs on the worker thread; AsyncTask delivers the result to onPostExecute on the UI
        // thread unless the task is cancelled.
        return loadFiles(params);
    }

    @Override
    protected void onPostExecute(List<FileEntry> result) {
        showFiles(result);
    }
}
