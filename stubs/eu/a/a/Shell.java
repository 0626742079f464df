// Stand-in for the superuser library's Shell: runs commands through a shell and checks its output.
package eu.a.a;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Shell {
    // the command whose output shows that the shell runs, and as which user
    static final String[] availableTestCommands = {"id"};

    // runs the commands in the shell and returns its output lines, null if it could not run
    public static List<String> run(String shell, String[] commands, String[] environment, boolean wantStderr) {
        Debug.logCommand("[" + shell + "+] " + commands.length + " command(s)");
        List<String> res = new ArrayList<String>();
        try {
            // stderr is discarded, so its pipe cannot fill up and block the shell
            Process process = new ProcessBuilder(shell).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            OutputStream stdin = process.getOutputStream();
            for (String command : commands)
                stdin.write((command + "\n").getBytes("UTF-8"));
            stdin.write("exit\n".getBytes("UTF-8"));
            stdin.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                Debug.logOutput(line);
                res.add(line);
            }
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            return null;
        }
        return res;
    }

    // whether the shell gave output and, for root, shows uid 0
    public static boolean parseAvailableResult(List output, boolean root) {
        if (output == null || output.isEmpty()) return false;
        if (!root) return true;
        for (Object line : output)
            if (((String) line).contains("uid=0")) return true;
        return false;
    }
}
