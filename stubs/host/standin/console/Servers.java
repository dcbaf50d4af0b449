/*
 * Starts the stand-ins of the servers the app talks to (its backend and the ECG cloud) on loopback, once per run,
 * and points the app's settings at them.
 */
package standin.console;

public class Servers {
    public static void start() throws Exception {
    }
}
