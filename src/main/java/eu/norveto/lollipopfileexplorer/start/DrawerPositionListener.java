package eu.norveto.lollipopfileexplorer.start;

/**
 * Maps drawer item callbacks onto the fragment's selectItem.
 */
class DrawerPositionListener implements DrawerItemCallback  {
    /**
     * Describes how to handle new item selections.
     */
    DrawerPositionListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }
    final NavigationDrawerFragment fragment;

    /**
     * Selects an item from the drawer.
     *
     * @param position The index for the item that was selected.
     */
    @Override
    public void onItemSelected(int position) {
        // The position is passed through unchanged.
        fragment.selectItem(position);
    }
}
