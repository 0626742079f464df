/*
 * Handles the search screen's context toolbar, acting on the entries selected in SearchFragment's
 * child list. Delete and archive only open a dialog, and DeleteCallback or ArchiveCallback
 * finishes the work when the user accepts. Copy and cut store the selection in FileActions and
 * return to StartActivity. The other items act at once and some then clear the selection. Every
 * branch, including unknown ids, returns true, so each click counts as consumed.
 */
package eu.norveto.lollipopfileexplorer.search;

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

class MenuClickListener implements Toolbar.OnMenuItemClickListener {

    /**
     * The callbacks created here reach the fragment, its list and its activity through this field.
     */
    final SearchFragment searchFragment;

    MenuClickListener(SearchFragment searchFragment) {
        this.searchFragment =  searchFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_rename:
                // Rename, share, favorite and shortcut use only the first selected entry and
                // expect at least one entry to be selected.
                FileEntry renameFile = (FileEntry) searchFragment.filesFragment.getSelectedFiles().get(0);
                Dialogs.showRenameDialog(searchFragment.getActivity(), searchFragment, renameFile);
                return true;
            case R.id.action_copy:
                // Copy and cut differ only in the flag passed to FileActions.setEnabled: true for
                // copy, false for cut. Both then open StartActivity.
                FileActions.setSelected(searchFragment.filesFragment.getSelectedFiles());
                FileActions.setEnabled(true);
                searchFragment.startActivity(new Intent(searchFragment.getActivity(), StartActivity.class));
                return true;
            case R.id.action_cut:
                FileActions.setSelected(searchFragment.filesFragment.getSelectedFiles());
                FileActions.setEnabled(false);
                searchFragment.startActivity(new Intent(searchFragment.getActivity(), StartActivity.class));
                return true;
            case R.id.action_delete:
                final List<FileEntry> selectedFiles = searchFragment.filesFragment.getSelectedFiles();
                // Nothing is deleted here; the dialog receives only the list size, and deletion
                // waits for DeleteCallback.onAccepted.
                Dialogs.showDeleteDialog(searchFragment.getActivity(), new DeleteCallback(this, selectedFiles), selectedFiles.size());
                return true;
            case R.id.action_archive:
                List<FileEntry> files = searchFragment.filesFragment.getSelectedFiles();
                // No dialog opens when the selection list is null.
                if (files != null) {
                    Dialogs.showArchiveDialog(searchFragment.getActivity(), new ArchiveCallback(this, files), files.size());
                }
                return true;
            case R.id.action_selectall:
                searchFragment.filesFragment.selectAll();
                return true;
            case R.id.action_share:
                try {
                    FileEntry forShareFile = (FileEntry) searchFragment.filesFragment.getSelectedFiles().get(0);
                    String type = forShareFile.getMimeType();
                    // APK files are shared with the wildcard type instead of their own MIME type;
                    // the match is on the exact lower-case extension "apk".
                    if (forShareFile.getExtension().equals("apk")) {
                        type = "*/*";
                    }
                    // Sends ACTION_SEND with the file URI in EXTRA_STREAM; if no app can handle
                    // it, startActivity throws and the catch shows a snackbar instead.
                    searchFragment.getActivity().startActivity(new Intent("android.intent.action.SEND").setType(type).putExtra("android.intent.extra.STREAM", Uri.fromFile(forShareFile.toFile())));
                    return true;
                } catch (ActivityNotFoundException e1) {
                    new SnackBar(searchFragment.getActivity(), searchFragment.getActivity().getString(R.string.snack_failed_to_share)).show();
                    return true;
                }
            case R.id.action_favorite:
                FileEntry favoriteItem = (FileEntry) searchFragment.filesFragment.getSelectedFiles().get(0);
                // Reaches the host activity through the listener SearchFragment took in onAttach.
                searchFragment.searchListener.addFavorite(favoriteItem);
                searchFragment.filesFragment.onSelectionCleared();
                return true;
            case R.id.action_shortcut:
                FileEntry shortcutItem = (FileEntry) searchFragment.filesFragment.getSelectedFiles().get(0);
                // The shortcut targets StartActivity, carries the entry path, and takes its label
                // from FileActions.storageLabel applied to the entry name.
                FileActions.createShortcut(searchFragment.getActivity().getApplicationContext(), StartActivity.class,
                        FileActions.storageLabel(searchFragment.getActivity(), shortcutItem.getName()), shortcutItem.getPath());
                searchFragment.filesFragment.onSelectionCleared();
                return true;
            default:
                return true;
        }
    }
}
