/*
 * Drives the system action mode for a FilesRecycleFragment: on creation it fills the mode's menu
 * from R.menu.global, and when the mode ends it hands the cleanup back to that fragment.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import eu.norveto.lollipopfileexplorer.R;

class ActionModeCallback implements ActionMode.Callback {
    final FilesRecycleFragment container;

    ActionModeCallback(FilesRecycleFragment container) {
        this.container = container;
    }


    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the system that the menu was not changed here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The fragment's reference is cleared first so that it can start a fresh mode later. The
        // adapter and listener are checked because either can be null.
        container.actionMode = null;
        if (container.fileAdapter != null) {
            container.fileAdapter.clearSelection();
        }
        if (container.listener != null) {
            container.listener.hideContextToolbar();
        }
    }
}
