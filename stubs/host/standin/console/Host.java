/*
 * Stand-in for the Android host (the phone's activity manager and window system), on Robolectric.
 * It starts the backend and ECG-cloud stand-ins on loopback, launches the app at its launcher and does what
 * Android does as the app runs: it creates the activities the app starts (explicit or by intent filter), keeps
 * their stack, delivers results, finishes them, creates the services the app binds, and lets the main looper
 * and the app's background threads run. The start console (Console) and the tests drive the app through it.
 */
package standin.console;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone's activity manager for the app under Robolectric. One list holds every open
 * screen, and a parallel list holds the request code it was started with. step() opens the starts
 * Robolectric recorded and closes screens that are finishing. settle() repeats step() until the
 * main looper, the app's thread pool and its threads stay quiet. Unlike Android, there is one task
 * for all screens, and a start the app makes takes effect only in a later step(), not inside its
 * startActivity call.
 */
public class Host {
    /** A console command of a stand-in (sms, chat, kick, qr, gps, cuff, ecg): gets the words after the name. */
    public interface Control {
        String run(Host host, String[] args) throws Exception;
    }

    public static final Map<String, Control> CONTROLS = new LinkedHashMap<>();

    static {
        AccountChatCameraControls.register();
        LocationControls.register();
        BloodControls.register();
        PickerAndAnswerControls.register();
        MessageControls.register();
        DoctorControls.register();
        CONTROLS.put("ecg", (host, a) -> standin.device.EcgDevice.control(a));
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private boolean clearing;
    private int toastsSeen;
    private final List<String> events = new ArrayList<>();
    private final Map<String, Service> services = new LinkedHashMap<>();

    /** Starts the stand-in servers, declares the app's services for binding and opens the launcher. */
    public static Host launch() throws Exception {
        Servers.start();
        Host host = new Host();
        host.declareServices();
        standin.device.Cuff.install();
        host.startLauncher();
        return host;
    }

    private void declareServices() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) return;
        for (ServiceInfo si : info.services) {
            ComponentName cn = new ComponentName(si.packageName, si.name);
            Intent intent = new Intent().setComponent(cn);
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(si.name);
            Service service = Robolectric.buildService(cls, intent).create().get();
            services.put(si.name, service);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(app, cls), cn, service.onBind(intent));
        }
    }

    public void startLauncher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
        main.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open(main, -1);
        settle();
    }

    /** Closes every screen and its dialogs and popups and opens the launcher again; stored data and servers stay. */
    public void restart() {
        clearAll();
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) d.dismiss();
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        if (p != null) p.dismiss();
        startLauncher();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        if (!cls.isInstance(a)) throw new AssertionError("showing " + (a == null ? "nothing" : a.getClass().getSimpleName()) + ", not " + cls.getSimpleName());
        return (T) a;
    }

    public Service service(Class<? extends Service> cls) {
        return services.get(cls.getName());
    }

    // ---- the host's part: activities, results, finishing ----

    private void open(Intent intent, int requestCode) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            // A photo-picking intent gets its answer at once, handed to the top screen while it is
            // still resumed; on Android another app's activity would come up and pause the caller
            // first.
            if (ri == null && standin.device.PhotoApps.handles(intent)) {
                try {
                    Intent data = standin.device.PhotoApps.answer(intent);
                    if (requestCode >= 0) shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, data);
                } catch (java.io.IOException e) {
                    events.add("photo app failed: " + e);
                }
                return;
            }
            // Android throws ActivityNotFoundException from startActivity when nothing resolves.
            // Here the start is only recorded, so the app sees no error and the miss is listed
            // under "host:" by describe().
            if (ri == null) { events.add("no activity for " + intent); return; }
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            intent.setComponent(cn);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            events.add("no class " + cn.getClassName());
            return;
        }
        // Only CLEAR_TASK is honoured. NEW_TASK opens no separate stack, and CLEAR_TOP, SINGLE_TOP
        // and manifest launch modes are ignored, unlike Android, so starting a screen that is
        // already open stacks a second copy.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            clearAll();
        }
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            // The screen below is stopped before the new one is created. Android pauses it,
            // creates and resumes the new one, and only then stops the old one, so code in onStop
            // here runs earlier than on a phone.
            below.pause().stop();
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        requestCodes.add(requestCode);
    }

    /** Closes every screen; none below is brought back on the way (a cleared task). */
    private void clearAll() {
        clearing = true;
        while (!stack.isEmpty()) close(stack.size() - 1);
        clearing = false;
    }

    private void close(int i) {
        ActivityController<? extends Activity> c = stack.remove(i);
        int requestCode = requestCodes.remove(i);
        boolean wasTop = i == stack.size();
        if (wasTop) c.pause().stop();
        // The closing screen is destroyed before the one below is restarted. Android resumes the
        // screen below first and destroys the closed one afterwards.
        c.destroy();
        // The result goes to whichever screen sits directly below. That is the caller only while
        // nothing else was opened between them; Android always returns it to the activity that
        // asked. It is also delivered while clearAll() empties the stack.
        if (requestCode >= 0 && i > 0) {
            ShadowActivity sa = shadowOf(c.get());
            shadowOf(stack.get(i - 1).get()).receiveResult(c.get().getIntent(), sa.getResultCode(), sa.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (!clearing && !below.get().isFinishing()) below.restart().resume();
        }
    }

    private boolean step() {
        boolean changed = false;
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric hands the started screens out newest first: open them in the order they were started.
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult r;
        while ((r = shadowOf(app).getNextStartedActivityForResult()) != null) started.add(0, r);
        shadowOf(app).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult next : started) {
            open(next.intent, next.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                close(i);
                changed = true;
            }
        }
        return changed;
    }

    /** Runs the main looper and waits for the app's background work until all is quiet. */
    public void settle() {
        int quiet = 0;
        for (int round = 0; round < 400 && quiet < 4; round++) {
            boolean busy = step() || !shadowOf(Looper.getMainLooper()).isIdle();
            if (com.mobile.app.MyApp.threadPool instanceof ThreadPoolExecutor
                    && ((ThreadPoolExecutor) com.mobile.app.MyApp.threadPool).getTaskCount()
                    > ((ThreadPoolExecutor) com.mobile.app.MyApp.threadPool).getCompletedTaskCount()) busy = true;
            if (appThreadsWorking()) busy = true;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 10 : 25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Whether a thread other than this one is running (not waiting) in the app's, its libraries' or the servers' code. */
    private static boolean appThreadsWorking() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = e.getKey().getState();
            if (e.getKey() == Thread.currentThread() || (state != Thread.State.RUNNABLE && state != Thread.State.BLOCKED)) continue;
            for (StackTraceElement f : e.getValue()) {
                String c = f.getClassName();
                if (c.startsWith("com.brateza.") || c.startsWith("com.mobile.") || c.startsWith("org.xutils.")
                        || c.startsWith("com.zalsanor.") || c.startsWith("standin.")) return true;
            }
        }
        return false;
    }

    /** Lets ms of the app's clock pass, running what falls due. */
    public void waitMs(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(100, ms - t), TimeUnit.MILLISECONDS);
            settle();
        }
    }

    // ---- what the user does ----

    /** The front window: the showing dialog, else the showing popup, else the top screen. */
    View window() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) return d.getWindow().getDecorView();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing() && p.getContentView() != null) return p.getContentView();
        return top().getWindow().getDecorView();
    }

    /** The n-th showing view with this id name ("name" or "name#n", n from 0) in the front window; "?" names the
     *  text fields that have no id (such as one a dialog builds in code). */
    public View view(String name) {
        int n = 0;
        if (name.contains("#")) {
            n = Integer.parseInt(name.substring(name.indexOf('#') + 1));
            name = name.substring(0, name.indexOf('#'));
        }
        List<View> found = new ArrayList<>();
        collect(window(), name, found);
        if (found.size() <= n) throw new AssertionError("no view " + name + " showing on " + describe());
        return found.get(n);
    }

    private void collect(View v, String name, List<View> out) {
        if (!v.isShown()) return;
        if (name.equals(idName(v)) || name.equals("?") && v instanceof EditText && idName(v) == null) out.add(v);
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), name, out);
        } else if (v instanceof AdapterView) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), name, out);
        }
    }

    public Host click(String id) {
        view(id).performClick();
        settle();
        return this;
    }

    public Host type(String id, String text) {
        ((EditText) view(id)).setText(text);
        settle();
        return this;
    }

    /** Taps a row of a list or grid, or turns a pager to that page. */
    public Host item(String listId, int position) {
        if (view(listId) instanceof android.support.v4.view.ViewPager) {
            ((android.support.v4.view.ViewPager) view(listId)).setCurrentItem(position);
            settle();
            return this;
        }
        AdapterView<?> list = (AdapterView<?>) view(listId);
        // A fresh row is built from the adapter instead of the one on screen, so a position that
        // is scrolled out of sight is tapped too, which a finger on a phone could not do.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        settle();
        return this;
    }

    /** Taps the dialog button (or any view of the dialog or popup) showing this text, or the view (a map marker) it describes. */
    public Host dialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog && d.isShowing()) {
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                TextView b = ((AlertDialog) d).getButton(which);
                if (b != null && text.contentEquals(b.getText())) {
                    b.performClick();
                    settle();
                    return this;
                }
            }
        }
        if (d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getListView() != null) {
            android.widget.ListView items = ((AlertDialog) d).getListView();
            for (int i = 0; i < items.getCount(); i++) {
                if (text.contentEquals(String.valueOf(items.getItemAtPosition(i)))) {
                    // The item is clicked with a null row view, where Android passes the tapped
                    // row, so a listener that reads its view argument gets null here.
                    items.performItemClick(null, i, items.getItemIdAtPosition(i));
                    settle();
                    return this;
                }
            }
        }
        View v = byText(window(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" showing on " + describe());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
        return this;
    }

    private View byText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v.getContentDescription() != null && text.contentEquals(v.getContentDescription())) return v; // map markers
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Drags a finger across the view through its middle, leftwards or rightwards (a page-turn view). */
    public Host swipe(String id, boolean left) {
        return swipe(id, -1, left);
    }

    /** Drags a finger across the row at this position (as item counts them) of a list, or with -1 across the view's
     *  middle, leftwards or rightwards. */
    public Host swipe(String id, int position, boolean left) {
        View v = view(id);
        float y = v.getHeight() / 2f, from = v.getWidth() * (left ? 0.9f : 0.1f), to = v.getWidth() * (left ? 0.1f : 0.9f);
        if (position >= 0) {
            View row = ((AdapterView<?>) v).getChildAt(position - ((AdapterView<?>) v).getFirstVisiblePosition());
            if (row == null) throw new AssertionError("row " + position + " of " + id + " is not showing");
            y = (row.getTop() + row.getBottom()) / 2f;
        }
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, to, y, 0));
        settle();
        return this;
    }

    public Host back() {
        Dialog d = ShadowDialog.getLatestDialog();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A showing popup is dismissed whether or not it is focusable. On Android, Back reaches a
        // popup only when it has focus.
        if (d != null && d.isShowing()) d.onBackPressed();
        else if (p != null && p.isShowing()) p.dismiss();
        else {
            // The Back key, as the window delivers it: the screen's onKeyDown may keep it. Robolectric's
            // onBackPressed finishes past the screen's own finish(), which Android calls: call it.
            Activity a = top();
            a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            if (a.isFinishing()) a.finish();
        }
        settle();
        return this;
    }

    /** Starts an activity by class name as an explicit intent would; extras as key=value, key:int=, key:long=,
     *  key:bool=, key:double=, or key:json:<class>=<json> for a Serializable. */
    public Host start(String activity, String... extras) throws Exception {
        String cls = activity.contains(".") ? activity : findActivity(activity);
        Intent intent = new Intent().setClassName(app, cls);
        for (String e : extras) {
            String key = e.substring(0, e.indexOf('=')), value = e.substring(e.indexOf('=') + 1);
            String[] k = key.split(":", 3);
            String type = k.length > 1 ? k[1] : "";
            if (type.equals("int")) intent.putExtra(k[0], Integer.parseInt(value));
            else if (type.equals("long")) intent.putExtra(k[0], Long.parseLong(value));
            else if (type.equals("bool")) intent.putExtra(k[0], Boolean.parseBoolean(value));
            else if (type.equals("double")) intent.putExtra(k[0], Double.parseDouble(value));
            else if (type.equals("json")) intent.putExtra(k[0], (Serializable) JSON.parseObject(value, Class.forName(k[2])));
            else intent.putExtra(k[0], value);
        }
        if (top() != null) top().startActivity(intent);
        else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }
        settle();
        return this;
    }

    private String findActivity(String simpleName) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        for (android.content.pm.ActivityInfo ai : info.activities) {
            if (ai.name.endsWith("." + simpleName)) return ai.name;
        }
        throw new IllegalArgumentException("no activity " + simpleName + " in the manifest");
    }

    public String control(String name, String... args) throws Exception {
        Control c = CONTROLS.get(name);
        if (c == null) throw new IllegalArgumentException("unknown command " + name);
        String out = c.run(this, args);
        settle();
        return out;
    }

    // ---- what the user sees ----

    public static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() < 0x7f000000) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The text of the n-th showing view with this id name. */
    public String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The toasts shown since the last call, oldest first. */
    public List<String> toasts() {
        List<Toast> all = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> out = new ArrayList<>();
        for (int i = toastsSeen; i < all.size(); i++) out.add(textOf(all.get(i)));
        toastsSeen = all.size();
        return out;
    }

    private static String textOf(Toast t) {
        View v = t.getView();
        if (v != null) {
            StringBuilder sb = new StringBuilder();
            texts(v, sb);
            return sb.toString().trim();
        }
        Object text = org.robolectric.util.ReflectionHelpers.getField(shadowOf(t), "text");
        return text == null ? "" : text.toString();
    }

    public String describe() {
        StringBuilder sb = new StringBuilder();
        Activity a = top();
        sb.append("== ").append(a == null ? "(nothing)" : a.getClass().getSimpleName());
        if (a instanceof FragmentActivity) {
            List<String> tabs = new ArrayList<>();
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f != null && f.isVisible()) tabs.add(f.getClass().getSimpleName());
            }
            if (!tabs.isEmpty()) sb.append(" ").append(tabs);
        }
        sb.append('\n');
        if (a != null) list(a.getWindow().getDecorView(), sb, "  ");
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing() && p.getContentView() != null) {
            sb.append("popup:\n");
            list(p.getContentView(), sb, "  ");
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("dialog:");
            if (d instanceof AlertDialog) {
                for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                    TextView b = ((AlertDialog) d).getButton(which);
                    if (b != null && b.isShown()) sb.append(" [").append(b.getText()).append(']');
                }
            }
            sb.append('\n');
            if (d.getWindow() != null) texts(d.getWindow().getDecorView(), sb);
        }
        for (String t : toasts()) sb.append("toast: ").append(t).append('\n');
        for (String e : events) sb.append("host: ").append(e).append('\n');
        events.clear();
        return sb.toString();
    }

    private void list(View v, StringBuilder sb, String indent) {
        if (!v.isShown()) return;
        String name = idName(v);
        if (name != null) {
            sb.append(indent).append(name).append(' ').append(v.getClass().getSimpleName());
            if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
            if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
                sb.append(" (").append(((AdapterView<?>) v).getAdapter().getCount()).append(" items)");
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) list(((ViewGroup) v).getChildAt(i), sb, name != null && v instanceof AdapterView ? indent + "  " : indent);
        }
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String name = idName(v);
            sb.append("  ").append(name == null ? "" : name + " ").append('"').append(((TextView) v).getText()).append("\"\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
