/*
 * Handles clicks on the file pager's contextual toolbar menu, always acting on the
 * FilesRecycleFragment of the page currently shown by the fragment's pager adapter. Copy and cut
 * hand the selection to the shared FileActions state, clear the on-screen selection and put the
 * FilesPagerFragment into paste mode with an action mode. Delete and archive hand the work to
 * dialogs whose callbacks keep this listener. Rename, favorite, shortcut and share use only the
 * first selected entry. The listener reads and writes the fragment's actionMode and pasteMode
 * fields directly, so that state is shared with the fragment.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.gc.materialdesign.widgets.SnackBar;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.StartActivity;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.utils.FileActions;
import eu.norveto.lollipopfileexplorer.ui.dialog.Dialogs;

import java.util.List;

class ActionMenuListener implements Toolbar.OnMenuItemClickListener {
    /**
     * Package-visible so that DeleteListener can reach the pager through it when the user confirms
     * a delete.
     */
    final FilesPagerFragment fragment;

    ActionMenuListener(FilesPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_selectall:
                ((FilesRecycleFragment) fragment.pagerAdapter.getCurrentFragment()).selectAll();
                break;
            case R.id.action_copy:
                // The selection is read into FileActions before the following onSelectionCleared
                // call resets the page's selection.
                FileActions.setSelected(((FilesRecycleFragment) fragment.pagerAdapter.getCurrentFragment()).getSelectedFiles());
                ((FilesRecycleFragment) fragment.pagerAdapter.getCurrentFragment()).onSelectionCleared();
                // A new action mode starts only if none is active, so repeated copy or cut reuse
                // the one already shown. Its title counts the stored entries: three files give "3
                // " followed by the action_title string.
                if (fragment.actionMode == null) {
                    fragment.actionMode = fragment.getActivity().startActionMode(fragment.actionModeCallback);
                    fragment.actionMode.setTitle(FileActions.getSelected().size()+" "+fragment.getResources().getString(R.string.action_title));
                    fragment.applyDarkBars();
                }
                fragment.animatorSet.start();
                // pasteMode and FileActions.setEnabled together record a pending paste. Copy
                // passes true here, while cut below passes false and is otherwise identical.
                fragment.pasteMode = true;
                FileActions.setEnabled(true);
                break;
            case R.id.action_cut:
                FileActions.setSelected(((FilesRecycleFragment) fragment.pagerAdapter.getCurrentFragment()).getSelectedFiles());
                ((FilesRecycleFragment) fragment.pagerAdapter.getCurrentFragment()).onSelectionCleared();
                if (fragment.actionMode == null) {
                    fragment.actionMode = fragment.getActivity().startActionMode(fragment.actionModeCallback);
                    fragment.actionMode.setTitle(FileActions.getSelected().size()+" "+fragment.getResources().getString(R.string.action_title));
                    fragment.applyDarkBars();
                }
                fragment.animatorSet.start();
                fragment.pasteMode = true;
                FileActions.setEnabled(false);
                break;
            case R.id.action_delete:
                // The entries are captured now and handed to DeleteListener, which deletes them
                // only if the user accepts the dialog.
                final List<FileEntry> toDelete = ((FilesRecycleFragment) fragment.pagerAdapter.getCurrentFragment()).getSelectedFiles();
                Dialogs.showDeleteDialog(fragment.getActivity(), new DeleteListener(this, toDelete), toDelete.size());
                break;
            case R.id.action_archive:
                List<FileEntry> toArchive = ((FilesRecycleFragment) fragment.pagerAdapter.getCurrentFragment()).getSelectedFiles();
                // The archive dialog opens only when a selection list exists, and it is given that
                // list's size.
                if(toArchive!=null){
                    Dialogs.showArchiveDialog(fragment.getActivity(), new ZipDialogAction(this, toArchive), toArchive.size());
                }
                break;
            case R.id.action_rename:
                // Only the first selected entry is renamed, through a dialog that also receives
                // the pager fragment.
                FileEntry toRename = (FileEntry) ((FilesRecycleFragment) fragment.pagerAdapter.getCurrentFragment()).getSelectedFiles().get(0);
                Dialogs.showRenameDialog(fragment.getActivity(), fragment, toRename);
                break;
            case R.id.action_favorite:
                FileEntry toFavorite = (FileEntry) ((FilesRecycleFragment) fragment.pagerAdapter.getCurrentFragment()).getSelectedFiles().get(0);
                // Favoriting goes through the fragment's listener, after which the page's
                // selection is cleared.
                fragment.listener.addFavorite(toFavorite);
                ((FilesRecycleFragment) fragment.pagerAdapter.getCurrentFragment()).onSelectionCleared();
                break;
            case R.id.action_shortcut:
                FileEntry toShortcut = (FileEntry) ((FilesRecycleFragment) fragment.pagerAdapter.getCurrentFragment()).getSelectedFiles().get(0);
                // The shortcut targets StartActivity with the entry's path, and its label comes
                // from storageLabel applied to the entry name.
                FileActions.createShortcut(fragment.getActivity().getApplicationContext(), StartActivity.class, FileActions.storageLabel(fragment.getActivity(), toShortcut.getName()), toShortcut.getPath());
                ((FilesRecycleFragment) fragment.pagerAdapter.getCurrentFragment()).onSelectionCleared();
                break;
            case R.id.action_share:
                try {
                    FileEntry toShare = (FileEntry) ((FilesRecycleFragment) fragment.pagerAdapter.getCurrentFragment()).getSelectedFiles().get(0);
                    String mime = toShare.getMimeType();
                    if (toShare.getExtension().equals("apk")) {
                        mime ="*/*";
                    }
                    fragment.getActivity().startActivity(new Intent(android.content.Intent.ACTION_SEND)
                            .setType(mime)
                            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(toShare.toFile())));
                } catch (ActivityNotFoundException e) {
                    new SnackBar(fragment.getActivity(), fragment.getActivity().getString(R.string.snack_failed_to_share)).show();
                }
                break;
        }
        // Every click is reported as handled, including ids not matched above.
        return true;
    }
}
