package eu.norveto.lollipopfileexplorer.start;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Fragment} subclass that lists storage roots and holds the app's preferences.
 */
public class BaseStorageFragment extends Fragment {
    /**
     * A reference to the app's preferences.
     */
    protected SharedPreferences preferences;

    protected boolean loading;

    protected int selectedIndex = 0;

    /**
     * Returns the external storage directory followed by its readable, non-empty sibling
     * directories.
     *
     * @return List
     */
    protected List listStorageRoots() {
        // Stays empty when external storage is neither mounted nor mounted read-only.
        List roots = new ArrayList();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            File sdCardRoot = Environment.getExternalStorageDirectory();
            roots.add(sdCardRoot);
            // getParent is null when the storage directory has no parent, and then only that
            // directory is returned.
            String path = sdCardRoot.getParent();
            if (null != path) {
                try {
                    File f = new File(path);
                    // A null listing here or in the loop throws into the catch below, which ends
                    // the scan and keeps the roots found so far.
                    File[] files = f.listFiles();
                    for (File inFile : files) {
                        if (inFile.isDirectory()) {
                            if (inFile.canRead()) {
                                //If there are files in the directory add it
                                if (inFile.listFiles().length > 0) {
                                    // The storage directory is itself one of its parent's
                                    // children, so this check stops it from being listed twice.
                                    if (!roots.contains(inFile))
                                        roots.add(inFile);
                                }
                            }
                        }
                    }
                } catch (NullPointerException npe) {}
            }
        }
        return roots;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This file name must match the one ThemeSettingsFragment uses, so both read the same
        // settings.
        preferences = getActivity().getSharedPreferences("LFE_lollipopfileexplorersettings", Context.MODE_PRIVATE);
    }
}
