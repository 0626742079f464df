/*
 * Receives FileAdapter's selection events: the first item picked, each new nonzero count, and the
 * selection emptied.
 */
package eu.norveto.lollipopfileexplorer.adapter;

public interface SelectionListener {
    void onSelectionStarted();

    void onSelectionCountChanged(int count);

    void onSelectionCleared();
}
