/*
 * Handles the snackbar button shown after extracting into another folder, opening the result's
 * parent folder through the owning fragment's listener.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.view.View;

import eu.norveto.lollipopfileexplorer.file.LocalFileItem;

import java.io.File;

class ExtractGotoListener implements View.OnClickListener {
    ExtractGotoListener(ExtractTask task, File aFile) {
        this.task = task;
        this.file = aFile;
    }
    /**
     * The task reaches the fragment through its dialog action, and file is the extraction result.
     */
    final ExtractTask task;
    final File file;

    @Override
    public void onClick(View v) {
        // Opens the file's folder through the fragment's listener (FilesView.navigateTo).
        task.action.owner.listener.navigateTo(new LocalFileItem(task.action.owner.getActivity(), file
                .getParent()));
    }

}
