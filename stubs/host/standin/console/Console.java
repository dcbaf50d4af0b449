/*
 * The start console: stand-in for a phone's screen and fingers. It runs the app under Robolectric through Host
 * and reads commands from standard input (typed or piped), printing what shows after each one.
 */
package standin.console;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Console {
    private static final String HELP = "commands: click <id>[#n] | type <id> <text> | item <list-id> <position> | dialog <button text>"
            + " | swipe <id> [<row>] left|right"
            + " | back | wait <ms> | start <Activity> [extra=value ...] | show | restart | help | quit"
            + " | stand-ins: ";

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.logging", "stderr");
        Result r = new JUnitCore().run(Request.method(Console.class, "session"));
        for (Failure f : r.getFailures()) System.out.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        Host host = Host.launch();
        System.out.println(host.describe());
        System.out.print("> ");
        System.out.flush();
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.equals("quit")) break;
            if (!line.isEmpty() && !line.startsWith("#")) {
                if (System.console() == null) System.out.println(line);
                try {
                    String out = run(host, line);
                    if (out != null) System.out.println(out);
                    System.out.println(host.describe());
                } catch (Throwable e) {
                    System.out.println("! " + e);
                }
            }
            System.out.print("> ");
            System.out.flush();
        }
    }

    private static String run(Host host, String line) throws Exception {
        String[] w = line.split("\\s+");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        switch (w[0]) {
            case "click": host.click(w[1]); return null;
            case "type": host.type(w[1], w.length > 2 ? rest.substring(rest.indexOf(' ') + 1) : ""); return null;
            case "item": host.item(w[1], Integer.parseInt(w[2])); return null;
            case "dialog": host.dialog(rest); return null;
            case "swipe": host.swipe(w[1], w.length > 3 ? Integer.parseInt(w[2]) : -1, !w[w.length - 1].equals("right")); return null;
            case "back": host.back(); return null;
            case "wait": host.waitMs(Long.parseLong(w[1])); return null;
            case "start": host.start(w[1], Arrays.copyOfRange(w, 2, w.length)); return null;
            case "show": host.settle(); return null;
            case "restart": host.restart(); return null;
            case "help": return HELP + Host.CONTROLS.keySet();
            default: return host.control(w[0], Arrays.copyOfRange(w, 1, w.length));
        }
    }
}
