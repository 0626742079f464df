/*
 * Adds one file, given by its path, to a FilesRecycleFragment's list. On the UI thread it wraps
 * the path in a LocalFileItem, appends it and re-sorts the list. It then notifies the adapter at
 * the position where the item landed and hides the empty view.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.os.AsyncTask;
import android.view.View;

import eu.norveto.lollipopfileexplorer.file.LocalFileItem;

class AddFileTask extends AsyncTask<Void, Void, Integer> {
    final FilesRecycleFragment fragment;
    final String path;

    AddFileTask(FilesRecycleFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }


    protected Integer insertItem(Void... params) {
        LocalFileItem file = new LocalFileItem(fragment.getActivity(), path);
        fragment.fileAdapter.getFiles().add(file);
        fragment.sortFiles(fragment.fileAdapter.getFiles());
        // The index is read after sorting, so it is the item's final place. For example, an item
        // that sorts to second of four returns 1.
        return fragment.fileAdapter.getFiles().indexOf(file);
    }

    protected void onItemInserted(Integer result) {
        super.onPostExecute(result);
        fragment.fileAdapter.notifyItemInserted(result);
        if (fragment.fileAdapter.getFiles().size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // The adapter's list is changed on the UI thread, which draws from it.
        onItemInserted(insertItem());
    }
}
