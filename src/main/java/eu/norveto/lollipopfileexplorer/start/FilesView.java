package eu.norveto.lollipopfileexplorer.start;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

/**
 * Callbacks that let a host drive one files list: progress, navigation, selection, swiping and
 * paste.
 */
public interface FilesView {
    void setProgress(float progress);

    void navigateTo(FileEntry file);

    void setExtraMenuVisible(boolean visible);

    void setSelectable(boolean selectable);

    void setSwipeEnabled(boolean enabled);

    void refreshFiles();

    void clearSelection();

    void pasteItems();

    void finishActionMode();

    boolean isSelecting();

    boolean isLoading();
}
