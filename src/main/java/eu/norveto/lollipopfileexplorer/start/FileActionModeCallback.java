/*
 * Drives the pager fragment's action mode. It inflates the global menu, and when the mode ends it
 * resets the paste state and bars, plays the paste-hide animation and clears the shared selection.
 * Menu clicks are not handled here, so onActionItemClicked returns false.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.app.Fragment;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.utils.FileActions;

import java.util.ArrayList;
import java.util.List;

class FileActionModeCallback implements ActionMode.Callback {
    FileActionModeCallback(FilesPagerFragment fragment) {
        this.fragment = fragment;
    }
    final FilesPagerFragment fragment;

    @Override
    public boolean onActionItemClicked(ActionMode am, MenuItem item) {
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode am, Menu menu) {
        am.getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode am) {
        fragment.actionMode = null;
        fragment.pasteMode = false;
        fragment.applyNormalBars();
        fragment.pasteHideAnimator.start();
        // The selection is copied before it is cleared, so each file fragment can still be told
        // which entries were selected.
        List<FileEntry> newList = new ArrayList<FileEntry>();
        newList.addAll(FileActions.getSelected());
        FileActions.clearSelected();
        if (null != fragment.getFragmentManager()) {
            try {
                // Every FilesRecycleFragment held by the manager receives the copied list, and
                // null slots are skipped; inside the loop the local fragment shadows the field.
                List tableFragments = fragment.getFragmentManager().getFragments();
                for (int i = 0; i < tableFragments.size(); i++) {
                    Fragment fragment = (Fragment) tableFragments.get(i);
                    if (null != fragment) {
                        if (fragment instanceof FilesRecycleFragment) {
                            ((FilesRecycleFragment) fragment).updateFiles(newList);
                        }
                    }
                }
            } catch (Exception e) {
                // An error while walking the fragments is printed, and the mode still ends.
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode am, Menu menu) {
        return false;
    }
}
