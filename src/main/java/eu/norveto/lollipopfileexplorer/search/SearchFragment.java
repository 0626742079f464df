/*
 * Shows search results. startSearch records the query, starts the floating button's slide-and-spin
 * animation and has the child FilesRecycleFragment run the search, with this fragment as listener.
 * When the child reports a count, onItemCount stops the spin, slides the button back and fills the
 * result header. Selection start and clear slide a context toolbar in or out, and
 * MenuClickListener handles its items. Views and animators are created in onCreateView, so the
 * callbacks need it to have run first.
 */
package eu.norveto.lollipopfileexplorer.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFloat;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.StartActivity;
import eu.norveto.lollipopfileexplorer.adapter.SelectionListener;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.start.FileOpenListener;
import eu.norveto.lollipopfileexplorer.start.FilesRecycleFragment;
import eu.norveto.lollipopfileexplorer.start.ItemCountListener;
import eu.norveto.lollipopfileexplorer.ui.dialog.ActionCallback;

public class SearchFragment extends Fragment implements SelectionListener, ActionCallback, FileOpenListener, ItemCountListener {

    //Toolbar
    private Toolbar contextToolbar;
    private ValueAnimator toolbarShowAnimator;
    private ValueAnimator toolbarHideAnimator;

    //Search
    private ButtonFloat floatButton;
    private ValueAnimator floatHideAnimator;
    private ValueAnimator floatRotateAnimator;
    private AnimatorSet animatorSet;

    private View resultHeader;
    private TextView resultFolder;
    private TextView resultSize;
    private String query;
    /**
     * Child list found in onCreateView; MenuClickListener, DeleteCallback and ZipTask reach the
     * selection and the list through it.
     */
    FilesRecycleFragment filesFragment;
    /**
     * Host activity, cast in onAttach and cleared in onDetach; the favorite action uses it.
     */
    FavoriteListener searchListener;
    /**
     * Loaded in onCreateView; "current_path" is written to it before StartActivity is launched.
     */
    SharedPreferences prefs;

    @Override
    public void onDone() {
        filesFragment.onSelectionCleared();
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        prefs = getActivity().getSharedPreferences("LFE_lollipopfileexplorersettings", Context.MODE_PRIVATE);

        resultHeader = view.findViewById(R.id.resultheader);
        // Hidden until onItemCount has a count to show.
        resultHeader.setVisibility(View.INVISIBLE);
        resultFolder = (TextView) view.findViewById(R.id.resultfolder);
        resultSize = (TextView) view.findViewById(R.id.resultsize);

        filesFragment = (FilesRecycleFragment) getChildFragmentManager().findFragmentById(R.id.search_recyclefragment);

        floatButton = (ButtonFloat) view.findViewById(R.id.searchbuttonfloat);
        // Search start: the button moves 250 px down on translationY while it spins, and
        // animatorSet plays both together in startSearch.
        ObjectAnimator slideAnimator =  ObjectAnimator.ofFloat(floatButton, "translationY", 250f);
        slideAnimator.setDuration(180L);
        // Brings the button back to translationY 0 once results arrive.
        floatHideAnimator =  ObjectAnimator.ofFloat(floatButton, "translationY", 0f);
        floatHideAnimator.setDuration(180L);
        floatRotateAnimator =  ObjectAnimator.ofFloat(floatButton, "rotation", 0f, 360f);
        floatRotateAnimator.setDuration(500L);
        // rotate endlessly while the search is running
        floatRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet =  new AnimatorSet();
        animatorSet.playTogether(slideAnimator, floatRotateAnimator);

        contextToolbar = (Toolbar)view.findViewById(R.id.context_toolbar);
        // setElevation is missing on older platforms; the NoSuchMethodError is swallowed so the
        // toolbar still works there.
        try {
            contextToolbar.setElevation(0.0f);
        } catch (NoSuchMethodError e) {
        }
        contextToolbar.setOnMenuItemClickListener(new MenuClickListener(this));
        // The set…Visible methods address items of this menu by their position.
        contextToolbar.inflateMenu(R.menu.context);
        toolbarShowAnimator =  ObjectAnimator.ofFloat(contextToolbar, "translationY", 0f);
        toolbarShowAnimator.setDuration(180L);
        // The hide offset comes from the context_toolbar_translate dimension; the show animator
        // returns the toolbar to 0.
        toolbarHideAnimator =  ObjectAnimator.ofFloat(contextToolbar, "translationY", getResources().getDimensionPixelOffset(R.dimen.context_toolbar_translate));
        toolbarHideAnimator.setDuration(180L);

        return view;
    }

    @Override
    public void onSelectionCleared() {
        // onSelectionCountChanged does nothing, so only the start and the clearing of a selection
        // move the toolbar.
        toolbarHideAnimator.start();
    }

    @Override
    public void onSelectionCountChanged(int count) {
    }

    @Override
    public void onSelectionStarted() {
        toolbarShowAnimator.start();
    }

    @Override
    public void onFileOpened(FileEntry file) {
        // Opening a result stores its path and switches to StartActivity rather than opening the
        // entry here.
        prefs.edit().putString("current_path", file.getPath()).commit();
        startActivity(new Intent(getActivity(), StartActivity.class));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach if the host does not implement FavoriteListener, rethrowing with the
            // activity's text in the message.
            searchListener = (FavoriteListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentSearchInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        searchListener = null;
    }

    @Override
    public void onItemCount(int count) {
        // Stops the endless spin started by startSearch, then slides the button back.
        floatRotateAnimator.cancel();
        floatHideAnimator.start();
        // Needs query to have been set by startSearch. Example: query "music" with count 42 gives
        // the folder label " MUSIC" and the size label "42".
        resultFolder.setText(" "+query.toUpperCase());
        resultSize.setText(String.valueOf(count));
        resultHeader.setVisibility(View.VISIBLE);
    }


    /**
     * query is used only for the header label; folder and searchText go to the child, which runs
     * the search, and this fragment fills its three listener parameters.
     */
    public void startSearch(String query, FileEntry folder, String searchText) {
        this.query = query;
        animatorSet.start();
        filesFragment.startFileTask(folder, searchText, this, this, this);
    }

    public void setFolderActionsVisible(boolean visible) {
        if (contextToolbar != null) {
            // Positions 7 and 8 of the inflated context menu; nothing happens before onCreateView
            // has set the toolbar.
            contextToolbar.getMenu().getItem(7).setVisible(visible);
            contextToolbar.getMenu().getItem(8).setVisible(visible);
        }
    }

    public void setRenameVisible(boolean visible) {
        if (contextToolbar != null) {
            // Position 0, with the same null guard.
            contextToolbar.getMenu().getItem(0).setVisible(visible);
        }
    }

    public void setShareVisible(boolean visible) {
        if (contextToolbar != null) {
            // Position 6.
            contextToolbar.getMenu().getItem(6).setVisible(visible);
        }
    }
}
