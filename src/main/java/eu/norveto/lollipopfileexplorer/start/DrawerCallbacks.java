/*
 * Lets the navigation drawer tell its host about a chosen item or file, and about the drawer
 * opening or closing.
 */
package eu.norveto.lollipopfileexplorer.start;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

/**
 * Callbacks from the navigation drawer.
 */
public interface DrawerCallbacks {
    public void onDrawerItemSelected(int position);

    public void onDrawerFileSelected(FileEntry path);

    public void onDrawerOpened();

    public void onDrawerClosed();
}
