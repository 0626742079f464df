// Stand-in for the superuser library's log listener: when one is set, Debug hands it the log messages.
package eu.a.a;

// listener for the log messages of Debug
public interface OnLogListener {
    void onLog(int type, String typeIndicator, String message);
}
