package com.elnenor.stickvar.aligames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alletia.nga.inner.NetworkClient;
import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.preload.StubSdk;

import com.qq.e.comm.managers.GDTADManager;
import com.umeng.commsdk.srtx.utils.Uandroid;
import com.unity3d.player.UnityPlayer;
import com.welvolin.tools.SdkManager;
import com.welvolin.tools.UcFs;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.welrotec.view.FsView;

import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The launcher's part for the start command and the tests: every address setting points at the
 * local server, shootAndroid is launched as the manifest declares it, and the program's timers
 * (real time) and main looper (Robolectric's clock) are run on together.
 */
public final class Game {
    private Game() {
    }

    /** Creates and resumes shootAndroid; the welcome overlay is showing when this returns. */
    public static ActivityController<shootAndroid> launch() throws IOException {
        // One local server answers all three address settings below.
        LocalServer server = LocalServer.start();
        System.setProperty(NetworkClient.HOST_PROPERTY, server.url());
        System.setProperty(SdkManager.NETPROBE_PROPERTY, server.url() + "/probe");
        System.setProperty(Uandroid.SERV_PROPERTY, server.url() + "/serv/stickwar.php");
        // the game's own static state outlives an activity, as in one process: the last run's
        // receiver leaves the UC SDK's bus, the flags the start sets begin unset, no ad is
        // showing, and the stand-ins' test switches are back at their defaults
        if (shootAndroid.shootinstance != null) {
            try {
                Field receiver = shootAndroid.class.getDeclaredField("ucreceiver");
                receiver.setAccessible(true);
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver((SDKEventReceiver) receiver.get(shootAndroid.shootinstance));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        UnityPlayer.sentMessages.clear();
        FsView.fsRegistry.clear();
        GDTADManager.stubNoAd = false;
        StubSdk.setPaid(false);
        StubSdk.setExitCancel(false);
        SdkManager.SplashOver = false;
        SdkManager.SdkInitFinished = false;
        ActivityController<shootAndroid> launch = Robolectric.buildActivity(shootAndroid.class);
        // as the manifest's screenOrientation asks; Robolectric does not apply it
        launch.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // setup runs create, start and resume, so the orientation set above is already in place
        // when onCreate runs.
        return launch.setup();
    }

    /** Launches the game and runs it until the welcome overlay is gone and the ad SDKs are up. */
    public static shootAndroid start() throws Exception {
        final shootAndroid game = launch().get();
        // The result is not checked here. After up to 10 s, start returns either way, then runs
        // 300 ms more so work posted at the start can settle.
        runUntil(() -> started(game), 10000);
        run(300);
        return game;
    }

    /** Whether the welcome overlay is gone and the ad SDKs have started. */
    public static boolean started(shootAndroid game) {
        return game.findViewById(R.id.belrevia_common_authortext) == null && adSdksStarted();
    }

    /** Whether the ad SDKs have started; the channel's starts on its own thread, after SdkInitFinished. */
    public static boolean adSdksStarted() {
        try {
            Field inited = UcFs.class.getDeclaredField("Inited");
            inited.setAccessible(true);
            // Inited is a private static field, hence getBoolean(null). SdkInitFinished is checked
            // first because the channel SDK starts after it.
            return SdkManager.SdkInitFinished && inited.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void run(long ms) throws InterruptedException {
        // The real sleep lets background threads progress. Advancing the looper clock by the same
        // span then runs the main-thread timers that came due meanwhile.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static boolean runUntil(BooleanSupplier done, long maxMs) throws InterruptedException {
        // Checks every 50 ms step. The returned value is a fresh check, so a condition met during
        // the last step still counts.
        for (long t = 0; t < maxMs && !done.getAsBoolean(); t += 50) {
            run(50);
        }
        return done.getAsBoolean();
    }

    /** The messages Unity received for method, in order. */
    public static List<String> unity(String method) {
        List<String> out = new ArrayList<>();
        // Held while iterating, because messages can be added from other threads while a test
        // reads them.
        synchronized (UnityPlayer.sentMessages) {
            for (String[] m : UnityPlayer.sentMessages) {
                // m[1] holds the method name and m[2] the message.
                if (m[1].equals(method)) out.add(m[2]);
            }
        }
        return out;
    }

    /** Plays the system's part for the next activity that from started; null when none. */
    public static Activity launchStarted(Activity from) {
        // getNextStartedActivity consumes the recorded intent, so each call handles the next
        // started activity once.
        Intent next = shadowOf(from).getNextStartedActivity();
        // An intent without an explicit component cannot be built here.
        if (next == null || next.getComponent() == null) return null;
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The activity is built with the intent so its extras reach the new activity.
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first view of type under root, depth first; null when none. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the visible text views under root, each line trimmed and its blank runs folded. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view is skipped along with everything under it.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().replaceAll("[ \\t\\u3000]+", " ").replaceAll(" ?\n ?", "\n").trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
