/*
 * Drives the JuHeAdSdk singleton the way the game screens call it, using ad classes that post
 * their load and show callbacks on the main looper. Each test resets the singleton, sends tracking
 * events into a list, and initializes on a fresh activity. It then idles the looper so the posted
 * callbacks reach the recording listeners.
 */
package com.elvilia.toponlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.RewardAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The ad library as the game screens use it, on the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JuHeAdSdkTest {

    /** Records the results each listener hears. */
    static class Results implements JuHeAdListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void showSuccess() {
            heard.add("success");
        }

        @Override
        public void showFailed() {
            heard.add("failed");
        }

        @Override
        public void close() {
            heard.add("close");
        }
    }

    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private JuHeAdSdk sdk;

    @Before
    public void freshSdk() {
        // instance is static, so without clearing it each test would reuse the previous test's SDK
        // and its loaded ads, and getInstance then builds a new one; tdEventListener is static too
        // and is pointed at this test's list.
        ReflectionHelpers.setStaticField(JuHeAdSdk.class, "instance", null);
        JuHeAdSdk.tdEventListener = events::add;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = JuHeAdSdk.getInstance();
    }

    private static void idle() {
        // Runs the callbacks the ad classes have posted to the main looper; until this runs, no
        // listener hears anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FrameLayout bannerRoot() {
        return ReflectionHelpers.getField(sdk, "view_root_banner");
    }

    @Test
    public void videoRewardsOncePreloadsTheNextAndDropsACallWhileOneIsPending() {
        sdk.initOnActivity(activity, "b", "c", "v", false);
        Results early = new Results();
        Results dropped = new Results();
        // Both calls come before any load has finished. The first is kept and answered once the
        // looper runs. The second is dropped while the first is pending, and its listener hears
        // nothing, not even failed.
        sdk.showVideo(early);
        sdk.showVideo(dropped);
        idle();
        assertEquals(List.of("success"), early.heard);
        assertEquals(List.of(), dropped.heard);

        // After the reward, the SDK has already loaded the next RewardAd, so the third call finds
        // an ad ready.
        RewardAd next = ReflectionHelpers.getField(sdk, "rewardAd");
        assertTrue(next.isLoaded());
        Results loaded = new Results();
        sdk.showVideo(loaded);
        idle();
        assertEquals(List.of("success"), loaded.heard);
        // There is one videoStart per shown video; the dropped call adds none.
        assertEquals(List.of("videoStart", "videoStart"), events);
    }

    @Test
    public void emptySlotIdsFailEveryAd() {
        // An empty slot id makes every load fail, so each kind of ad answers its listener with
        // failed once and nothing else.
        sdk.initOnActivity(activity, "", "", "", false);
        idle();
        Results video = new Results();
        Results banner = new Results();
        Results chaPing = new Results();
        sdk.showVideo(video);
        sdk.showBanner(banner);
        sdk.showChaPing(chaPing);
        idle();
        assertEquals(List.of("failed"), video.heard);
        assertEquals(List.of("failed"), banner.heard);
        assertEquals(List.of("failed"), chaPing.heard);
    }

    @Test
    public void interstitialShowsOnceAndPreloadsAFreshOneUnshown() {
        sdk.initOnActivity(activity, "b", "c", "v", false);
        idle();
        // Init has already loaded an interstitial; this reference is compared with the one present
        // after the show.
        InterstitialAd first = ReflectionHelpers.getField(sdk, "mInterstitialAd");
        Results results = new Results();
        sdk.showChaPing(results);
        idle();
        assertEquals(List.of("success", "close"), results.heard);
        assertEquals(List.of("chaPingLoad", "chaPingShow"), events);

        InterstitialAd fresh = ReflectionHelpers.getField(sdk, "mInterstitialAd");
        // The shown ad is replaced by a new object rather than reloaded, and the new one is loaded
        // but not yet shown.
        assertNotSame(first, fresh);
        assertTrue(fresh.isLoaded());
    }

    @Test
    public void oneBannerHalfTheScreenWideAtTheTopUntilClosed() {
        sdk.initOnActivity(activity, "b", "c", "v", false);
        // A null listener is allowed. Both calls log bannerLoad, yet the root ends up holding one
        // banner.
        sdk.showBanner(null);
        sdk.showBanner(null);
        idle();
        FrameLayout root = bannerRoot();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity);
        assertEquals(1, root.getChildCount());
        BannerView banner = (BannerView) root.getChildAt(0);
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        // The banner is half the screen wide and a quarter of that high: a 720-pixel-wide screen
        // gives a 360 by 90 banner.
        assertEquals(screen.x / 2, banner.getLayoutParams().width);
        assertEquals(screen.x / 2 / 4, banner.getLayoutParams().height);
        assertEquals(List.of("bannerLoad", "bannerLoad"), events);

        // closeBanner removes the view at once, without idling the looper.
        sdk.closeBanner();
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void debugUsesTestSlotIdsAndMd5IsLowercaseHex() {
        // With debug set, the passed ids are replaced by fixed test ids; md5 returns 32 lowercase
        // hex digits.
        sdk.initOnActivity(activity, "b", "c", "v", true);
        assertEquals("testw6vs28auh3", ReflectionHelpers.getField(sdk, "bannerId"));
        assertEquals("testb4znbuh3n2", ReflectionHelpers.getField(sdk, "chapingId"));
        assertEquals("testx9dtjwj8hp", ReflectionHelpers.getField(sdk, "videoId"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", JuHeAdSdk.md5("abc"));
    }
}
