/*
 * A callback that receives a count of items through onItemCount.
 */
package eu.norveto.lollipopfileexplorer.start;

public interface ItemCountListener {
    void onItemCount(int count);
}
