package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.preload.StubSdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UCGameSdkTest {
    private final List<Object> got = new ArrayList<>();
    /**
     * defaultSdk is shared by every case, hence the state reset in setUp.
     */
    private final UCGameSdk sdk = UCGameSdk.defaultSdk();
    private Activity activity;

    // shaped like shootAndroid's: private handlers, onInitSucc() takes no payload
    private final SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 1) private void onInitSucc() { got.add(1); }
        @Subscribe(event = 4) private void onLoginSucc(String sid) { got.add(4); got.add(sid); }
        @Subscribe(event = 7) private void onPaySucc(Bundle b) { got.add(7); got.add(b); }
        @Subscribe(event = 8) private void onPayFail(String msg) { got.add(8); }
        @Subscribe(event = 15) private void onExit(String msg) { got.add(15); }
    };

    @Before public void setUp() throws Exception {
        // the shell is a process-wide singleton: start each case uninitialised
        Field state = UCGameSdk.class.getDeclaredField("state");
        state.setAccessible(true);
        // A raw Class is used because the field's enum type is not visible here. "IDLE" must match
        // a constant name, or valueOf throws IllegalArgumentException.
        state.set(sdk, Enum.valueOf((Class) state.getType(), "IDLE"));
        Field core = UCGameSdk.class.getDeclaredField("sdk");
        core.setAccessible(true);
        // The core object is dropped too, so the next init cannot reuse one from an earlier case.
        core.set(sdk, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered before init so that event 1 is caught.
        sdk.registerSDKEventReceiver(receiver);
    }

    @After public void tearDown() {
        sdk.unregisterSDKEventReceiver(receiver);
        StubSdk.setPaid(false);
    }

    private void init() throws Exception {
        sdk.initSdk(activity, new SDKParams());
        // The cap is 500 rounds of 10 ms, about 5 s. If init never answers, got.get(0) below
        // throws IndexOutOfBoundsException instead of failing an assertion.
        for (int i = 0; i < 500 && !got.contains(1); i++) { // init runs on its own thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, got.get(0));
        got.clear();
    }

    private void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test public void loginBeforeInitThrows() throws Exception {
        try {
            sdk.login(activity, null);
            fail();
        } catch (AliNotInitException expected) { }
    }

    @Test public void initThenLoginAnswersSessionId() throws Exception {
        init();
        sdk.login(activity, null);
        idle();
        assertEquals(4, got.get(0));
        assertFalse(((String) got.get(1)).isEmpty());
    }

    @Test public void payIsUnpaidUntilTestSetsPaid() throws Exception {
        init();
        SDKParams order = new SDKParams();
        order.put("cp_order_id", "2020001");
        sdk.pay(activity, order);
        idle();
        // onPayFail records only its code, so exactly one entry means a single failure and nothing
        // else.
        assertEquals(1, got.size());
        assertEquals(8, got.get(0));
        got.clear();
        StubSdk.setPaid(true);
        sdk.pay(activity, order);
        idle();
        assertEquals(7, got.get(0));
        assertEquals("2020001", ((Bundle) got.get(1)).getString("cp_order_id"));
    }

    @Test public void exitAnswers15AndUnregisterStopsDelivery() throws Exception {
        init();
        sdk.exit(activity, null);
        idle();
        assertEquals(List.of(15), got);
        // After unregistering, the second exit must add nothing; the list stays [15].
        sdk.unregisterSDKEventReceiver(receiver);
        sdk.exit(activity, null);
        idle();
        assertEquals(List.of(15), got);
    }
}
