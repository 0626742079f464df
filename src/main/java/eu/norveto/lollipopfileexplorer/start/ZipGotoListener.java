package eu.norveto.lollipopfileexplorer.start;

import android.view.View;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

/**
 * The snackbar action for an archive outside the current tab. It resets the pager to the archive's
 * folder.
 */
class ZipGotoListener implements View.OnClickListener {
    /**
     * Goes to the archive's folder when the snackbar button is pressed.
     */
    ZipGotoListener(ZipTask task, FileEntry result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        task.action.owner.fragment.resetToFolder(result.getParent());
    }

    final ZipTask task;
    final FileEntry result;
}
