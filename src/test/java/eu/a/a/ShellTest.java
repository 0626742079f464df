package eu.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class ShellTest {

    @Test
    public void suRunsCommandsAsRoot() {
        assertEquals(List.of("hi"), d.a(new String[]{"echo hi"}));
        assertTrue(d.a());
    }

    @Test
    public void outputCheckAndSuCommandLines() {
        assertFalse(c.a(null, false));
        assertFalse(c.a(List.of(), false));
        assertTrue(c.a(List.of("uid=0(root)"), true));
        assertFalse(c.a(List.of("uid=1000(u)"), true));
        assertTrue(c.a(List.of("uid=1000(u)"), false));
        assertTrue(d.a("/system/xbin/su -c id"));
        assertFalse(d.a("sudo"));
        assertFalse(d.a(""));
    }
}
