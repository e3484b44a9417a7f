package com.u3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.a.sdk.SDK;
import com.a.sdk.net.LoggingInterceptor;
import com.a.sdk.ui.dialog.BaseDialog;
import com.a.sdk.ui.dialog.LoadingDialog;
import com.a.sdk.ui.dialog.WebDialog;
import com.a.sdk.ui.dialog.floatwindow.FloatManager;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Delayed;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.server.GameServer;

/**
 * Shared by the tests and the start example: the server stand-in, MainActivity booted under
 * Robolectric as the app does, Unity's calls sent through AfSdk_Event, and the user's part played
 * on the SDK's dialogs (find the showing dialog, tap a view by its text, type into its fields).
 * Waits are bounded: background work (RxJava's io and computation work, on the harness's own pool,
 * and OkHttp calls) runs on real threads while the main looper is idled and Android's clock is
 * moved on with real time. Each harness starts from a fresh process's SDK state; stop() it after.
 */
public class GameHarness {
    public static final long WAIT_MILLIS = 10000;
    /** RxJava's io and computation work runs here, so the harness sees what is running or due. */
    private static final ScheduledThreadPoolExecutor BACKGROUND = new ScheduledThreadPoolExecutor(32, work -> {
        Thread thread = new Thread(work, "RxHarness");
        thread.setDaemon(true);
        return thread;
    });

    static {
        BACKGROUND.setRemoveOnCancelPolicy(true);
    }

    private static GameServer running;
    /** Tests may stop it and start a new one (a server that forgot its sessions). */
    public GameServer server;
    public final MainActivity activity;

    public GameHarness() throws IOException {
        this(false);
    }

    /**
     * fromLauncher: the app starts as a person starts it, from the launcher activity the manifest
     * names (the splash, which starts MainActivity); otherwise MainActivity is built directly.
     */
    public GameHarness(boolean fromLauncher) throws IOException {
        freshProcess();
        Scheduler background = Schedulers.from(BACKGROUND);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> background);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> background);
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> background);
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> background);
        server = startServer();
        activity = fromLauncher ? launch() : Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash;
        try {
            splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Intent[] next = new Intent[1];
        if (!waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null))
            throw new AssertionError("the launcher started nothing");
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /**
     * The app's settings name port 18080: a server a failed test left running is stopped, and
     * another run on this machine holding the port is waited for a while.
     */
    public static GameServer startServer() throws IOException {
        if (running != null)
            running.stop();
        for (long end = System.currentTimeMillis() + 30000; ; ) {
            try {
                return running = new GameServer().start();
            } catch (BindException e) {
                if (System.currentTimeMillis() > end)
                    throw e;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException stop) {
                    throw e;
                }
            }
        }
    }

    /**
     * Robolectric keeps static fields from test to test; a new process has none of the SDK's
     * session (init, user, quick login, dialogs, float button, last token refresh) nor Unity's messages.
     */
    private static void freshProcess() {
        try {
            Field sdk = SDK.class.getDeclaredField("mInstance");
            sdk.setAccessible(true);
            sdk.set(null, null);
            Field refreshed = LoggingInterceptor.class.getDeclaredField("lastRefreshTime");
            refreshed.setAccessible(true);
            refreshed.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        FloatManager.instance = null;
        BaseDialog.mDialogs.clear();
        UnityPlayer.MESSAGES.clear();
    }

    /** Unity's "Init", the agreement accepted when it shows, until the SDK's init is done. */
    public GameHarness init() {
        send("Init");
        waitFor(() -> SDK.getInstance().getInitBean() != null || dialog() != null);
        if (SDK.getInstance().getInitBean() == null && dialog() != null)
            tap("Agree and continue");
        if (!waitFor(() -> SDK.getInstance().getInitBean() != null))
            throw new AssertionError("SDK init not done");
        return this;
    }

    /** Init, then Unity's "Login" and the user's taps: Guest, then OK on the visitor dialog. */
    public GameHarness guestLogin() {
        init();
        send("Login");
        tap("Guest");
        tap("OK");
        if (!waitFor(() -> UnityPlayer.MESSAGES.contains("SDKManager.JavaEvent: LoginSuccess")))
            throw new AssertionError("no LoginSuccess: " + UnityPlayer.MESSAGES);
        return this;
    }

    /** One Unity call, as Unity makes it, then the app runs until it is idle. */
    public void send(String event) {
        activity.AfSdk_Event(event);
        idle();
    }

    public void stop() {
        for (BaseDialog dialog : BaseDialog.mDialogs)
            dialog.dismiss();
        BaseDialog.mDialogs.clear();
        server.stop();
        // Work still retrying or counting down on RxJava's threads is dropped.
        BACKGROUND.getQueue().clear();
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxJavaPlugins.setComputationSchedulerHandler(null);
        RxJavaPlugins.setNewThreadSchedulerHandler(null);
        RxJavaPlugins.setSingleSchedulerHandler(null);
    }

    /** Runs the main looper (and Android's clock) until it and RxJava's threads are quiet. */
    public void idle() {
        int quiet = 0;
        for (long end = System.currentTimeMillis() + WAIT_MILLIS; quiet < 5 && System.currentTimeMillis() < end; ) {
            quiet = step() ? 0 : quiet + 1;
        }
    }

    /** Runs the app until the condition holds; false if it doesn't within WAIT_MILLIS. */
    public boolean waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + WAIT_MILLIS; System.currentTimeMillis() < end; ) {
            step();
            if (condition.getAsBoolean()) {
                idle();
                return true;
            }
        }
        return false;
    }

    /** One round: 20 ms of real and Android time; true if something ran or is running. */
    private boolean step() {
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || backgroundBusy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return busy;
    }

    /** RxJava work running or due within 3 s (a retry's delay; not a repeating timer), or an OkHttp call running. */
    private static boolean backgroundBusy() {
        if (BACKGROUND.getActiveCount() > 0)
            return true;
        for (Runnable work : BACKGROUND.getQueue())
            if (!((RunnableScheduledFuture<?>) work).isPeriodic() && ((Delayed) work).getDelay(TimeUnit.MILLISECONDS) < 3000)
                return true;
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().startsWith("OkHttp http") && thread.getState() == Thread.State.RUNNABLE)
                return true;
        return false;
    }

    /** Every window's root view: the activity's, dialogs, the float button, the top message. */
    public List<View> windows() {
        return WindowManagerGlobal.getInstance().getWindowViews();
    }

    /** The SDK dialog the user sees (the newest showing one; the loading spinner doesn't count), or null. */
    public BaseDialog dialog() {
        List<BaseDialog> dialogs = new ArrayList<>(BaseDialog.mDialogs);
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            BaseDialog dialog = dialogs.get(i);
            if (dialog.isShowing() && !(dialog instanceof LoadingDialog)
                    && dialog.getWindow().getDecorView().getVisibility() == View.VISIBLE)
                return dialog;
        }
        return null;
    }

    /** Taps the view the user sees with this text (or starting with it), then idles. */
    public void tap(String text) {
        View view = find(text);
        if (view == null)
            throw new AssertionError("no \"" + text + "\" in " + describe());
        tap(view);
    }

    /** Taps a view as a finger would: its own (or its parent's) click, or its list row's item click. */
    public void tap(View view) {
        if (!view.isEnabled())
            throw new AssertionError(view + " is disabled, in " + describe());
        for (View v = view; ; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            if (!(v.getParent() instanceof View)) {
                view.performClick();
                break;
            }
        }
        idle();
    }

    /** The showing web page's own Close link: it calls the page bridge's closePage (no JavaScript runs here). */
    public void closePage() {
        ((WebDialog) dialog()).closePage();
        idle();
    }

    /** The visible views the user sees on top: a drop-down (popup window) if one shows, else the dialog. */
    public List<View> views() {
        View root = null;
        for (View window : windows())
            if (window.getVisibility() == View.VISIBLE && window.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
                root = window;
        if (root == null && dialog() != null)
            root = dialog().getWindow().getDecorView();
        List<View> views = new ArrayList<>();
        if (root != null)
            collect(root, views);
        return views;
    }

    /** The first view of this class the user sees (e.g. a drawn arrow with no text). */
    public <T extends View> T find(Class<T> type) {
        for (View view : views())
            if (type.isInstance(view))
                return type.cast(view);
        throw new AssertionError("no " + type.getSimpleName() + " in " + describe());
    }

    public View find(String text) {
        List<View> views = views();
        for (View view : views)
            if (view instanceof TextView && !(view instanceof EditText)
                    && ((TextView) view).getText().toString().trim().equals(text))
                return view;
        for (View view : views)
            if (view instanceof TextView && !(view instanceof EditText)
                    && ((TextView) view).getText().toString().trim().startsWith(text))
                return view;
        return null;
    }

    /** Types into the field the user sees whose hint is this (or starts with it). */
    public void type(String hint, String text) {
        for (View view : views())
            if (view instanceof EditText && ((EditText) view).getHint() != null
                    && ((EditText) view).getHint().toString().startsWith(hint)) {
                ((EditText) view).setText(text);
                idle();
                return;
            }
        throw new AssertionError("no field \"" + hint + "\" in " + describe());
    }

    /** What the user sees in one line: the dialog's class and its texts (a field's hint in brackets when empty). */
    public String describe() {
        BaseDialog dialog = dialog();
        StringBuilder line = new StringBuilder(dialog == null ? "no dialog" : dialog.getClass().getSimpleName()).append(":");
        for (View view : views())
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString()
                        : "[" + text.getHint() + "]";
                if (!shown.trim().isEmpty())
                    line.append(" | ").append(shown.trim().replace("\n", " "));
            }
        return line.toString();
    }

    private static void collect(View view, List<View> into) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        into.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), into);
    }
}
