package eu.norveto.lollipopfileexplorer.start;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

/**
 * Lets a files list reach its host: the pull to refresh, navigation, the context toolbar and which
 * of its items show, and whether the host is in its normal or in pick mode.
 */
public interface FilesView {
    void setPullProgress(float progress);

    void navigateTo(FileEntry file);

    void setRenameVisible(boolean visible);

    void setFolderActionsVisible(boolean visible);

    void setShareVisible(boolean visible);

    void refreshFiles();

    void hideRefreshButton();

    void showContextToolbar();

    void hideContextToolbar();

    boolean isNormalMode();

    boolean isPickMode();
}
