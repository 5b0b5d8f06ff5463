/*
 * Starts the app the way the launcher does and walks its first screens: the consent dialog, the
 * home screen and its four tabs, printing each screen reached. The launcher activity is taken from
 * the package manager rather than named, so the test follows whatever the manifest declares. Other
 * tests cover agreeing, disagreeing and a second launch after consent, the return from the
 * background that reopens the splash only while the ad flag is set, and the two-press back exit
 * from home. Consent is given in some tests by writing the privacy preference directly, which
 * skips the dialog.
 */
package com.taotao.lockscreenshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.taotao.lockscreenshow.ui.activity.HomeActivity;
import com.taotao.lockscreenshow.ui.activity.LockScreenActivity;
import com.taotao.lockscreenshow.ui.activity.SplashActivity;
import com.taotao.utils.privacy.PrivacyUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as Android runs it: the launcher intent from the manifest, the consent dialog on
 * first run, then HomeActivity and its four tabs. Each screen reached is printed, so this is also
 * the README's start command.
 */
public class LaunchTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    private Activity startLauncher() throws Exception {
        // Resolves the activity the manifest marks as the launcher, so the test fails if none is
        // declared.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity in the manifest", launcher);
        // asSubclass throws ClassCastException if the launcher class is not an Activity; the
        // launcher intent itself is passed on to the started screen.
        Activity splash = launch(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher);
        System.out.println("screen: " + splash.getClass().getSimpleName());
        return splash;
    }

    @Test
    public void firstRunAgreesToConsentAndReachesHomeWithFourTabs() throws Exception {
        System.out.println("application: " + context.getClass().getSimpleName());
        assertTrue(context instanceof LockScreenShowApplication);
        Activity splash = startLauncher();
        assertTrue(splash instanceof SplashActivity);

        // The consent dialog is expected to be the latest dialog shown while the splash starts.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        System.out.println("screen: consent dialog");
        findByText(consent.getWindow().getDecorView(), "同意").performClick();
        idle();
        // Agreeing clears the first-install state.
        assertFalse(PrivacyUtil.isFirstInstall(context));

        HomeActivity home = followStart(splash);
        assertTrue(splash.isFinishing());
        System.out.println("screen: " + home.getClass().getSimpleName());
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        ViewPager2 pager = home.findViewById(R.id.view_pager);
        String[] titles = {"熄屏显示", "呼吸灯", "跑马灯", "我的"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            tabs.getTabAt(i).select();
            idle();
            assertEquals(i, pager.getCurrentItem());
            assertNotNull(findByText(tabs.getTabAt(i).getCustomView(), titles[i]));
            // Relies on the pager tagging each page fragment "f" followed by its position.
            String fragment = home.getSupportFragmentManager().findFragmentByTag("f" + i).getClass().getSimpleName();
            System.out.println("screen: tab " + titles[i] + " (" + fragment + ")");
        }
    }

    @Test
    public void returnFromTheBackgroundStartsTheSplashOnlyWhileAdsAreOpen() throws Exception {
        // Writing privacy/agreed directly counts as consent, so the splash moves on without the
        // dialog, as the last test's second launch checks.
        context.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).apply();
        Activity splash = startLauncher();
        HomeActivity home = followStart(splash);
        destroy(splash);
        // With the ad flag unset, coming back to home starts no other screen.
        controller(home).pause().stop().restart().resume();
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());

        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("ad_open", true).apply();
        controller(home).pause().stop();
        // A round trip through the lock screen while home is stopped starts nothing on its own;
        // only home's return does.
        destroy(launch(LockScreenActivity.class, null));
        assertNull(shadowOf(home).getNextStartedActivity());
        controller(home).restart().resume();
        idle();
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());
        // The splash is reopened with SOURCE set to "background", so it can tell this start from a
        // launcher start.
        assertEquals("background", back.getStringExtra(SplashActivity.SOURCE));
    }

    @Test
    public void homeBackShowsTheExitToastThenFinishes() {
        HomeActivity home = launch(HomeActivity.class, null);
        for (int press = 0; press < 2; press++) {
            // Both the down and the up event are sent, as a real key press delivers them.
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // Only the first press shows the exit toast and leaves home open; the second one
            // finishes it.
            if (press == 0) {
                assertEquals(home.getString(R.string.txt_toast_exit), ShadowToast.getTextOfLatestToast());
                assertFalse(home.isFinishing());
            }
        }
        assertTrue(home.isFinishing());
    }

    @Test
    public void disagreeFinishesAndSecondLaunchShowsNoDialog() throws Exception {
        Activity splash = startLauncher();
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意").performClick();
        idle();
        assertTrue(splash.isFinishing());
        // Disagreeing finishes the splash without starting any screen, and the app still counts as
        // freshly installed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(PrivacyUtil.isFirstInstall(context));

        context.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).apply();
        // Clears the recorded dialogs, so the null check below sees only dialogs shown by the
        // second launch.
        ShadowDialog.reset();
        Activity second = startLauncher();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(followStart(second) instanceof HomeActivity);
    }
}
