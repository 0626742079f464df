package eu.a.a;

import java.util.List;

public class d {
    private static String[] b = {null, null};
    private static Boolean a = null;

    // runs the given commands through su
    public static List a(String[] commands) {
        return c.a("su", commands, null, false);
    }

    // runs c.a_3 through su and evaluates the output with c.a
    public static boolean a() {
        return c.a(a(c.a_3), true);
    }

    // whether the executable of the given command line is su
    public static boolean a(String shell) {
        // Cuts arguments first, then the directory: "/system/xbin/su -c id" becomes "su". An empty
        // string gives false.
        int pos = shell.indexOf(' ');
        if (pos >= 0) {
            shell = shell.substring(0, pos);
        }
        pos = shell.lastIndexOf('/');
        if (pos >= 0) {
            shell = shell.substring(pos + 1);
        }
        return shell.equals("su");
    }
}
