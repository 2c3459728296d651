/*
 * Runs the app inside a single Robolectric test and drives it from standard input as an
 * interactive shell. main starts the local server and then runs console as a JUnit test; console
 * installs a stub billing service, binds the reward SDK's service, starts the game screen and
 * loops over input lines. Each line goes to command, which either acts as the system or the user,
 * or falls through to reflective calls on UnityEventHandler. After every line, settle drains the
 * main looper, launches the services and screens that were started, and prints new toasts and
 * notifications. The screens deque serves as the back stack.
 */
package console;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.InAppBillingService;
import com.cs.bd.dalnetro.core.aidl.DalneTroApi;
import com.cs.bd.dalnetro.core.activity.base.ProxyActivity;
import com.cs.bd.dalnetro.core.service.DalneTroService;
import com.cs.bd.dalnetro.core.widget.ScratchView;
import com.free.lucky.coinpusher.UnityPlayerActivity;
import com.free.lucky.coinpusher.unityevent.UnityEventHandler;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import lib.sdk.base.lucky.core.LuckyDogSdk;
import localserver.LocalServer;

/**
 * The start: boots the app under Robolectric (its Application, then the game screen) beside the
 * local server, then reads lines. A line "Method args" is a call of the game into
 * UnityEventHandler; the other commands are the system's and the user's part (see "help").
 * Start: mvn -q test-compile exec:java@console
 */
@RunWith(AppConsole.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {

    /** Robolectric, with the local server shared between main() and the app, so that "net" reaches it. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> test) throws InitializationError {
            super(test);
        }

        /**
         * Classes of the localserver package are left to the normal class loader rather than
         * Robolectric's instrumenting one, so the static server that main starts and the one the
         * app's code reaches are the same objects.
         */
        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("localserver").build();
        }
    }

    /**
     * Printed after boot and on "help"; the first word of each alternative is a case of command,
     * except the first alternative, which falls through to callGame.
     */
    static final String HELP = "commands: <UnityEventHandler method> args | sdk <DalneTroApi method> args"
            + " | click <id> | item <list-id> <position> | scratch <id> | type <id> <text> | back"
            + " | pick <file> | broadcast <action> | alarm | job <class> | wait <seconds> | net on|off"
            + " | screen <file.png> | nativead facebook|admob | mopub | help | quit";

    /** The app's server address (its server-address strings). */
    static final String SERVER = "http://127.0.0.1:8731";
    /**
     * Set at the start of console; every system service and shadow lookup goes through it.
     */
    Application app;
    /**
     * push and peek work at the head, which is the visible screen; the tail is the game screen
     * started in console.
     */
    final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * How many toasts and notifications settle has already printed, so each pass reports only the
     * new ones.
     */
    int toasts, notifications;
    /** The latest start that asks the system for a file, and the screen that asked. */
    Intent asked;
    /**
     * pick delivers the chosen file to this screen and then clears asked.
     */
    Activity asker;

    public static void main(String[] args) throws Exception {
        // Robolectric prints a notice for each broadcast that several receivers match; the app's are shown instead
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true) {
            @Override
            public PrintStream format(String format, Object... values) {
                // Only output that goes through format is filtered; other writes to standard error
                // pass unchanged.
                return format.contains("Matching wrappers") ? this : super.format(format, values);
            }
        });
        // Started before JUnit runs, so the server is already up when the app boots and makes its
        // first requests.
        LocalServer.start(SERVER);
        Result result = new JUnitCore().run(AppConsole.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when console finished without failures, after each failure's
        // trace has been printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void console() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowView.setUseRealViewAnimations(true);
        // Installed before any screen starts, so a bind to the billing intent during boot finds
        // the stub.
        installStore();
        // The SDK service is created once, and its binder is handed to every bindService call for
        // DalneTroService, so no second service instance is created.
        IBinder sdk = Robolectric.buildService(DalneTroService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DalneTroService.class),
                new ComponentName(app, DalneTroService.class), sdk);
        // setup takes the game screen through create, start and resume to visible; it stays at the
        // bottom of the stack for the whole session.
        screens.push(Robolectric.buildActivity(UnityPlayerActivity.class).setup());
        System.out.println("booted " + app.getClass().getSimpleName() + ", screen " + top().getClass().getSimpleName());
        // Lets work posted during boot run before the first prompt.
        settle();
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        prompt();
        // Loops until end of input or quit, printing the prompt again after each line; returning
        // from console ends the test, and main turns that into the exit code.
        for (String line; (line = in.readLine()) != null; prompt()) {
            // Leading blanks are trimmed, so an empty or blank line becomes one empty word, which
            // the empty case ignores.
            String[] words = line.trim().split("\\s+");
            try {
                if (!command(words)) {
                    return;
                }
            } catch (Exception e) {
                // Reflective calls wrap the app's own exception, so its cause is printed; any
                // exception ends only the current line, not the session.
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                System.out.println("error: " + cause);
            }
            // Runs even after an error, so work that the failing call posted still happens.
            settle();
        }
    }

    /** False on quit. */
    private boolean command(String[] words) throws Exception {
        // Commands that need an argument get an empty string when it is missing; commands that
        // read words[2] fail with an index error, which console prints.
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "":
                break;
            case "help":
                System.out.println(HELP);
                break;
            case "quit":
                // Screens are taken down newest first through pause, stop and destroy.
                while (!screens.isEmpty()) {
                    screens.pop().pause().stop().destroy();
                }
                System.out.println("bye");
                return false;
            case "click": {
                View view = find(arg);
                // A hidden or disabled view is not clicked, and performClick also returns false
                // when the view has no click listener.
                System.out.println(view != null && view.isShown() && view.isEnabled() && view.performClick()
                        ? "clicked " + arg : "cannot click " + arg);
                break;
            }
            case "item": {
                View list = find(arg);
                int position = Integer.parseInt(words[2]);
                View item = null;
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).scrollToPosition(position);
                    shadowOf(getMainLooper()).idle();
                    RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
                    item = holder == null ? null : holder.itemView;
                } else if (list instanceof ViewGroup) {
                    // For other view groups the position is a child index; an index out of range
                    // gives null.
                    item = ((ViewGroup) list).getChildAt(position);
                }
                System.out.println(item != null && item.isShown() && item.performClick() ? "clicked " + arg + " item " + position
                        : "cannot click " + arg + " item " + position);
                break;
            }
            case "scratch":
                scratch(arg);
                break;
            case "sdk":
                callSdk(words);
                break;
            case "type": {
                View view = find(arg);
                // The words after the id are rejoined with single spaces, so runs of blanks in the
                // input collapse.
                String text = words.length > 2 ? String.join(" ", Arrays.copyOfRange(words, 2, words.length)) : "";
                if (view instanceof EditText) {
                    ((EditText) view).setText(text);
                    System.out.println("typed into " + arg);
                } else {
                    System.out.println("no text field " + arg);
                }
                break;
            }
            case "back": {
                // A showing dialog gets the key, down then up, like a hardware back press;
                // otherwise the top screen's onBackPressed runs, and settle pops that screen later
                // if it finishes.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    top().onBackPressed();
                }
                break;
            }
            case "pick":
                // Only one open request is kept: a newer one found in settle replaces it, and a
                // pick clears it.
                if (asked == null) {
                    System.out.println("nothing asks for a file");
                } else {
                    // The path is made absolute and returned as a file Uri, the way a picker would
                    // answer.
                    shadowOf(asker).receiveResult(asked, Activity.RESULT_OK,
                            new Intent().setData(Uri.fromFile(new File(arg).getAbsoluteFile())));
                    System.out.println("picked " + arg + " for " + asked.getAction());
                    asked = null;
                }
                break;
            case "broadcast":
                // The intent carries only the action, with no extras and no component.
                app.sendBroadcast(new Intent(arg));
                break;
            case "alarm":
                fireAlarms();
                break;
            case "job":
                runJob(arg);
                break;
            case "wait": {
                // time passes as on a device: while the window asks for frames it is drawn at each one,
                // else the clock goes on to the next due task
                long end = SystemClock.uptimeMillis() + (long) (Double.parseDouble(arg) * 1000);
                frame();
                for (long now = SystemClock.uptimeMillis(); now < end; now = SystemClock.uptimeMillis()) {
                    long next = shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis();
                    // Zero means no task is scheduled, so the clock may go straight to end.
                    // Example: now 1000, end 1500, next task at 1200: a clean window idles 200 ms
                    // up to the task, while a dirty window or an overdue task advances only 16 ms,
                    // one frame.
                    long to = next == 0 ? end : next;
                    if (window().isDirty() || to <= now) {
                        to = now + 16;
                    }
                    // min stops the clock from passing end, so the loop ends exactly there.
                    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(to, end) - now));
                    // Drawing after each step shows animations at the new clock time.
                    frame();
                }
                break;
            }
            case "nativead":
                NativeAdExample.show(top(), arg);
                break;
            case "mopub":
                // Both examples act on the visible screen, and each prints its own results.
                MoPubExample.banner(top());
                MoPubExample.video(top());
                break;
            case "net": {
                ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
                // Any word other than "off" sets a connected Wi-Fi network; "off" clears the
                // active network.
                shadowOf(network).setActiveNetworkInfo(arg.equals("off") ? null : ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
                // The local server's online flag follows the same word, so the server side matches
                // what the app's connectivity check sees.
                LocalServer.start(SERVER).setOnline(!arg.equals("off"));
                System.out.println("network " + (arg.equals("off") ? "off" : "on"));
                break;
            }
            case "screen": {
                try (FileOutputStream out = new FileOutputStream(arg)) {
                    // The file holds the same drawing that frame produces, which is the dialog if
                    // one is showing.
                    frame().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("wrote " + arg);
                break;
            }
            default:
                // Any other first word is taken as a UnityEventHandler method name.
                callGame(words);
        }
        return true;
    }

    /** The game's call: the public method of UnityEventHandler with that name and number of arguments. */
    private void callGame(String[] words) throws Exception {
        // The first public method with that name and argument count is used; getMethods has no
        // fixed order, so overloads with the same count are not told apart. Example: "foo 3 yes"
        // calls foo(int, boolean) with 3 and false, because parseBoolean accepts only "true".
        for (Method method : UnityEventHandler.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(words[0]) && types.length == words.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // The word "" typed as two quote marks stands for an empty string, which
                    // whitespace splitting cannot produce otherwise.
                    String word = words[i + 1].equals("\"\"") ? "" : words[i + 1];
                    // Only int and boolean are converted; every other parameter gets the raw word,
                    // so a parameter type other than String makes invoke fail, and the failure is
                    // printed as an error.
                    args[i] = types[i] == int.class ? Integer.parseInt(word)
                            : types[i] == boolean.class ? Boolean.parseBoolean(word) : word;
                }
                // Runs on the object that getInstance returns; static methods ignore it.
                Object result = method.invoke(UnityEventHandler.getInstance(), args);
                // void calls print nothing; other calls print their result, null included.
                if (method.getReturnType() != void.class) {
                    System.out.println("= " + result);
                }
                return;
            }
        }
        System.out.println("unknown command: " + words[0]);
    }

    /** A call on the reward SDK's binder that the app bound: the method with that name and number of arguments. */
    private void callSdk(String[] words) throws Exception {
        // getCore is null until the app has bound the SDK service, and then the loop matches
        // nothing and the not-bound message is printed.
        DalneTroApi api = LuckyDogSdk.getInstance(app).getCore();
        for (Method method : DalneTroApi.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // words[1] is the method name and the words from index 2 on are its arguments, so the
            // count check subtracts two.
            if (api != null && words.length > 1 && method.getName().equals(words[1]) && types.length == words.length - 2) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 2];
                    // Also parses int[] from a comma list, e.g. "1,2,3" to {1, 2, 3}; the ""
                    // shorthand of callGame is not applied here.
                    args[i] = types[i] == int.class ? Integer.parseInt(word) : types[i] == boolean.class
                            ? Boolean.parseBoolean(word) : types[i] == int[].class
                            ? Arrays.stream(word.split(",")).mapToInt(Integer::parseInt).toArray() : word;
                }
                // The result is printed even for void methods, which show as = null.
                System.out.println("= " + method.invoke(api, args));
                return;
            }
        }
        System.out.println(api == null ? "the reward SDK is not bound" : "unknown sdk call: " + String.join(" ", words));
    }

    /** A finger's drag over the whole of the view: down, moves row by row, up; drawn as the screen would. */
    private void scratch(String name) {
        View view = find(name);
        // A view that has no size yet cannot be scratched, and a zero-size bitmap would throw.
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            System.out.println("cannot scratch " + name);
            return;
        }
        // The view is drawn once before the touches and once after, as the screen would between
        // frames; the bitmap itself is not kept.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // Rows are 8 dp apart. Example: at density 1, a view 100 px tall gets rows at y = 0, 8,
        // ..., 96, which is thirteen rows with two moves each, from the left edge to the right
        // edge.
        float step = 8 * view.getResources().getDisplayMetrics().density;
        long start = SystemClock.uptimeMillis(), time = start;
        view.dispatchTouchEvent(MotionEvent.obtain(start, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (float y = 0; y <= view.getHeight(); y += step) {
            for (float x : new float[]{0, view.getWidth()}) {
                // Each event is 10 ms after the one before, and all share the down time start; in
                // the example the up event lands 270 ms after start.
                view.dispatchTouchEvent(MotionEvent.obtain(start, time += 10, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, time += 10, MotionEvent.ACTION_UP, view.getWidth(), view.getHeight(), 0));
        view.draw(new Canvas(screen));
        // the drag takes its time, and the view looks at what was scratched a moment after the finger lifts
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(time - start + 250));
        if (view instanceof ScratchView) {
            // The ScratchView's handler may run on its own looper, which idling the main one does
            // not drain.
            shadowOf(((ScratchView) view).handler.getLooper()).idle();
        }
        System.out.println("scratched " + name);
    }

    /** The top window (or the showing dialog) drawn at the clock's time, as the system draws a frame. */
    private Bitmap frame() {
        View root = window();
        // Each size is at least 1 because createBitmap throws for a zero width or height, as a
        // window that has not been laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        // mAttachInfo is null until the view is attached; animations read its drawing time while
        // drawing, so setting it to the clock makes each frame show the animation at the current
        // time.
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        if (attachInfo != null) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        }
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The top window's view, or the showing dialog's. */
    private View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is used only while it is showing; a dismissed one falls back to the
        // top screen's window.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private Activity top() {
        // console always keeps at least the game screen on the stack until quit.
        return screens.peek().get();
    }

    private View find(String name) {
        // Names resolve through the app's own package resources; a showing dialog is searched
        // first, so an id present in both resolves to the dialog's view.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : top().findViewById(id);
    }

    /** What the system does after a line: runs due work, starts what the app started, and shows what it told. */
    private void settle() throws Exception {
        // Repeats 50 ms passes until three in a row find nothing to do, so work posted from
        // background threads during the sleeps is still handled; any pass that takes a started
        // intent or pops a screen resets the count.
        for (int quiet = 0; quiet < 3; ) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            boolean worked = false;
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; worked = true) {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                // Intents whose component is not a Service are dropped, though taking one still
                // counts as work.
                if (!Service.class.isAssignableFrom(type)) {
                    continue;
                }
                Class<? extends Service> service = type.asSubclass(Service.class);
                System.out.println("service <- " + service.getSimpleName());
                // Each start makes a new service instance, which is created and given one start
                // command with flags 0 and start id 1; it is not destroyed here.
                Robolectric.buildService(service, intent).create().startCommand(0, 1);
            }
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; worked = true) {
                // An intent with no component is a request to the system, for example for a file;
                // it is kept for pick rather than starting a screen.
                if (intent.getComponent() == null) {
                    asked = intent;
                    asker = top();
                    System.out.println("system <- " + intent.getAction() + " (answer with pick <file>)");
                    continue;
                }
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // When the game screen is asked for while the bottom screen is still the live game
                // instance, every screen above it is closed, and no second game screen is pushed.
                if (screen == UnityPlayerActivity.class && screens.peekLast().get() == UnityPlayerActivity.instance) {
                    while (screens.size() > 1) {
                        screens.pop().pause().stop().destroy();
                    }
                    System.out.println("screen <- UnityPlayerActivity (brought to the front)");
                    continue;
                }
                // Any other screen is set up with its intent and becomes the top; for a
                // ProxyActivity, the class of the screen it hosts is printed as well.
                screens.push(Robolectric.buildActivity(screen, intent).setup());
                Activity activity = top();
                System.out.println("screen <- " + screen.getSimpleName() + (activity instanceof ProxyActivity
                        && ((ProxyActivity) activity).proxyHelper.target != null
                        ? " " + ((ProxyActivity) activity).proxyHelper.target.getClass().getSimpleName() : ""));
            }
            // Finishing screens are popped from the top down, but the bottom screen stays even if
            // it finishes.
            while (screens.size() > 1 && top().isFinishing()) {
                screens.pop().pause().stop().destroy();
                System.out.println("screen <- " + top().getClass().getSimpleName() + " (back)");
                worked = true;
            }
            quiet = worked ? 0 : quiet + 1;
        }
        java.util.List<Toast> shown = shadowOf(app).getShownToasts();
        // Compared with toasts, so only toasts shown since the last settle are announced.
        for (; toasts < shown.size(); toasts++) {
            System.out.println("toast <- " + ShadowToast.getTextOfLatestToast());
        }
        java.util.List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        for (; notifications < posted.size(); notifications++) {
            Notification notification = posted.get(notifications);
            System.out.println("notification <- " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        // Notifications may have been cancelled since the last pass; clamping the counter to the
        // current count lets later ones be printed instead of skipped.
        notifications = Math.min(notifications, posted.size());
    }

    private void fireAlarms() throws Exception {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Cancelled before delivery, so no alarm stays scheduled after the command, repeating
            // ones included.
            alarms.cancel(alarm.operation);
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            System.out.println("alarm <- " + intent.getAction());
            // An explicit broadcast gets a fresh receiver instance whose onReceive runs at once
            // with the application; other operations are sent as their PendingIntent, and whatever
            // they start appears in settle.
            if (intent.getComponent() != null && shadowOf(alarm.operation).isBroadcastIntent()) {
                ((BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor()
                        .newInstance()).onReceive(app, intent);
            } else {
                alarm.operation.send();
            }
        }
    }

    /** The job's service as the system runs it: created, the job started, destroyed once the job is done. */
    private void runJob(String name) throws Exception {
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            String service = job.getService().getClassName();
            // Matches the full class name or a dotted suffix of it; only the first matching
            // pending job runs.
            if (service.equals(name) || service.endsWith("." + name)) {
                System.out.println("job <- " + service);
                // One-off jobs are cancelled so they leave the pending list; periodic ones stay
                // and can be run again.
                if (!job.isPeriodic()) {
                    app.getSystemService(JobScheduler.class).cancel(job.getId());
                }
                ServiceController<? extends JobService> controller =
                        Robolectric.buildService(Class.forName(service).asSubclass(JobService.class)).create();
                // onStartJob gets null parameters; a true result means the job goes on running, so
                // the service is kept rather than destroyed.
                boolean running = controller.get().onStartJob(null);
                shadowOf(getMainLooper()).idle();
                if (!running) {
                    controller.destroy();
                }
                return;
            }
        }
        System.out.println("no job " + name);
    }

    /** The Play Store with its billing service, as a device has it. */
    private void installStore() throws Exception {
        // The component, its intent filter and a binding of the billing intent to a local
        // InAppBillingService make the app's billing bind succeed.
        ComponentName store = new ComponentName("com.android.vending", InAppBillingService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForService(store,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending")
                        .setComponent(store), store, new InAppBillingService());
    }

    private static void prompt() {
        System.out.print("> ");
        // Flushed because the prompt has no line end and would otherwise wait in the buffer.
        System.out.flush();
    }
}
