/*
 * An object that can be told to reload its content through refresh.
 */
package eu.norveto.lollipopfileexplorer.start;

public interface Refreshable {
    void refresh();
}
