/*
 * Backs a FileEntry with java.io.File: every query builds a File from the stored path and asks it
 * directly, so results always reflect the disk at the time of the call. Listing wraps each child
 * in a new LocalFileItem and applies the hidden-file and filter rules. delete, rename and copyTo
 * change the disk; only rename also moves this entry to a new path. Copies go through
 * FileActions.makeUnique, so they never overwrite an existing target.
 */
package eu.norveto.lollipopfileexplorer.file;

import android.app.Activity;

import eu.norveto.lollipopfileexplorer.utils.FileActions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The FileEntry of a path on the device's own file system.
 */
public class LocalFileItem extends FileEntry {

    /**
     * Leaves the path null; FileRecord builds on this constructor, and its path is set afterwards.
     */
    public LocalFileItem(Activity activity) {
        super(activity, null);
    }

    public LocalFileItem(Activity activity, File file) {
        super(activity, file.getPath());
    }

    public LocalFileItem(Activity activity, String path) {
        super(activity, path);
    }

    /**
     * Joins the parent's path and the name, so parent /sdcard with name a.txt gives /sdcard/a.txt.
     */
    public LocalFileItem(Activity activity, FileEntry parent, String name) {
        super(activity, new File(parent.getPath(), name).getPath());
    }

    @Override
    public boolean isDirectory() {
        return toFile().isDirectory();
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
        return toFile().isHidden();
    }

    @Override
    public long getSize() {
        return toFile().length();
    }

    @Override
    public long getLastModified() {
        return toFile().lastModified();
    }

    @Override
    public FileEntry getParent() {
        // A root path has no parent, so this returns null there rather than an entry.
        String parent = toFile().getParent();
        return parent == null ? null : new LocalFileItem(getActivity(), parent);
    }

    @Override
    public List listFiltered(boolean showHidden, EntryFilter filter) {
        // listFiles gives null when the path is not a folder or cannot be read, and that null is
        // passed on so callers can tell it apart from an empty folder.
        File[] files = toFile().listFiles();
        if (files == null)
            return null;
        List result = new ArrayList();
        for (File file : files) {
            LocalFileItem item = new LocalFileItem(getActivity(), file);
            // Hidden files are skipped unless showHidden is set, and the filter judges the wrapped
            // item.
            if ((showHidden || !file.isHidden()) && (filter == null || filter.accept(item)))
                result.add(item);
        }
        return result;
    }

    @Override
    public boolean isEmpty() {
        String[] names = toFile().list();
        // A plain file, or a folder that cannot be listed, counts as not empty.
        return names != null && names.length == 0;
    }

    public boolean mkdir() {
        return toFile().mkdir();
    }

    /** Deletes the file, or the folder with its content. */
    public boolean delete() {
        // Children are removed depth-first because File.delete fails on a folder that still has
        // content. Their results are ignored, so a child that stays behind shows up only as false
        // from the final delete.
        List children = listFiles(true);
        if (children != null)
            for (Object child : children)
                ((LocalFileItem) child).delete();
        return toFile().delete();
    }

    /** Renames on disk, then takes the new path. */
    public void rename(LocalFileItem dest) throws IOException {
        if (!toFile().renameTo(dest.toFile()))
            throw new IOException("Could not rename " + getPath() + " to " + dest.getPath());
        // The path changes only after a successful rename; on failure the entry keeps its old
        // path.
        setPath(dest.getPath());
    }

    /**
     * Copies this file or folder (with its content when recursive) to dest, or to a unique name
     * beside it when dest exists, and returns the entry written.
     */
    public LocalFileItem copyTo(LocalFileItem dest, boolean recursive) throws IOException {
        // The returned entry can differ from the one passed in, so callers must use the return
        // value to find what was written.
        dest = (LocalFileItem) FileActions.makeUnique(getActivity(), dest);
        // A folder target inside this folder is refused, so copying /sdcard/a to /sdcard/a/b
        // fails, while /sdcard/ab is allowed because of the added slash. The folder is created
        // before its children are copied into it.
        if (isDirectory()) {
            // a folder can't hold a copy of itself
            if (dest.getPath().startsWith(getPath() + "/") || !dest.mkdir())
                throw new IOException("Could not create " + dest.getPath());
            if (recursive)
                for (Object child : listFiles(true))
                    ((LocalFileItem) child).copyTo(new LocalFileItem(getActivity(), dest, ((FileEntry) child).getName()), true);
        } else {
            InputStream in = new FileInputStream(toFile());
            OutputStream out = new FileOutputStream(dest.toFile());
            try {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of file, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
            } finally {
                in.close();
                out.close();
            }
            // Only copied files reach scanMedia; folders created in the other branch do not.
            scanMedia(dest);
        }
        return dest;
    }
}
