/*
 * Finishes a delayed refresh once the listing has reloaded: it stops the spin animation, clears
 * the loading flag and hides the refresh button.
 */
package eu.norveto.lollipopfileexplorer.start;

class DelayedRefreshDone implements Refreshable {
    final DelayedRefreshTask task;

    DelayedRefreshDone(DelayedRefreshTask task) {
        this.task = task;
    }

    @Override
    public void refresh() {
        task.fragment.refreshSpinAnimator.end();
        task.fragment.loading = false;
        task.fragment.hideRefreshButton();
    }
}
