/*
 * Mutable record for one drawer entry: icon resource, title as either a string resource id or
 * literal text, its FileEntry target, an order value and whether it starts the sectioned part of
 * the list.
 */
package eu.norveto.lollipopfileexplorer.adapter;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

public final class DrawerItem {

    public int iconResId;
    /**
     * Stays -1 when built with text, which DrawerAdapter reads as "show titleText".
     */
    public int titleResId = -1;
    public String titleText;
    public FileEntry file;
    public int order;
    public boolean separator;

    public DrawerItem(int iconResId, int order, int titleResId, FileEntry file, boolean separator) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.file = file;
        this.order = order;
        this.separator = separator;
    }

    public DrawerItem(int iconResId, int order, String titleText, FileEntry file, boolean separator) {
        this.iconResId = iconResId;
        this.titleText = titleText;
        this.file = file;
        this.order = order;
        this.separator = separator;
    }
}
