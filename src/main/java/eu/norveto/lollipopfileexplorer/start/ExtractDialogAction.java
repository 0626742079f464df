/*
 * Starts extracting an archive once the dialog is accepted. It shows a progress dialog and hands
 * it to an ExtractTask, which closes the dialog when extraction ends.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.app.AlertDialog;

import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.ui.dialog.ArchiveOrExtractCallback;
import eu.norveto.lollipopfileexplorer.ui.dialog.Dialogs;

class ExtractDialogAction implements ArchiveOrExtractCallback {

    @Override
    public void onAccepted() {
        // The dialog is shown before the task starts.
        AlertDialog progress = Dialogs.showRunningDialog(owner.getActivity(), null);
        new ExtractTask(this, progress).execute();
    }

    ExtractDialogAction(FilesRecycleFragment owner, FileEntry archive) {
        this.owner = owner;
        this.archive = archive;
    }

    final FilesRecycleFragment owner;
    final FileEntry archive;
}
