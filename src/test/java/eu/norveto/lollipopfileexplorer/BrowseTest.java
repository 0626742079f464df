package eu.norveto.lollipopfileexplorer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

public class BrowseTest extends AppTest {

    @Test
    public void startListsTheSavedFolderFoldersFirstWithSizesAndCounts() throws Exception {
        File home = dir(storage, "home");
        file(home, "b.txt", "12345");
        file(home, "A.txt", "1");
        file(dir(home, "zeta"), "inner.txt", "x");
        StartActivity activity = startIn(home);
        assertEquals(Arrays.asList("zeta", "A.txt", "b.txt"), rows(activity));
        assertEquals(string(R.string.x_elements, 1), desc(activity, "zeta"));
        assertEquals("5 B", desc(activity, "b.txt"));
    }

    @Test
    public void folderRowOpensANewTab() throws Exception {
        File home = dir(storage, "home");
        file(dir(home, "sub"), "inner.txt", "x");
        StartActivity activity = startIn(home);
        row(activity, "sub").performClick();
        settle();
        assertEquals(Arrays.asList("inner.txt"), rows(activity));
    }
}
