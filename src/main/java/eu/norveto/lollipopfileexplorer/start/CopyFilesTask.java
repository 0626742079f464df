/*
 * Pastes the entries held by FileActions into the folder of the pager's current tab. The copying
 * runs in the background and collects the new entries. Back on the UI thread, the running dialog
 * is closed, and either the new entries are added to the current tab or a failure snackbar is
 * shown. When FileActions.isEnabled() is false, the sources are passed to deleteFiles, so the
 * paste acts as a move. Finally the fragment leaves paste mode, and its bars and paste button are
 * reset.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.app.Fragment;

import com.gc.materialdesign.widgets.SnackBar;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.file.LocalFileItem;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.utils.FileActions;

import java.util.ArrayList;
import java.util.List;

class CopyFilesTask extends AsyncTask<Void, Void, List<FileEntry>> {
    final PasteClickListener pasteListener;
    final AlertDialog dialog;

    CopyFilesTask(PasteClickListener pasteListener, AlertDialog dialog) {
        this.pasteListener = pasteListener;
        this.dialog = dialog;
    }


    protected List<FileEntry> copyFiles(Void... params) {
        List<FileEntry> result = new ArrayList<>();
        for (FileEntry file : FileActions.getSelected()) {
            try {
                // Each destination is the current tab's path plus "/" and the source's name. For
                // example, /sdcard/Music and song.mp3 give /sdcard/Music/song.mp3.
                LocalFileItem dest = new LocalFileItem(pasteListener.fragment.getActivity(), pasteListener.fragment.pagerAdapter.getTabs().get(pasteListener.fragment.pager.getCurrentItem()).path + "/" + file.getName());
                result.add(((LocalFileItem) file).copyTo(dest, true));
            } catch (Exception e) {
                // Any failure, including a source that is not a LocalFileItem, drops the whole
                // list and stops the loop. The caller then sees null rather than a partial list.
                result = null;
                break;
            }
        }
        return result;
    }

    protected void onFilesCopied(java.util.List<FileEntry> result) {
        super.onPostExecute(result);
        if (dialog != null) dialog.dismiss();
        if (result == null) {
            new SnackBar(pasteListener.fragment.getActivity(), pasteListener.fragment.getActivity().getString(R.string.snack_failed_copy_file)).show();
        } else {
            ((FilesRecycleFragment) pasteListener.fragment.pagerAdapter.getCurrentFragment()).addFiles(result);
            if (!FileActions.isEnabled()) {
                try {
                    // Every other FilesRecycleFragment held by the fragment manager is told to
                    // delete the sources, and then the current one is. Errors in this pass are
                    // only printed.
                    List<Fragment> fragments = pasteListener.fragment.getFragmentManager().getFragments();
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment fragment = fragments.get(i);
                        if (fragment != null && fragment instanceof FilesRecycleFragment) {
                            if (fragment != pasteListener.fragment.pagerAdapter.getCurrentFragment()) {
                                ((FilesRecycleFragment) fragment).deleteFiles(FileActions.getSelected());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((FilesRecycleFragment) pasteListener.fragment.pagerAdapter.getCurrentFragment()).deleteFiles(FileActions.getSelected());
            }
        }
        pasteListener.fragment.applyNormalBars();
        if (pasteListener.fragment.actionMode != null) {
            pasteListener.fragment.actionMode.finish();
        }
        pasteListener.fragment.pasteMode = false;
        // The paste button's hide animation runs only while its translationY is below zero.
        if (pasteListener.fragment.pasteButton.getTranslationY() < 0) pasteListener.fragment.pasteHideAnimator.start();
    }

    @Override
    protected List<FileEntry> doInBackground(Void... params) {
        return copyFiles(params);
    }

    @Override
    protected void onPostExecute(List<FileEntry> result) {
        onFilesCopied(result);
    }
}
