package eu.norveto.lollipopfileexplorer.start;

/**
 * Wraps drawerToggle.syncState() so it can be posted and run later.
 */
class DrawerCloseRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    DrawerCloseRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
