/* Part of the backend stand-in (replaces the app's backend server): one response envelope. */
package standin.backend;

public class Reply {
    public final String code, msg;
    public final Object data;

    public Reply(String code, String msg, Object data) { this.code = code; this.msg = msg; this.data = data; }

    public static Reply ok(Object data) { return new Reply("0000", "success", data); }
    public static Reply err(String code, String msg) { return new Reply(code, msg, ""); }
}
