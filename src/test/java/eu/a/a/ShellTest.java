/*
 * Checks the su helpers. The first test needs a working su binary; the second covers only the
 * parsing of availability output and of su command lines.
 */
package eu.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class ShellTest {

    @Test
    public void suRunsCommandsAsRoot() {
        // echo hi prints one line, so the output list is exactly ["hi"].
        assertEquals(List.of("hi"), SU.run(new String[]{"echo hi"}));
        assertTrue(SU.available());
    }

    @Test
    public void outputCheckAndSuCommandLines() {
        // Both null and empty output count as unavailable, even when root is not demanded.
        assertFalse(Shell.parseAvailableResult(null, false));
        assertFalse(Shell.parseAvailableResult(List.of(), false));
        assertTrue(Shell.parseAvailableResult(List.of("uid=0(root)"), true));
        assertFalse(Shell.parseAvailableResult(List.of("uid=1000(u)"), true));
        assertTrue(Shell.parseAvailableResult(List.of("uid=1000(u)"), false));
        assertTrue(SU.isSU("/system/xbin/su -c id"));
        assertFalse(SU.isSU("sudo"));
        assertFalse(SU.isSU(""));
    }
}
