package eu.norveto.lollipopfileexplorer.file;

/**
 * Lets a task report that it finished, or the exception it failed with.
 */
public interface TaskCallback {

    void onComplete();
    void onError(Exception e);
}
