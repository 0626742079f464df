/*
 * Filters entries by a search query. A "type:" prefix matches the extension, so "type:PDF" accepts
 * entries whose getExtension() equals pdf in any case. Any other query must appear anywhere in the
 * name, ignoring case, so an empty query accepts every entry.
 */
package eu.norveto.lollipopfileexplorer.start;

import eu.norveto.lollipopfileexplorer.file.EntryFilter;
import eu.norveto.lollipopfileexplorer.file.FileEntry;

class SearchFilter implements EntryFilter {
    final FilesRecycleFragment container;
    final String query;

    SearchFilter(FilesRecycleFragment container, String query) {
        this.container = container;
        this.query = query;
    }


    @Override
    public boolean accept(FileEntry file) {
        boolean isok;
        if (query.startsWith("type:")) {
            String type = query.substring(query.indexOf(':') + 1);
            isok = file.getExtension().equalsIgnoreCase(type);
        } else {
            isok = file.getName().toLowerCase().contains(query.toLowerCase());
        }
        return isok;
    }
}
