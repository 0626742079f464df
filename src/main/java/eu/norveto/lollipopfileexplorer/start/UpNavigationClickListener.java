/*
 * Moves one level up when the up button is tapped. From a later page it goes one page left, and
 * from the first page it adds a tab for the parent of that tab's folder in front of it.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.os.Bundle;
import android.view.View;

import com.gc.materialdesign.widgets.SnackBar;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.file.LocalFileItem;
import eu.norveto.lollipopfileexplorer.utils.FileActions;

import java.io.File;

class UpNavigationClickListener implements View.OnClickListener {
    final FilesPagerFragment fragment;

    UpNavigationClickListener(FilesPagerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        if (fragment.pager.getCurrentItem() == 0) {
            String path = fragment.pagerAdapter.getTabs().get(0).args.getString("current_path");
            // The first tab's folder must still exist and have an existing parent. "/" has no
            // parent, so going up from it shows the failure snackbar.
            if (new File(path).exists()) {
                File f = new File(path).getParentFile();
                if (f != null && f.exists()) {
                    LocalFileItem file = new LocalFileItem(fragment.getActivity(), f);
                    Bundle b = new Bundle();
                    b.putString("current_path", f.getAbsolutePath());
                    b.putString("current_name", FileActions.storageLabel(fragment.getActivity(), file.getName()));
                    // For example, a first tab showing /storage/emulated/0 gets a tab for
                    // /storage/emulated through prependTab.
                    fragment.pagerAdapter.prependTab(FilesRecycleFragment.class, b, f.getAbsolutePath());
                } else
                    new SnackBar(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.snack_failed_to_go_up)).show();
            } else
                new SnackBar(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.snack_failed_to_go_up)).show();
        } else {
            fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() - 1, true);
        }
    }
}
