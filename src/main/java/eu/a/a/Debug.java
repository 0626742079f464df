/*
 * Gates library log output on a static debug flag and a bit mask of message types. Each accepted
 * message goes either to a registered listener or to Android's log under the tag libsuperuser. The
 * three public wrappers each pass a single-bit type, so a message passes only when its bit is set
 * in logTypes; the default mask 0xFFFF lets all three through. Sanity checks count as effective
 * only while debugging is also on. All settings are static, so every caller shares them.
 */
package eu.a.a;

import android.os.Looper;
import android.util.Log;

public class Debug {
    // booleans
    private static boolean debug = false;
    private static boolean sanityChecks = true;
    // debug config
    private static int logTypes = 0xFFFF;
    private static OnLogListener logListener = null;

    // logging function (used internally)
    private static void logCommon(int type, String typeIndicator, String text) {
        // abort if disabled or masked
        if (!debug || (logTypes & type) != type)
            return;

        // if handler, let it handle this log message
        if (logListener != null) {
            // The listener takes the place of Android logging completely and receives the bare
            // text, without the bracketed prefix.
            logListener.onLog(type, typeIndicator, text);
        }
        // else let android handle the log message
        else {
            // format log message
            String msg = "[libsuperuser]" + "[" + typeIndicator + "]";
            // Inserts a space unless the text already starts with a bracket or space, giving e.g.
            // "[libsuperuser][G] started".
            if (!text.startsWith("[") && !text.startsWith(" ")) msg += " ";
            msg += text;
            // send log message
            Log.d("libsuperuser", msg);
        }
    }

    // logging wrappers: masks 1, 2 and 4 with the tags "G", "C" and "O"
    public static void log(String text) {
        logCommon(1, "G", text);
    }

    public static void logCommand(String text) {
        logCommon(2, "C", text);
    }

    public static void logOutput(String text) {
        logCommon(4, "O", text);
    }

    // debug status
    public static boolean getDebug() {
        return debug;
    }

    public static boolean getSanityChecksEnabled() {
        return sanityChecks;
    }

    public static boolean getSanityChecksEnabledEffective() {
        // Both flags must be true, so with debug at its default false this gives false even though
        // sanityChecks defaults to true.
        return getDebug() && getSanityChecksEnabled();
    }

    // debug helpers: whether the calling thread is the main thread
    public static boolean onMainThread() {
        // Threads without a looper return null here and so count as not the main thread.
        return (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper());
    }
}
