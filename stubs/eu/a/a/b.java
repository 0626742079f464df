// Stand-in for the superuser library's log handler (shrunk name eu.a.a.b): when one is set, a hands it the log messages.
package eu.a.a;

// handler for the log messages of a
public interface b {
    void a(int type, String position, String text);
}
