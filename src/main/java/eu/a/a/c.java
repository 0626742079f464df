package eu.a.a;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c {
    // commands that prove a shell works: a marker line, then the user id
    static final String[] a_3 = {"echo -BOC-", "id"};

    // runs the commands in the shell and returns its output lines, null if it could not run
    public static List<String> a(String shell, String[] commands, String[] environment, boolean wantStderr) {
        a.b("[" + shell + "+] " + commands.length + " command(s)");
        List<String> res = Collections.synchronizedList(new ArrayList<String>());
        try {
            // the environment is added to the one of this process
            if (environment != null) {
                Map<String, String> env = new HashMap<String, String>(System.getenv());
                for (String entry : environment) {
                    int pos = entry.indexOf('=');
                    if (pos >= 0) env.put(entry.substring(0, pos), entry.substring(pos + 1));
                }
                environment = new String[env.size()];
                int i = 0;
                for (Map.Entry<String, String> entry : env.entrySet())
                    environment[i++] = entry.getKey() + "=" + entry.getValue();
            }
            Process process = Runtime.getRuntime().exec(shell, environment);
            // both streams are drained on their own threads, so neither pipe fills up
            Thread out = a(process.getInputStream(), res);
            Thread err = a(process.getErrorStream(), wantStderr ? res : null);
            OutputStream stdin = process.getOutputStream();
            for (String command : commands)
                stdin.write((command + "\n").getBytes("UTF-8"));
            stdin.write("exit\n".getBytes("UTF-8"));
            stdin.close();
            process.waitFor();
            out.join();
            err.join();
            process.destroy();
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            return null;
        }
        return res;
    }

    // reads the lines of a stream into res (or drops them if res is null) on a new thread
    private static Thread a(final InputStream stream, final List<String> res) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                    for (String line; (line = reader.readLine()) != null; ) {
                        a.c(line);
                        if (res != null) res.add(line);
                    }
                } catch (IOException e) {
                    // the stream ended with the process
                }
            }
        };
        thread.start();
        return thread;
    }

    // whether the output came back whole (has the marker line) and, for root, shows uid 0
    public static boolean a(List output, boolean root) {
        if (output == null) return false;
        boolean whole = false, uid0 = false;
        for (Object line : output) {
            if ("-BOC-".equals(line)) whole = true;
            if (((String) line).contains("uid=0")) uid0 = true;
        }
        return whole && (!root || uid0);
    }
}
