/*
 * Yes-or-no test that decides whether an entry is kept when a listing is filtered.
 */
package eu.norveto.lollipopfileexplorer.file;

public interface EntryFilter {
    boolean accept(FileEntry file);
}
