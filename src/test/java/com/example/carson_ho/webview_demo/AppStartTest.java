/*
 * Walks the start-up chain from end to end. The application starts with x5Load set, and the
 * launcher intent opens the splash screen in immersive mode. The splash starts FirstActivity and
 * finishes, and FirstActivity later starts MainActivityWebkit, which loads the game page from the
 * app's assets. Each screen's intent is taken from the application's record of started activities
 * and passed to the next build.
 */
package com.example.carson_ho.webview_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.ads.splash.SplashView;
import com.qs.kb.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: runs the app as Android would, from the launcher intent to the game screen,
 * printing each screen it reaches and the app's own log lines.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensSplashThenLogoThenGameScreen() throws Exception {
        // Prints the log lines gathered before the test, then streams every later one straight to
        // standard output.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertTrue(MainApplication.x5Load);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, launch).setup().get();
        System.out.println("== screen: SplashAdActivity");
        assertTrue((splash.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // Running the posted work fills the splash view; its first child shows the splash image.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView slogan = (ImageView) ((SplashView) splash.findViewById(R.id.splash_ad_view)).getChildAt(0);
        assertEquals(R.mipmap.splash, shadowOf(slogan.getDrawable()).getCreatedFromResId());

        // getNextStartedActivity also removes the intent it returns, so each start is read only
        // once.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, next).setup().get();
        System.out.println("== screen: FirstActivity");
        assertEquals(R.drawable.jiankang1, shadowOf(first.iv.getBackground()).getCreatedFromResId());
        // Advances the looper clock by 3 seconds, after which the loading text is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("加载中.......", ((TextView) first.findViewById(R.id.textView2)).getText().toString());

        Intent game = null;
        // Waits in real time, not on the looper clock, for up to 50 × 100 ms = 5 s, and leaves the
        // loop as soon as an intent appears.
        for (int i = 0; i < 50 && game == null; i++) {
            Thread.sleep(100);
            game = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(game);
        assertEquals(MainActivityWebkit.class.getName(), game.getComponent().getClassName());
        assertTrue(first.isFinishing());
        MainActivityWebkit webkit = Robolectric.buildActivity(MainActivityWebkit.class, game).setup().get();
        System.out.println("== screen: MainActivityWebkit");
        String url = shadowOf(webkit.mWebview).getLastLoadedUrl();
        System.out.println("== loaded: " + url);
        assertEquals("file:///android_asset/web/index.html", url);
    }
}
