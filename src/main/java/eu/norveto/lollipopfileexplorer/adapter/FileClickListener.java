/*
 * Callback for a tap on a non-directory row while FileAdapter is not in selection mode.
 */
package eu.norveto.lollipopfileexplorer.adapter;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

public interface FileClickListener {
    void onFileClick(FileEntry file);
}
