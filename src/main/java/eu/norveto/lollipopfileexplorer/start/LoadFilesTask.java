package eu.norveto.lollipopfileexplorer.start;

import android.os.AsyncTask;
import android.view.View;

import eu.norveto.lollipopfileexplorer.adapter.FileAdapter;
import eu.norveto.lollipopfileexplorer.file.LocalFileItem;
import eu.norveto.lollipopfileexplorer.file.FileEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one folder in the background and puts the result into the fragment's RecyclerView.
 */
class LoadFilesTask extends AsyncTask<String, Void, List> {
    LoadFilesTask(FilesRecycleFragment fragment, Refreshable callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    final FilesRecycleFragment fragment;
    final Refreshable callback;

    /**
     * Loads files from provided source.
     *
     * @param path The path to retrieve files from.
     * @return List List of {@link FileEntry} that correspond to files in the directory.
     */
    protected List loadFiles(String... path) {
        List retItems = null;
        // Only the first path argument is used.
        FileEntry item = new LocalFileItem(fragment.getActivity(), path[0]);
        try {
            // Any failure leaves retItems null, so showFiles keeps the empty adapter set in
            // onPreExecute.
            retItems = item.listFiltered(fragment.isShowHiddenFiles(), null);
        } catch (Exception ex) {
            //Could not access files directory
            ex.printStackTrace();
        }
        return retItems;
    }

    /**
     * Show files in local view.
     *
     * @param retItems The files to display. If null the list is left unchanged.
     */
    protected void showFiles(List retItems) {
        super.onPostExecute(retItems);
        if (null != retItems) {
            // The list is sorted before the empty check and before the adapter is built from it.
            fragment.sortFiles(retItems);
            if (retItems.size() == 0)
                fragment.emptyView.setVisibility(View.VISIBLE);
            else
                fragment.emptyView.setVisibility(View.GONE);
            // Thumbnails default to on and last-modified dates to off, the same as in
            // onPreExecute.
            fragment.fileAdapter = new FileAdapter(fragment.getActivity(), retItems, fragment.fileSource, fragment, fragment,
                    fragment.prefs.getBoolean("LFE_showthumbs", true), fragment.prefs.getBoolean("LFE_showlastmodif", false));
            fragment.recyclerView.setAdapter(fragment.fileAdapter);
        }
        // The callback runs even when loading failed, so a pending refresh always ends.
        if (null != callback)
            callback.refresh();
    }

    @Override
    protected List doInBackground(String[] params) {
        return loadFiles(params);
    }

    @Override
    protected void onPostExecute(List list) {
        showFiles(list);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // An empty adapter is shown while loading, with the same preference flags as the final
        // adapter.
        fragment.recyclerView.setAdapter(new FileAdapter(fragment.getActivity(), new ArrayList<FileEntry>(), fragment.fileSource, fragment, fragment, fragment.prefs.getBoolean("LFE_showthumbs", true),
                fragment.prefs.getBoolean("LFE_showlastmodif", false)));
    }
}
