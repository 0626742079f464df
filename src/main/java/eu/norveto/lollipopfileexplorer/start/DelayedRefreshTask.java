/*
 * Waits half a second off the main thread, then reloads the current tab's listing. It passes a
 * DelayedRefreshDone so that the fragment's refresh state is reset after the load.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.os.AsyncTask;

class DelayedRefreshTask extends AsyncTask<Void, Void, Void> {
    DelayedRefreshTask(FilesPagerFragment fragment) {
        this.fragment = fragment;
    }
    final FilesPagerFragment fragment;

    protected Void sleepInBackground(Void... voids) {
        try {
            // An interrupt only cuts the pause short, and the reload still runs afterwards.
            Thread.sleep(500);
        } catch (InterruptedException ie) {

        }
        return null;
    }

    /**
     * Reloads the current path after the delay.
     */
    protected void onDelayFinished(Void nothing) {
        ((FilesRecycleFragment) fragment.pagerAdapter.getCurrentFragment()).loadCurrentPath(new DelayedRefreshDone(this));
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return sleepInBackground(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onDelayFinished(aVoid);
    }
}
