/*
 * Checks rules that need no screen: how the list loader turns long-listing lines into records
 * under a name filter and a hidden-file flag, how names split into base name and extension, the
 * MIME fallback, and the storage labels. The activity is only built, never started, and serves as
 * a Context for resources.
 */
package eu.norveto.lollipopfileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.file.LocalFileItem;
import eu.norveto.lollipopfileexplorer.filesystem.FileRecord;
import eu.norveto.lollipopfileexplorer.listing.FileListLoader;
import eu.norveto.lollipopfileexplorer.utils.FileActions;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * The activity is built but not created; each rule call uses it only as a Context.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void longListingLinesBecomeRecords() {
        // The filter drops skip.tmp and the final true drops .hidden. The symlink becomes its
        // target path /storage/x while keeping the name sdcard, and the device line with "1,   3"
        // in place of a size still yields /null.
        List<FileRecord> records = FileListLoader.create(activity, "/", List.of(
                "drwxr-xr-x root     root              2015-01-01 10:00 system",
                "-rw-r--r-- u        g              12 2015-01-01 10:00 a b.txt",
                "lrwxrwxrwx root     root              2015-01-01 10:00 sdcard -> /storage/x",
                "crw-rw-rw- root     root       1,   3 2015-01-01 10:00 null",
                "-rw-r--r-- u        g               1 2015-01-01 10:00 .hidden",
                "-rw-r--r-- u        g               1 2015-01-01 10:00 skip.tmp"),
                f -> !f.getName().endsWith(".tmp"), true).getResults();
        List<String> paths = new ArrayList<>();
        for (FileRecord r : records) paths.add(r.getPath());
        assertEquals(List.of("/system", "/a b.txt", "/storage/x", "/null"), paths);
        FileRecord file = records.get(1);
        // Joining the fields with single spaces rebuilds the line with its runs of spaces
        // collapsed, which shows that the name keeps its inner space and the size parses as 12.
        assertEquals("-rw-r--r-- u g 12 2015-01-01 10:00 a b.txt", String.join(" ", file.permissions, file.links, file.owner, "" + file.size, file.date, file.time, file.name));
        assertTrue(records.get(0).isDirectory());
        assertFalse(file.isDirectory());
        assertEquals("sdcard", records.get(2).name);
        // With the flag false, a lone dot file is kept, giving one record.
        assertEquals(1, FileListLoader.create(activity, "/", List.of("-rw-r--r-- u g 1 2015-01-01 10:00 .hidden"), null, false).getResults().size());
    }

    @Test
    public void namesExtensionsAndTypesFollowTheDotRules() {
        // A name whose only dot leads, and a name with no dot, both give "unknown"; otherwise the
        // last extension is taken and lowercased, so TAR.GZ gives "gz".
        assertEquals("unknown", FileEntry.extractExtension(activity, ".nomedia"));
        assertEquals("unknown", FileEntry.extractExtension(activity, "README"));
        assertEquals("gz", FileEntry.extractExtension(activity, "a.TAR.GZ"));
        // The base name drops only the last extension, a dot file keeps its whole name, and the
        // root's name is "/".
        assertEquals("a.tar", new LocalFileItem(activity, "/x/a.tar.gz").getBaseName());
        assertEquals(".nomedia", new LocalFileItem(activity, "/x/.nomedia").getBaseName());
        assertEquals("/", new LocalFileItem(activity, "/").getName());
        // An unknown extension falls back to text/plain, while null gives null.
        assertEquals("text/plain", FileEntry.mimeTypeOf(activity, "zzz"));
        assertNull(FileEntry.mimeTypeOf(activity, null));
    }

    @Test
    public void storageLabelNamesTheStorages() {
        String internal = activity.getString(R.string.storage_internal);
        // Empty and "legacy" both map to the internal label, "0" maps to the external label, and
        // any other value is returned unchanged.
        assertEquals(internal, FileActions.storageLabel(activity, ""));
        assertEquals(internal, FileActions.storageLabel(activity, "legacy"));
        assertEquals(activity.getString(R.string.storage_external), FileActions.storageLabel(activity, "0"));
        assertEquals("sdcard1", FileActions.storageLabel(activity, "sdcard1"));
    }
}
