package eu.norveto.lollipopfileexplorer.start;

import eu.norveto.lollipopfileexplorer.widget.ReloadCallback;

/**
 * Passes reload requests from the widget on to the pager fragment's listener.
 */
class ReloadListener implements ReloadCallback {
    ReloadListener(FilesPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReloadRequested() {
        fragment.listener.onReload();
    }

    final FilesPagerFragment fragment;
}
