/*
 * Reports the position of a selected drawer item to its listener.
 */
package eu.norveto.lollipopfileexplorer.start;

public interface DrawerItemCallback {
    void onItemSelected(int position);
}
