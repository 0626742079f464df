package eu.a.a;

import android.os.Looper;
import android.util.Log;

public class a {
    // booleans
    private static boolean a = false;
    private static boolean d = true;
    // debug config
    private static int b = 0xFFFF;
    private static b c = null;

    // logging function (used internally)
    private static void a(int type, String position, String text) {
        // abort if disabled or masked
        if (!a || (b & type) != type)
            return;

        // if handler, let it handle this log message
        if (c != null) {
            c.a(type, position, text);
        }
        // else let android handle the log message
        else {
            // format log message
            String msg = "[libsuperuser]" + "[" + position + "]";
            // Inserts a space unless the text already starts with a bracket or space, giving e.g.
            // "[libsuperuser][G] started".
            if (!text.startsWith("[") && !text.startsWith(" ")) msg += " ";
            msg += text;
            // send log message
            Log.d("libsuperuser", msg);
        }
    }

    // logging wrappers: masks 1, 2 and 4 with the tags "G", "C" and "O"
    public static void a(String text) {
        a(1, "G", text);
    }

    public static void b(String text) {
        a(2, "C", text);
    }

    public static void c(String text) {
        a(4, "O", text);
    }

    // debug status
    public static boolean a() {
        return a;
    }

    public static boolean b() {
        return d;
    }

    public static boolean c() {
        return a() && b();
    }

    // debug helpers: whether the calling thread is the main thread
    public static boolean d() {
        // Threads without a looper return null here and so count as not the main thread.
        return (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper());
    }
}
