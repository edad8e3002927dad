/*
 * Runs every test twice: once on MainActivity, whose X5 web view wraps an Android WebView, and
 * once on MainActivityWebkit, which uses one directly. Each test resets the ad singleton and the
 * sign-in account, then builds the screen. It then calls the JavaScript bridge by reflection and
 * checks the last script the screen evaluated, or drives the lifecycle, keys and activity results.
 * Calls that end in System.exit run under a security manager that refuses the exit.
 */
package com.example.carson_ho.webview_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvilia.toponlib.JuHeAdSdk;
import com.huawei.hms.ads.banner.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** Both game screens: the page, the JS bridge, pause/resume, keys and sign-in. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GameScreenTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Each row is one run of every test; name = {0} puts the screen name in the test report.
        return Arrays.asList(new Object[]{"MainActivityWebkit"}, new Object[]{"MainActivity"});
    }

    private final boolean x5;
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    public GameScreenTest(String screen) {
        // True for the X5 screen; the helpers below choose their view and static methods by this
        // flag.
        x5 = screen.equals("MainActivity");
    }

    @Before
    public void openScreen() {
        // These are reset before the screen is built, because building it initializes ads and
        // signs in. Otherwise the singleton would carry the previous run's ads; this way the
        // account starts empty on every run.
        ReflectionHelpers.setStaticField(JuHeAdSdk.class, "instance", null);
        JuHeAdSdk.tdEventListener = events::add;
        SignInCenter.get().updateAuthHuaweiId(null);
        controller = x5 ? Robolectric.buildActivity(MainActivity.class)
                : Robolectric.buildActivity(MainActivityWebkit.class);
        activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView webView() {
        // The X5 wrapper's getView returns the Android WebView on which the shadow records loads
        // and scripts.
        return x5 ? (WebView) ((MainActivity) activity).mWebview.getView() : ((MainActivityWebkit) activity).mWebview;
    }

    private String lastJs() {
        return shadowOf(webView()).getLastEvaluatedJavascript();
    }

    private Object call(String name, Object... args) throws Exception {
        // The screen registers its bridge under the name android. Methods are matched by name
        // only, and the first one in getMethods order wins. The arguments must fit its parameters;
        // for example, call("pay", 3) passes a boxed Integer.
        Object bridge = shadowOf(webView()).getJavascriptInterface("android");
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                try {
                    return method.invoke(bridge, args);
                } catch (InvocationTargetException e) {
                    // Rethrows the bridge method's own exception instead of the reflection
                    // wrapper, so that refusingExit can catch the SecurityException raised by
                    // System.exit inside quitgame.
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private void press(int keyCode) {
        // Calls onKeyDown directly rather than dispatching the event, so only the screen's own key
        // handling runs.
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private boolean navigationHidden() {
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
    }

    private void clearNavigationFlags() {
        // Clearing first lets navigationHidden show that the call under test set the flag again,
        // rather than some earlier call.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
    }

    private static int countBanners(View view) {
        // A banner counts once and its children are not searched; other view groups are walked
        // recursively.
        if (view instanceof BannerView) {
            return 1;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countBanners(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    /** Runs an action that ends in System.exit, refusing the exit so that the test JVM lives on. */
    private static void refusingExit(ThrowingRunnable action) throws Exception {
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so that only checkExit refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // fail throws an AssertionError, which the catch below does not take, so an action
            // that never exits fails the test.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
    }

    private interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void pageLoadsAndBridgeLogsInOnceAndPays() throws Exception {
        assertEquals("file:///android_asset/web/index.html", shadowOf(webView()).getLastLoadedUrl());
        assertFalse(webView().getSettings().getAllowUniversalAccessFromFileURLs());
        // Android serves System's android_id from Secure; Robolectric's settings keep the two apart.
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");

        call("GameStart");
        // GameStart answers with LoginFinish, carrying the device id written above.
        assertEquals("SDK.LoginFinish(\"a1b2c3d4\");", lastJs());

        clearNavigationFlags();
        // pay echoes its amount into PaySuccess and hides the navigation bar again.
        call("pay", 3);
        assertEquals("SDK.PaySuccess(3);", lastJs());
        assertTrue(navigationHidden());

        // A second GameStart evaluates no new script; the last one is still PaySuccess, so login
        // happens once per screen.
        call("GameStart");
        assertEquals("SDK.PaySuccess(3);", lastJs());
    }

    @Test
    public void bridgeShowsVideoAndInterstitial() throws Exception {
        call("showVideo", 1);
        // The video has been shown and logged, but its success script comes after a delay; 300 ms
        // more of looper clock delivers it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("videoStart"));
        assertFalse("SDK.videoSuccess();".equals(lastJs()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("SDK.videoSuccess();", lastJs());

        call("showChaPing", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("chaPingShow"));
    }

    @Test
    public void bridgeBannerCallsAndButtonCheck() throws Exception {
        assertEquals(true, call("showGGBtn", 1));

        // The banner sits somewhere under the decor view, hence the recursive count; CloseBannerAD
        // removes it.
        JuHeAdSdk.getInstance().showBanner(null);
        assertEquals(1, countBanners(activity.getWindow().getDecorView()));
        call("CloseBannerAD", 1);
        assertEquals(0, countBanners(activity.getWindow().getDecorView()));

        clearNavigationFlags();
        call("closebanner");
        assertTrue(navigationHidden());
        // Only on the X5 screen does the test call showBanner and quitgame; quitgame both finishes
        // the activity and calls System.exit.
        if (x5) {
            clearNavigationFlags();
            call("showBanner", 1);
            assertTrue(navigationHidden());
            refusingExit(() -> call("quitgame"));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void pauseAndResumeTellThePageAndDestroyRemovesTheView() {
        // Pausing tells the page the screen went off and pauses the web view; resuming tells it
        // the screen is on again.
        controller.pause();
        assertEquals("platfromsdk.screenOff();", lastJs());
        assertTrue(shadowOf(webView()).wasOnPauseCalled());
        controller.resume();
        assertEquals("platfromsdk.screenOn();", lastJs());

        WebView inner = webView();
        // On the X5 screen the wrapper, not the inner WebView, sits in the layout, so the wrapper
        // is the view whose parent must be gone after destroy.
        View view = x5 ? ((MainActivity) activity).mWebview : inner;
        controller.pause().stop().destroy();
        assertTrue(shadowOf(inner).wasDestroyCalled());
        assertNull(view.getParent());
    }

    @Test
    public void volumeKeysMoveOneStepAndBackFinishes() throws Exception {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starting two steps below the top, one press gives max - 1 and two more give max, since
        // the volume stops there. Starting from 2, one press down gives 1 and two more stop at 0.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 2, 0);
        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(max - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        press(KeyEvent.KEYCODE_VOLUME_UP);
        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        press(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        press(KeyEvent.KEYCODE_VOLUME_DOWN);
        press(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        refusingExit(() -> press(KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedSilentSignInOpensSignInAndOnlyStatusZeroKeepsTheAccount() {
        // With no stored account, the silent sign-in fails during start, so the screen has already
        // asked for sign-in with request code 8888.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(signIn);
        assertEquals(8888, signIn.requestCode);

        // Null data, an empty result, a non-zero status code and unparsable JSON are all rejected;
        // none of them stores an account.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", ""));
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"status\":{\"statusCode\":2012}}"));
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{bad"));
        assertNull(SignInCenter.get().getAuthHuaweiId());

        // Only status code 0 with a huaweiId stores the account, and the screen then logs a line
        // starting with rtnCode: under the AppActivity tag.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT",
                "{\"status\":{\"statusCode\":0},\"huaweiId\":{\"openId\":\"o-42\",\"displayName\":\"player\"}}"));
        assertNotNull(SignInCenter.get().getAuthHuaweiId());
        assertTrue(ShadowLog.getLogsForTag("AppActivity").stream().anyMatch(item -> item.msg.startsWith("rtnCode:")));
    }

    @Test
    public void networkIsAvailableOnlyWhenConnected() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as unavailable, and a connected Wi-Fi network counts as
        // available.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(x5 ? MainActivity.isNetworkAvailable(context) : MainActivityWebkit.isNetworkAvailable(context));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(x5 ? MainActivity.isNetworkAvailable(context) : MainActivityWebkit.isNetworkAvailable(context));
    }
}
