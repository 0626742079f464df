/*
 * Starts a paste when the paste button is tapped. It shows a running dialog with a
 * CopyDialogListener and runs a CopyFilesTask that dismisses it. A move into the folder the files
 * already sit in is refused with a snackbar instead.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.app.AlertDialog;
import android.view.View;

import com.gc.materialdesign.widgets.SnackBar;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.utils.FileActions;
import eu.norveto.lollipopfileexplorer.ui.dialog.Dialogs;

class PasteClickListener implements View.OnClickListener {
    final FilesPagerFragment fragment;

    PasteClickListener(FilesPagerFragment fragment) {
        this.fragment = fragment;
    }

    // Files must not be moved into the folder they already are in
    private boolean pasteShouldExecute(String path) {
        // A single selected entry whose parent path exactly equals the target blocks the whole
        // paste. For example, /sdcard/a.txt blocks a move into /sdcard, while an empty selection
        // lets the paste run.
        for (FileEntry file : FileActions.getSelected()) {
            if (file.getParent().getPath().compareTo(path) == 0)
                return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (FileActions.isEnabled() || pasteShouldExecute(fragment.pagerAdapter.getTabs().get(fragment.pager.getCurrentItem()).path)) {
            AlertDialog mdialog = Dialogs.showRunningDialog(fragment.getActivity(), new CopyDialogListener(this));
            new CopyFilesTask(this, mdialog).execute();
        } else {
            new SnackBar(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.snack_files_past_same)).show();
        }
    }
}
