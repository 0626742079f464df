package eu.norveto.lollipopfileexplorer.filesystem;

import android.app.Activity;

import eu.norveto.lollipopfileexplorer.file.EntryFilter;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.file.LocalFileItem;

import java.util.List;

/**
 * One parsed line of a long listing; FileListLoader sets the fields and the path.
 */
public class FileRecord extends FileEntry {

    public String permissions;
    public String links;
    public String owner;
    public long size;
    public String date;
    public String time;
    public String name;

    public FileRecord(Activity activity) {
        super(activity, null);
    }

    @Override
    public boolean isDirectory() {
        return permissions != null && permissions.startsWith("d");
    }

    @Override
    public boolean isReadable() {
        return toFile().canRead();
    }

    @Override
    public boolean isWritable() {
        return toFile().canWrite();
    }

    @Override
    public boolean isHidden() {
        return name != null && name.startsWith(".");
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public long getLastModified() {
        return toFile().lastModified();
    }

    @Override
    public FileEntry getParent() {
        String parent = toFile().getParent();
        return parent == null ? null : new LocalFileItem(getActivity(), parent);
    }

    @Override
    public List listFiltered(boolean showHidden, EntryFilter filter) {
        return null;
    }

    @Override
    public boolean isEmpty() {
        String[] names = toFile().list();
        return names != null && names.length == 0;
    }
}
