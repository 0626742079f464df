package eu.norveto.lollipopfileexplorer.start;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

/**
 * Implemented by whatever handles a file chosen for opening.
 */
public interface FileOpenListener {
    /**
     * Called when a file is opened.
     * @param item The file to open.
     */
    void onFileOpened(FileEntry item);
}
