/*
 * Shows the entries of one directory in a RecyclerView and runs the selection, click and file-task
 * flow around them. The path arrives as the current_path argument in onCreate, and onCreateView
 * loads it through a LoadFilesTask. Helper tasks and listeners receive this fragment and work
 * through its package-visible fields, such as fileAdapter, prefs, listener and loadTask. Selection
 * events start and finish an ActionMode and tell the host FilesView which context actions to show.
 * addFiles, updateFiles and deleteFiles keep the adapter's list and its change notifications in
 * step, and sortFiles applies the order stored in preferences.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.adapter.DividerItemDecoration;
import eu.norveto.lollipopfileexplorer.adapter.FileAdapter;
import eu.norveto.lollipopfileexplorer.adapter.FileClickListener;
import eu.norveto.lollipopfileexplorer.adapter.SelectionListener;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.sort.CaseSensitiveNameComparator;
import eu.norveto.lollipopfileexplorer.sort.DateComparator;
import eu.norveto.lollipopfileexplorer.sort.NameComparator;
import eu.norveto.lollipopfileexplorer.sort.SizeComparator;
import eu.norveto.lollipopfileexplorer.utils.FileActions;
import eu.norveto.lollipopfileexplorer.utils.ScrollPauseListener;
import eu.norveto.lollipopfileexplorer.ui.dialog.Dialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilesRecycleFragment extends Fragment implements SelectionListener, FileClickListener {

    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    FileAdapter fileAdapter;
    ImageView emptyView;
    FilesView listener;
    SharedPreferences prefs;
    /**
     * The directory shown. It is set here only from the arguments in onCreate, and it is written
     * to preferences as current_path while the page is visible.
     */
    String currentPath;
    float offset = 0;
    boolean loadedOnce = false;
    /**
     * Holds only the task from startFileTask. The LoadFilesTask started in loadPathWithListener is
     * not stored, so onDestroy cancels only this one.
     */
    private AsyncTask loadTask;
    ActionMode actionMode;
    private ActionMode.Callback actionModeCallback = new ActionModeCallback(FilesRecycleFragment.this);
    FileOpenListener fileSource;

    /**
     * Builds a SearchFilter from the query and lets the entry collect its children, handing along
     * the stored loadTask and the update flag.
     */
    List<FileEntry> loadFiles(boolean update, FileEntry entry, String filter) {
        SearchFilter searchFilter = new SearchFilter(FilesRecycleFragment.this, filter);
        return entry.collectFiles(loadTask, update, searchFilter);
    }

    private void loadPath(String path) {
        loadPathWithListener(path, null);
    }

    /**
     * Each call starts a new LoadFilesTask. Earlier tasks are not cancelled here.
     */
    private void loadPathWithListener(String path, Refreshable refreshListener) {
        LoadFilesTask task = new LoadFilesTask(FilesRecycleFragment.this, refreshListener);
        task.execute(path);
    }

    final boolean isShowHiddenFiles() {
        // Returns false while no activity is attached; otherwise returns the stored flag, which
        // defaults to false.
        return (getActivity() != null ? prefs.getBoolean("LFE_showhiddenfiles", false) : false);
    }

    /**
     * Sorts the list in place. The prefix of the stored value picks the comparator, and a trailing
     * D reverses the result. For example, "sizeD" sorts with SizeComparator and then reverses,
     * while the default "nameA" sorts ascending with NameComparator.
     */
    void sortFiles(List<FileEntry> files) {
        final String orderBy = prefs.getString("LFE_order_by", "nameA");
        Comparator<FileEntry> c = null;
        if (orderBy.startsWith("name")) {
            c = new NameComparator();
        } else if (orderBy.startsWith("type")) {
            c = new CaseSensitiveNameComparator();
        } else if (orderBy.startsWith("size")) {
            c = new SizeComparator();
        } else if (orderBy.startsWith("modif")) {
            c = new DateComparator();
        }
        Collections.sort(files, c);
        if (orderBy.endsWith("D")) {
            Collections.reverse(files);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts the task's thread if it is already running.
        if (loadTask != null)
            loadTask.cancel(true);
    }

    public void reload() {
        loadPath(currentPath);
    }

    /**
     * Needs fileAdapter to be set; this class only reads it and never assigns it.
     */
    public List getSelectedFiles() {
        return fileAdapter.getSelectedFiles();
    }

    public String getCurrentPath() {
        return currentPath;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_files_recycle, container, false);
        emptyView = (ImageView) view.findViewById(R.id.empty);

        recyclerView = (RecyclerView) view.findViewById(R.id.list_recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnTouchListener(new FilesTouchListener(FilesRecycleFragment.this));
        // Scroll events pass through ScrollPauseListener, which holds the shared ImageLoader,
        // before they reach FilesScrollListener.
        recyclerView.setOnScrollListener(new ScrollPauseListener(ImageLoader.getInstance(), false, true, new FilesScrollListener(FilesRecycleFragment.this)));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // prefs survives view recreation, so it is only fetched once. The same file holds the
        // hidden-files, order and current_path keys.
        if (prefs == null)
            prefs = getActivity().getSharedPreferences("LFE_lollipopfileexplorersettings", Context.MODE_PRIVATE);
        if (currentPath != null) {
            // Only the page the user can see records its path, so current_path follows the visible
            // page.
            if (getUserVisibleHint()) {
                // Store current path
                prefs.edit().putString("current_path", currentPath).commit();
            }
            // Runs on every view creation, so a recreated view reloads its directory.
            loadPath(currentPath);
        }
        return view;
    }

    @Override
    public void onSelectionStarted() {
        // The guard keeps repeated start events from opening a second action mode.
        if (actionMode == null) {
            actionMode = getActivity().startActionMode(actionModeCallback);
            if (listener != null)
                listener.showContextToolbar();
        }
    }

    @Override
    public void onSelectionCountChanged(int count) {
        if (actionMode != null) {
            // For example, with three selected entries the title reads "3 " followed by the
            // action_title string.
            actionMode.setTitle(count + " " + getResources().getString(R.string.action_title));
            // With more than one entry selected, rename and the folder actions are hidden.
            // Otherwise the first selected entry decides: a directory shows the folder actions
            // without share, a file the reverse.
            if (count > 1) {
                if (listener != null) {
                    listener.setRenameVisible(false);
                    listener.setFolderActionsVisible(false);
                }
            } else if (listener != null) {
                listener.setRenameVisible(true);
                FileEntry entry = ((FileEntry) fileAdapter.getSelectedFiles().get(0));
                if (entry.isDirectory()) {
                    listener.setFolderActionsVisible(true);
                    listener.setShareVisible(false);
                } else {
                    listener.setFolderActionsVisible(false);
                    listener.setShareVisible(true);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement FilesView fails here, at attach time, rather than at
            // its first use.
            listener = (FilesView) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, currentPath stays null and onCreateView loads nothing.
            currentPath = getArguments().getString("current_path");
        }
    }

    @Override
    public void onFileClick(FileEntry entry) {
        // Clicks act only in the host's normal mode. A zip opens the extract dialog. In pick
        // mode, the file's URI is returned as the activity result and the activity finishes.
        // Otherwise the file is opened.
        if (listener.isNormalMode()) {
            if (entry.getExtension().equals("zip")) {
                Dialogs.showExtractDialog(getActivity(), new ExtractDialogAction(FilesRecycleFragment.this, entry), entry);
            } else {
                if (listener.isPickMode()) {
                    Activity activity = getActivity();
                    // Uri.fromFile gives a file URI. It is set as the data on the launching
                    // intent, which is returned as the result.
                    activity.setResult(Activity.RESULT_OK, activity.getIntent().setData(Uri.fromFile(entry.toFile())));
                    activity.finish();
                } else {
                    FileActions.openItem(getActivity(), entry, false);
                }
            }
        }
    }

    /**
     * Storing the task in loadTask lets onDestroy cancel it.
     */
    public void startFileTask(FileEntry entry, String query, ItemCountListener itemCountListener, FileOpenListener openListener, SelectionListener selectionListener) {
        loadTask = new SearchFilesTask(FilesRecycleFragment.this, entry, query, openListener, itemCountListener);
        loadTask.execute(new Void[0]);
    }

    public void setFileSource(FileOpenListener source) {
        fileSource = source;
    }

    /**
     * The refreshListener goes to LoadFilesTask; loadPath passes null instead.
     */
    public void loadCurrentPath(Refreshable refreshListener) {
        loadPathWithListener(currentPath, refreshListener);
    }

    public void addFile(String path, String name) {
        if (fileAdapter != null) {
            // The task receives this fragment and the path. Nothing happens before fileAdapter
            // exists.
            AddFileTask addTask = new AddFileTask(FilesRecycleFragment.this, path);
            addTask.execute();
        }
    }

    public void addFiles(List<FileEntry> entries) {
        if (fileAdapter != null) {
            // Entries are appended and the list is then sorted again, so each notified index is a
            // position after sorting. For example, adding b to [a, c] sorts to [a, b, c] and
            // notifies an insertion at 1.
            fileAdapter.getFiles().addAll(entries);
            sortFiles(fileAdapter.getFiles());
            for (FileEntry entry : entries) {
                fileAdapter.notifyItemInserted(fileAdapter.getFiles().indexOf(entry));
            }
        }
    }

    public void selectAll() {
        fileAdapter.selectAll();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void updateFiles(List<FileEntry> entries) {
        if (fileAdapter != null) {
            for (FileEntry entry : entries) {
                // indexOf relies on FileEntry.equals. Entries not in the list are skipped.
                int pos = fileAdapter.getFiles().indexOf(entry);
                if (pos >= 0)
                    fileAdapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void onSelectionCleared() {
        if (actionMode != null) {
            actionMode.finish();
            // The host's context toolbar is hidden only when an action mode was open.
            if (listener != null) {
                listener.hideContextToolbar();
            }
        }
    }

    public void deleteFiles(List<FileEntry> entries) {
        if (fileAdapter != null) {
            // Works on a copy, so the loop is not affected if the caller's list changes while rows
            // are removed.
            List<FileEntry> deletedFiles = new ArrayList<FileEntry>();
            deletedFiles.addAll(entries);
            for (FileEntry entry : deletedFiles) {
                int pos = fileAdapter.getFiles().indexOf(entry);
                if (pos >= 0) {
                    // Each removal shifts the later rows up. That is why the index is looked up
                    // again for every entry instead of being computed once.
                    fileAdapter.getFiles().remove(pos);
                    fileAdapter.notifyItemRemoved(pos);
                }
            }

            // Rows leave the list before the DeleteFilesTask starts; the task receives the copied
            // list.
            DeleteFilesTask deleteTask = new DeleteFilesTask(FilesRecycleFragment.this, deletedFiles);
            deleteTask.execute();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Store current path
            if (currentPath != null && prefs != null)
                prefs.edit().putString("current_path", currentPath).commit();
        } else if (actionMode != null) {
            // A page that stops being visible closes its action mode the same way a cleared
            // selection does.
            onSelectionCleared();
        }
    }

}
