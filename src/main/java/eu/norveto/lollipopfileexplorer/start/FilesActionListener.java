package eu.norveto.lollipopfileexplorer.start;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

/**
 * Callbacks from the pager fragment to its host: a new favorite, the colour of the bars, and a
 * swipe out past the first tab.
 */
public interface FilesActionListener {
    void addFavorite(FileEntry item);

    void applyDarkBars();

    void applyNormalBars();

    void onSwipeOut();

}
