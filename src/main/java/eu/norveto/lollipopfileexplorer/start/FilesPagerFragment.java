/*
 * Hosts the folder pager. Each tab is a FilesRecycleFragment for one path, kept by a TabsAdapter,
 * alongside a title indicator, a context toolbar, and floating paste and refresh buttons moved by
 * animators. onCreateView builds the views and animators, picks the first folder, and re-enters
 * paste mode when FileActions still holds a selection. Opening a folder drops the tabs after the
 * current one and appends a new tab, while back and up presses move one page left. Package-private
 * fields such as pasteMode, actionMode, pager and pasteHideAnimator are shared state that the
 * paste, copy and dialog helpers read and change.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.views.ButtonFloatSmall;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.viewpagerindicator.TitlePageIndicator;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.adapter.TabInfo;
import eu.norveto.lollipopfileexplorer.adapter.TabsAdapter;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.utils.FileActions;
import eu.norveto.lollipopfileexplorer.ui.dialog.ActionCallback;
import eu.norveto.lollipopfileexplorer.ui.dialog.Dialogs;
import eu.norveto.lollipopfileexplorer.widget.LFEViewPager;

import java.io.File;

public class FilesPagerFragment extends Fragment implements ActionCallback, FileOpenListener {
    /**
     * Shared by all instances: the time in milliseconds of the last back press, used to treat a
     * repeat within 200 ms differently.
     */
    private static long lastBackPressTime = 0;

    /**
     * Used when onCreateView finds a pending selection and starts the activity's action mode.
     */
    ActionMode.Callback actionModeCallback = new FileActionModeCallback(this);
    private TitlePageIndicator indicator;
    private Toolbar toolbar;
    private ButtonFloat refreshButton;
    ValueAnimator refreshSpinAnimator;
    /**
     * Started by CopyFilesTask and CopyDialogListener when paste mode ends.
     */
    ValueAnimator pasteHideAnimator;
    private ValueAnimator toolbarShowAnimator;
    private ValueAnimator toolbarHideAnimator;
    private ValueAnimator refreshShowAnimator;
    AnimatorSet animatorSet;
    private SharedPreferences prefs;
    TabsAdapter pagerAdapter;
    LFEViewPager pager;
    ButtonFloat pasteButton;
    FilesActionListener listener;
    /**
     * Set by startRefresh. While it is true, further startRefresh and hideRefreshButton calls do
     * nothing.
     */
    boolean loading = false;
    /**
     * True while a selection waits to be pasted. While it is true, openFolder leaves the toolbar
     * as it is, and isNormalMode returns false.
     */
    boolean pasteMode = false;
    /**
     * Armed by the first back press on the first page, so that the next press leaves.
     */
    private boolean exitPending = false;
    ActionMode actionMode = null;

    public static FilesPagerFragment newInstance(String param1) {
        FilesPagerFragment fragment = new FilesPagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resolves the theme's colorPrimaryDark attribute to a resource, paints the indicator with it,
     * and asks the host to darken its bars. It needs the indicator and listener set, so it works
     * only after onCreateView while attached.
     */
    final void applyDarkBars() {
        TypedValue statusBarColor = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.colorPrimaryDark, statusBarColor, true);
        indicator.setBackgroundResource(statusBarColor.resourceId);
        listener.applyDarkBars();
    }

    /**
     * Works like applyDarkBars with colorPrimary, but a NullPointerException, such as one from a
     * detached fragment with no activity or listener, is swallowed.
     */
    final void applyNormalBars() {
        TypedValue typedvalueattr = new TypedValue();
        try {
            getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedvalueattr, true);
            indicator.setBackgroundResource(typedvalueattr.resourceId);
            listener.applyNormalBars();
        } catch (NullPointerException ignored) {

        }
    }

    /**
     * Appends a tab whose args carry the folder's path and storage label, and clears the selection
     * in the adapter's current fragment. It then hides the context toolbar unless in paste mode
     * and moves the pager one page right. onFileOpened drops the later tabs first, so the new tab
     * becomes the next page.
     */
    private void openFolder(FileEntry file) {
        Bundle b = new Bundle();
        b.putString("current_path", file.getPath());
        b.putString("current_name", FileActions.storageLabel(getActivity(), file.getName()));
        pagerAdapter.addTab(FilesRecycleFragment.class, b, file.getPath());
        pagerAdapter.notifyDataSetChanged();
        ((FilesRecycleFragment) pagerAdapter.getCurrentFragment()).onSelectionCleared();
        if (!pasteMode) animateToolbar();
        int curItem = pager.getCurrentItem() + 1;
        pager.setCurrentItem(curItem, true);
    }


    @Override
    public void onDone() {
        ((FilesRecycleFragment) pagerAdapter.getCurrentFragment()).onSelectionCleared();
    }

    /**
     * Starts the spinner and a DelayedRefreshTask only when no refresh is loading.
     */
    public void startRefresh() {
        if (!loading) {
            loading = true;
            refreshSpinAnimator.start();
            new DelayedRefreshTask(this).execute();
        }
    }

    /**
     * Slides the refresh button back to translationY 0, undoing the pull offset set by
     * setPullProgress. This is skipped while a refresh is loading.
     */
    public void hideRefreshButton() {
        if (!loading) {
            refreshShowAnimator.start();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_files_viewflow, container, false);
        ButtonFloatSmall collapseFilterButton = (ButtonFloatSmall) view.findViewById(R.id.filterbuttonfloat);
        collapseFilterButton.setOnClickListener(new UpNavigationClickListener(this));
        indicator = (TitlePageIndicator) view.findViewById(R.id.viewflowindic);
        pasteButton = (ButtonFloat) view.findViewById(R.id.pastebuttonfloat);
        pasteButton.setOnClickListener(new PasteClickListener(this));
        toolbar = (Toolbar) view.findViewById(R.id.context_toolbar);
        // setElevation is missing on older platforms, so the NoSuchMethodError is caught and the
        // view still builds there.
        try {
            toolbar.setElevation(0.0f);
        } catch (NoSuchMethodError ignored) {
        }
        toolbar.setOnMenuItemClickListener(new ActionMenuListener(this));
        toolbar.inflateMenu(R.menu.context);
        // Every slide takes 180 ms. Show animators move to translationY 0, and hide animators move
        // to the context_toolbar_translate offset.
        toolbarShowAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", 0.0f);
        toolbarShowAnimator.setDuration(180);
        toolbarHideAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", getResources().getDimensionPixelOffset(R.dimen.context_toolbar_translate));
        toolbarHideAnimator.setDuration(180);
        pasteHideAnimator = ObjectAnimator.ofFloat(pasteButton, "translationY", getResources().getDimensionPixelOffset(R.dimen.context_toolbar_translate));
        pasteHideAnimator.setDuration(180);
        ValueAnimator pasteShowAnimator = ObjectAnimator.ofFloat(pasteButton, "translationY", 0.0f);
        pasteShowAnimator.setDuration(180);
        refreshButton = (ButtonFloat) view.findViewById(R.id.refreshbuttonfloat);
        refreshShowAnimator = ObjectAnimator.ofFloat(refreshButton, "translationY", 0.0f);
        refreshShowAnimator.setDuration(180);
        // Makes one full turn every 500 ms and repeats until the animator is stopped.
        refreshSpinAnimator = ObjectAnimator.ofFloat(refreshButton, "rotation", 0.0f, 360.0f);
        refreshSpinAnimator.setDuration(500);
        refreshSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(toolbarHideAnimator, pasteShowAnimator);
        pager = (LFEViewPager) view.findViewById(R.id.pager);
        pager.setOnSwipeOutListener(new SwipeOutListener(this));
        pagerAdapter = new TabsAdapter(getActivity(), getFragmentManager(), pager, indicator, this);
        prefs = getActivity().getSharedPreferences("LFE_lollipopfileexplorersettings", Context.MODE_PRIVATE);
        // A shortcut's LFE_shortcut_filepath extra wins over the saved path. Either way, one tab
        // is created and shown as page 0.
        if (getActivity().getIntent() != null && getActivity().getIntent().getStringExtra("LFE_shortcut_filepath") != null) {
            String file = getActivity().getIntent().getStringExtra("LFE_shortcut_filepath");
            File startpath = new File(file);
            Bundle b = new Bundle();
            b.putString("current_path", startpath.getAbsolutePath());
            b.putString("current_name", FileActions.storageLabel(getActivity(), startpath.getName()));
            pagerAdapter.addTab(FilesRecycleFragment.class, b, startpath.getAbsolutePath());
            pager.setCurrentItem(0);
        } else {
            // An empty saved path means none was stored. The start is then the root, or the
            // external storage directory when it is mounted.
            String path = prefs.getString("current_path", "");
            File startpath = path == "" ? new File("/") : new File(path);
            if (path == "") if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                startpath = Environment.getExternalStorageDirectory();
            }
            Bundle b = new Bundle();
            b.putString("current_path", startpath.getAbsolutePath());
            // Folders without a usable name get the internal storage label: "/" has an empty name,
            // and /storage/emulated/0 has the name "0".
            if (!startpath.getName().equals("") && !startpath.getName().equals("0")) {
                b.putString("current_name", startpath.getName());
            } else {
                b.putString("current_name", getResources().getString(R.string.storage_internal));
            }
            pagerAdapter.addTab(FilesRecycleFragment.class, b, startpath.getAbsolutePath());
            pager.setCurrentItem(0);
        }
        // A selection still held by FileActions puts the fragment back in paste mode. With 3
        // entries, the action mode title is "3 " plus action_title. The action mode starts only if
        // none is open, but the paste button is shown either way.
        if (FileActions.getSelected() != null && FileActions.getSelected().size() > 0) {
            pasteMode = true;
            if (actionMode == null) {
                actionMode = getActivity().startActionMode(actionModeCallback);
                actionMode.setTitle(FileActions.getSelected().size() + " " + getResources().getString(R.string.action_title));
                applyDarkBars();
            }
            animatorSet.start();
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement FilesActionListener, or attaching fails with a
            // ClassCastException.
            listener = (FilesActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentViewFlowInteractionListener");
        }
    }

    public void setRenameVisible(boolean visible) {
        if (toolbar != null) {
            // Items are found by position in R.menu.context: item 0 here, item 6 in
            // setShareVisible, and items 7 and 8 in setFolderActionsVisible. Reordering that menu
            // changes which items these toggle.
            MenuItem item = toolbar.getMenu().getItem(0);
            item.setVisible(visible);
        }
    }

    public void setShareVisible(boolean visible) {
        if (toolbar != null) {
            MenuItem item = toolbar.getMenu().getItem(6);
            item.setVisible(visible);
        }
    }


    /**
     * Progress is used both as pixels of offset and as degrees of turn. For example, 400 moves the
     * button 400 px and turns it 40 degrees.
     */
    public void setPullProgress(float progress) {
        refreshButton.setTranslationY(progress);
        refreshButton.setRotation(progress % 360);
    }

    public void showOptionsDialog() {
        Dialogs.showFilterDialog(getActivity(), prefs, new SortChangedListener(this));
    }

    /**
     * If the next tab already shows the path (compared ignoring case), the pager just moves to it.
     * Otherwise that tab and all tabs after it are removed and a new one is opened. For example,
     * with tabs /, /a and /a/b on page 0, opening /c removes /a/b and /a, appends /c and shows
     * page 1.
     */
    @Override
    public void onFileOpened(FileEntry file) {
        TabInfo nextTab = null;
        if (pagerAdapter.getTabs().size() > pager.getCurrentItem() + 1) {
            nextTab = pagerAdapter.getTabs().get(pager.getCurrentItem() + 1);
        }
        if (nextTab != null) {
            if (nextTab.args.getString("current_path").equalsIgnoreCase(file.getPath())) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            } else {
                int index = pagerAdapter.getTabs().indexOf(nextTab);
                // Removing from the end keeps the lower indexes valid while the loop runs.
                for (int i = pagerAdapter.getTabs().size() - 1; i >= index; i--) {
                    pagerAdapter.getTabs().remove(i);
                }
                pagerAdapter.notifyDataSetChanged();
                openFolder(file);
            }
        } else {
            openFolder(file);
        }
    }

    public void addFile(String path, String name) {
        ((FilesRecycleFragment) pagerAdapter.getCurrentFragment()).addFile(path, name);
    }

    /**
     * Off the first page, a press moves one page left. On the first page, a press within 200 ms of
     * the previous one disarms the exit. Otherwise the first press shows a toast and arms the
     * exit, and the next press finishes the activity. For example, presses at 0 ms and 1000 ms
     * exit, but presses at 0 ms and 100 ms do not.
     */
    public void onBackPressed() {
        int currItem = pager.getCurrentItem();
        if (currItem > 0) {
            pager.setCurrentItem(--currItem, true);
        } else {
            // On the first page a second back press is needed to leave the app
            if (lastBackPressTime + 200 > System.currentTimeMillis()) {
                exitPending = false;
            } else {
                if (exitPending) {
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.snack_press_once_again_toexit), Toast.LENGTH_LONG).show();
                    exitPending = true;
                }
            }
        }
        // Every press, including one that only moves a page, restarts the 200 ms window.
        lastBackPressTime = System.currentTimeMillis();
    }

    public void showToolbar() {
        applyDarkBars();
        toolbarShowAnimator.start();
    }

    /**
     * Restores the normal bars. It then hides the context toolbar if the toolbar's translationY is
     * at or above zero, and otherwise slides the paste button away.
     */
    public void animateToolbar() {
        applyNormalBars();
        if (toolbar.getTranslationY() >= 0) toolbarHideAnimator.start();
        else pasteHideAnimator.start();
    }

    public String getCurrentPath() {
        // A tab holds the absolute path passed to addTab or prependTab.
        return pagerAdapter.getTabs().get(pager.getCurrentItem()).path;
    }

    public boolean isNormalMode() {
        return !pasteMode;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The action mode is closed and the toolbar animated before the listener is cleared,
        // because applyNormalBars reports to that listener.
        if (actionMode != null) {
            actionMode.finish();
            animateToolbar();
        }
        listener = null;
    }

    public void resetToFolder(FileEntry file) {
        // Clearing every tab first leaves the given folder as the only tab.
        pagerAdapter.getTabs().clear();
        pagerAdapter.notifyDataSetChanged();
        openFolder(file);
    }

    public void setFolderActionsVisible(boolean visible) {
        if (toolbar != null) {
            toolbar.getMenu().getItem(7).setVisible(visible);
            toolbar.getMenu().getItem(8).setVisible(visible);
        }
    }

    public void setPagerTranslated(boolean tranlated) {
        // The pager exists only after onCreateView, so earlier calls do nothing.
        if (pager != null) {
            pager.setTranslated(tranlated);
        }
    }


}
