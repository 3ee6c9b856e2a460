package start;

import com.elnenor.stickvar.aligames.Game;
import com.elnenor.stickvar.aligames.shootAndroid;
import com.unity3d.player.UnityPlayer;
import com.welvolin.tools.SdkManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (README: mvn -q test-compile exec:exec@start): starts the game as the
 * launcher does, under Robolectric, with the local server and the stand-ins of stubs/, prints
 * what the screen shows and what the Unity stand-in received, then plays the Unity scripts' part
 * for one reward video and one purchase. main runs the one method below in Robolectric's sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class StartGame {
    /**
     * Runs the test through JUnitCore so the Robolectric runner builds its sandbox; the exit
     * status is 0 only when the test passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartGame.class);
        for (Failure f : result.getFailures()) {
            System.out.println("start failed: " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private shootAndroid game;
    /**
     * Index of the first UnityPlayer message not yet printed; unity() moves it to the end, and the
     * waits below end only once a message beyond it arrives.
     */
    private int unitySeen = 0;

    @Test
    public void start() throws Exception {
        game = Game.launch().get();
        System.out.println("shootAndroid created and resumed; the screen shows:");
        screen();
        // Waits for the game's start, then runs 300 more before the screen is read again.
        Game.runUntil(() -> Game.started(game), 10000);
        Game.run(300);
        System.out.println("welcome overlay gone, ad SDKs started: " + Game.adSdksStarted() + "; the screen shows:");
        screen();
        unity();

        System.out.println("Unity script: SdkManager.ShowAdv(2, 2 /* reward video */, 0, 0, \"f10020|20|1|看完视频领20钻|0\", 0, -1, -1, 0, \"\")");
        System.out.println("  returns serial " + SdkManager.ShowAdv(2, 2, 0, 0, "f10020|20|1|看完视频领20钻|0", 0, -1, -1, 0, ""));
        Game.runUntil(() -> {
            if (Game.launchStarted(game) != null) System.out.println("  the ad plays in its own activity");
            return UnityPlayer.sentMessages.size() > unitySeen;
        }, 20000);
        unity();

        System.out.println("Unity script: SdkManager.ShowPurchase(12, \"1\", -1, \"\")  (the billing stand-in answers unpaid)");
        SdkManager.ShowPurchase(12, "1", -1, "");
        Game.runUntil(() -> UnityPlayer.sentMessages.size() > unitySeen, 5000);
        unity();
    }

    private void screen() {
        List<String> texts = Game.texts(game.getWindow().getDecorView());
        // An empty list means the decor view holds no text, which is reported as the Unity view.
        if (texts.isEmpty()) System.out.println("  (the Unity view, no text)");
        // Continuation lines of a multi-line text keep the two-space indent.
        for (String t : texts) System.out.println("  " + t.replace("\n", "\n  "));
    }

    private void unity() {
        List<String[]> sent = UnityPlayer.sentMessages;
        if (sent.size() == unitySeen) System.out.println("Unity received nothing yet");
        for (; unitySeen < sent.size(); unitySeen++) {
            String[] m = sent.get(unitySeen);
            // Each message is read as object, method and argument, so it must hold at least three
            // entries.
            System.out.println("Unity received " + m[0] + "." + m[1] + "(\"" + m[2] + "\")");
        }
    }
}
