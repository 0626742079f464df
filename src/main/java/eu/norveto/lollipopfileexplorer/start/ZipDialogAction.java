package eu.norveto.lollipopfileexplorer.start;

import android.app.AlertDialog;

import eu.norveto.lollipopfileexplorer.ui.dialog.ArchiveOrExtractCallback;
import eu.norveto.lollipopfileexplorer.ui.dialog.Dialogs;

import java.util.List;

/**
 * A class for handling when the files to be zipped are confirmed. A dialog is displayed and
 * compression starts. See {@link ZipTask} for more.
 */
class ZipDialogAction implements ArchiveOrExtractCallback {
    /**
     * @param owner     The listener holding the enclosing fragment.
     * @param selection A list of selected files.
     */
    ZipDialogAction(ActionMenuListener owner, List selection) {
        // The owner supplies the fragment, which provides the activity for the dialog and the
        // context for ZipTask.
        this.owner = owner;
        this.selection = selection;
    }
    final ActionMenuListener owner;
    final List selection;


    /**
     * Shows the progress dialog and starts compressing.
     */
    @Override
    public void onAccepted() {
        // The progress dialog gets no action callback, so it stays up until ZipTask cancels it
        // after compressing.
        AlertDialog progress = Dialogs.showRunningDialog(owner.fragment.getActivity(), null);
        new ZipTask(this, progress).execute();
    }
}
