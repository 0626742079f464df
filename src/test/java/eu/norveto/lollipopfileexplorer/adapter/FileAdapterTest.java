package eu.norveto.lollipopfileexplorer.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileAdapterTest {

    @Test
    public void sizesRoundToTheLargestFittingUnit() {
        FileAdapter adapter = new FileAdapter(RuntimeEnvironment.getApplication(), List.of(), null, null, null, true, false);
        assertEquals("2 KB", adapter.formatSize(1536));
        assertEquals("1 MB", adapter.formatSize(1024 * 1024));
        assertEquals("0 B", adapter.formatSize(0));
    }
}
