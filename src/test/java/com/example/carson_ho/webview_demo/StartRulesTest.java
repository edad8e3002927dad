/*
 * Checks two start-up rules. First, the ad SDK refuses a second init after the application's own.
 * Second, at API 22 the application hands a callback to QbSdk and sets x5Load only when that
 * callback reports the view init finished. The splash screen starts FirstActivity once, and again
 * after a restart.
 */
package com.example.carson_ho.webview_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.elvilia.toponlib.JuHeAdSdk;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The rules of the app start and the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    /** Records the X5 start instead of starting the X5 core, which Robolectric does not have. */
    @Implements(QbSdk.class)
    public static class ShadowQbSdk {
        /**
         * Static so the test can compare it with the app's callback and invoke it by hand.
         */
        static QbSdk.PreInitCallback callback;

        @Implementation
        protected static void initX5Environment(Context context, QbSdk.PreInitCallback cb) {
            // This only stores the callback, so x5Load changes when the test calls it and not
            // before.
            callback = cb;
        }
    }

    @Test
    @Config(shadows = ShadowQbSdk.class)
    public void adsInitOnceAndBelowAndroid6TheX5CoreIsStarted() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The application already initialized ads when it started, so this call is a repeat;
        // clearing first makes index 1 the second line this call logs under JuHeSdk.
        ShadowLog.clear();
        JuHeAdSdk.getInstance().initOnApplication(app, "YOUR_APP_ID", "", false);
        assertEquals("重复初始化", ShadowLog.getLogsForTag("JuHeSdk").get(1).msg);

        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static shared by every test, so it is set to API 22, below Android 6's 23,
        // and put back in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            MainApplication.x5Load = false;
            app.onCreate();
            assertFalse(MainApplication.x5Load);
            assertSame(app.cb, ShadowQbSdk.callback);
            ShadowQbSdk.callback.onViewInitFinished(true);
            assertTrue(MainApplication.x5Load);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void splashOpensFirstActivityOnceAndAgainOnRestart() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class).setup();
        // Nine seconds of looper clock let the splash's delayed start run; the null second read
        // shows FirstActivity was started once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(FirstActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A restart starts FirstActivity again.
        controller.pause().stop().restart();
        assertEquals(FirstActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
