/*
 * Runs commands through su by way of Shell and recognizes command lines whose executable is su.
 * run passes the shell name "su" to Shell.run, and available probes su with Shell's test commands.
 */
package eu.a.a;

import java.util.List;

public class SU {
    private static String[] suVersion = {null, null};
    private static Boolean isSELinuxEnforcing = null;

    // runs the given commands through su
    public static List run(String[] commands) {
        return Shell.run("su", commands, null, false);
    }

    // runs Shell.availableTestCommands through su and evaluates the output with
    // Shell.parseAvailableResult
    public static boolean available() {
        // The true flag makes the output check also demand root, as ShellTest shows: "uid=1000(u)"
        // fails with it and passes without it.
        return Shell.parseAvailableResult(run(Shell.availableTestCommands), true);
    }

    // whether the executable of the given command line is su
    public static boolean isSU(String shell) {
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
