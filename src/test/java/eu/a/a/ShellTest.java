package eu.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShellTest {

    @Test
    public void suRunsCommandsAsRoot() {
        assertEquals(List.of("hi"), d.a(new String[]{"echo hi"}));
        assertTrue(d.a());
    }

    @Test
    public void shellOutputEnvironmentAndFailure() {
        String[] both = {"echo out", "echo err >&2"};
        assertEquals(List.of("out"), c.a("sh", both, null, false));
        assertEquals(Set.of("out", "err"), new HashSet<>(c.a("sh", both, null, true)));
        assertEquals(List.of("bar"), c.a("sh", new String[]{"echo $FOO"}, new String[]{"FOO=bar"}, false));
        assertNull(c.a("/nonexistent/sh", both, null, false));
    }

    @Test
    public void outputCheckAndSuCommandLines() {
        assertFalse(c.a(null, false));
        assertFalse(c.a(List.of("uid=0(root)"), true));
        assertFalse(c.a(List.of("-BOC-", "uid=1000(u)"), true));
        assertTrue(c.a(List.of("-BOC-", "uid=1000(u)"), false));
        assertTrue(d.a("/system/xbin/su -c id"));
        assertFalse(d.a("sudo"));
        assertFalse(d.a(""));
    }
}
