package eu.a.a;

// handler for the log messages of a
public interface b {
    void a(int type, String position, String text);
}
