package eu.norveto.lollipopfileexplorer.start;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

/**
 * Callbacks from the file list to its host for ready files, progress and reloads.
 */
public interface FilesActionListener {
    void onFileReady(FileEntry item);

    void onShowProgress();

    void onHideProgress();

    void onReload();

}
