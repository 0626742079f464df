/*
 * Entry filled from one line of a long listing rather than from disk. Folder status comes from a
 * leading d in permissions, hidden status from a leading dot in name, and size from the parsed
 * field. All other queries fall back to the file at the path.
 */
package eu.norveto.lollipopfileexplorer.filesystem;

import android.app.Activity;

import eu.norveto.lollipopfileexplorer.file.LocalFileItem;

/**
 * One parsed line of a long listing; FileListLoader sets the fields and the path. What the fields
 * don't hold is read from the path on disk.
 */
public class FileRecord extends LocalFileItem {

    public String permissions;
    public String links;
    public String owner;
    public long size;
    public String date;
    public String time;
    public String name;

    public FileRecord(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isDirectory() {
        return permissions != null && permissions.startsWith("d");
    }

    @Override
    public boolean isHidden() {
        return name != null && name.startsWith(".");
    }

    @Override
    public long getSize() {
        return size;
    }
}
