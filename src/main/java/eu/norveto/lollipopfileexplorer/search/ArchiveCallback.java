/*
 * Zips a chosen set of files once the user accepts the archive dialog, showing a progress dialog
 * that ZipTask closes when it finishes.
 */
package eu.norveto.lollipopfileexplorer.search;

import android.app.AlertDialog;

import eu.norveto.lollipopfileexplorer.ui.dialog.ArchiveOrExtractCallback;
import eu.norveto.lollipopfileexplorer.ui.dialog.Dialogs;

import java.util.List;

class ArchiveCallback implements ArchiveOrExtractCallback {

    final MenuClickListener menuListener;
    final List files;

    ArchiveCallback(MenuClickListener menuListener, List files) {
        this.menuListener = menuListener;
        this.files = files;
    }

    @Override
    public void onAccepted() {
        AlertDialog progDialog = Dialogs.showRunningDialog(menuListener.searchFragment.getActivity(), null);
        // The dialog goes to the task so its onPostExecute can cancel it; the empty Void array is
        // because the task takes no input.
        new ZipTask(this, progDialog).execute(new Void[0]);
    }
}
