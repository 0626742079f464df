/*
 * Callback through which SearchFragment hands its host activity an entry to add as favorite.
 */
package eu.norveto.lollipopfileexplorer.search;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

public interface FavoriteListener {
    void addFavorite(FileEntry fileEntry);
}
