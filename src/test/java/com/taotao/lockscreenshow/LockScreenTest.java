/*
 * Tests when a screen-off broadcast brings up the lock screen and what that screen shows.
 * screenOff sends the broadcast, waits out the manager's delay and pops the next started activity,
 * so each call sees only what that broadcast caused. The display switch and the three modes are
 * covered: full mode shows after the delay, absolute mode only inside a stored time window that
 * may cross midnight, and auto mode once until a USER_PRESENT broadcast. The lock screen's content
 * is checked too: the stored signature text rather than the one shown in an earlier preview, the
 * current time and date, and the breath or marquee view that an incoming notification turns on.
 */
package com.taotao.lockscreenshow;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taotao.lockscreenshow.business.manager.BreathManager;
import com.taotao.lockscreenshow.business.manager.LockScreenManager;
import com.taotao.lockscreenshow.business.manager.MarqueeManager;
import com.taotao.lockscreenshow.business.manager.NotificationManager;
import com.taotao.lockscreenshow.business.manager.TemplatesManager;
import com.taotao.lockscreenshow.business.notification.NotificationMonitorService;
import com.taotao.lockscreenshow.ui.activity.LockScreenActivity;
import com.taotao.lockscreenshow.ui.fragment.HomeFragment;
import com.taotao.lockscreenshow.utils.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screen-off handling, the lock screen itself and the notification listener.
 */
public class LockScreenTest extends AppTestBase {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * One manager instance serves every test here; each test sets the status and mode it needs
     * first.
     */
    private final LockScreenManager manager = LockScreenManager.getInstance(context);

    /** Sends screen-off and waits out the manager's delay; the lock screen's intent if it was started. */
    private Intent screenOff() {
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // Waits the delay the manager applies between screen-off and the start, MOVE_SIGNAL_RATE /
        // 30 milliseconds.
        idleFor(LockScreenManager.MOVE_SIGNAL_RATE / 30);
        // getNextStartedActivity removes the intent it returns, so a start of any other activity
        // is consumed here and still reported as null.
        Intent started = shadowOf(context).getNextStartedActivity();
        return started != null && LockScreenActivity.class.getName().equals(started.getComponent().getClassName()) ? started : null;
    }

    private boolean screenOffShowsLockScreen() {
        return screenOff() != null;
    }

    /**
     * Formats the time of day minutes from now as "H:mm", with no leading zero on the hour; at
     * 23:10, clockIn(60) gives "0:10", so the date is dropped and only the time of day is
     * compared.
     */
    private static String clockIn(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat("H:mm").format(calendar.getTime());
    }

    @Test
    public void fullModeShowsAfterTheDelayAndDisplayOffShowsNothing() {
        manager.fireChangeStatus(true);
        manager.setCurMode(LockScreenManager.MODE_FULL);
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // 100 ms short of the delay nothing has started yet; the last 100 ms below bring the
        // start.
        idleFor(LockScreenManager.MOVE_SIGNAL_RATE / 30 - 100);
        assertNull(shadowOf(context).getNextStartedActivity());
        idleFor(100);
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from the application context, not an activity, so FLAG_ACTIVITY_NEW_TASK
        // is needed.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        manager.fireChangeStatus(false);
        assertFalse(screenOffShowsLockScreen());
    }

    @Test
    public void absoluteModeShowsOnlyInsideItsWindowAcrossMidnight() {
        manager.fireChangeStatus(true);
        manager.setCurMode(LockScreenManager.MODE_ABSOLUTE);
        // from an hour ahead through midnight to half an hour ahead tomorrow: now is inside
        manager.setAbsoluteStartTime(clockIn(60));
        manager.setAbsoluteEndTime(clockIn(30));
        assertTrue(screenOffShowsLockScreen());
        // an hour ahead to an hour ago tomorrow: the two hours around now are outside
        manager.setAbsoluteEndTime(clockIn(-60));
        assertFalse(screenOffShowsLockScreen());
        // A window from two to three hours ahead does not contain now, so nothing is shown.
        manager.setAbsoluteStartTime(clockIn(120));
        manager.setAbsoluteEndTime(clockIn(180));
        assertFalse(screenOffShowsLockScreen());
    }

    @Test
    public void autoModeShowsOnceUntilUnlock() {
        manager.fireChangeStatus(true);
        // With no mode stored, the manager reports auto mode.
        assertEquals(LockScreenManager.MODE_AUTO, manager.getCurMode());
        assertTrue(screenOffShowsLockScreen());
        LockScreenActivity lock = launch(LockScreenActivity.class, null);
        // Tapping the root closes the lock screen; the next screen-off then shows nothing until
        // the unlock broadcast below.
        lock.findViewById(R.id.rl_root).performClick();
        destroy(lock);
        assertFalse(screenOffShowsLockScreen());
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertTrue(screenOffShowsLockScreen());
    }

    @Test
    public void autoModeShowsAgainAfterAnUnlockWhileShown() {
        manager.fireChangeStatus(true);
        LockScreenActivity lock = launch(LockScreenActivity.class, screenOff());
        // The unlock arrives while the lock screen is still shown, and the next screen-off shows
        // it again.
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        lock.findViewById(R.id.rl_root).performClick();
        destroy(lock);
        assertTrue(screenOffShowsLockScreen());
    }

    @Test
    public void screenOffShowsTheStoredSignatureNotAnEarlierPreview() throws Exception {
        manager.fireChangeStatus(true);
        TemplatesManager templates = TemplatesManager.getInstance(context);
        // Applies the first art-signature template, so the lock screen shows the signature text.
        templates.applyTemplate(templates.getTemplatesByCategoryName("art_signature").get(0));
        templates.setArtSignatureContent("甲签名");
        HomeFragment home = homeTab(0);
        // The preview from the home tab opens the lock screen while the first signature is stored.
        home.getView().findViewById(R.id.iv_preview).performClick();
        LockScreenActivity preview = followStart(home.getActivity());
        preview.findViewById(R.id.rl_root).performClick();
        destroy(preview);
        // Changed after the preview closed; the real screen-off must show this newer text.
        templates.setArtSignatureContent("乙签名");

        LockScreenActivity lock = launch(LockScreenActivity.class, screenOff());
        View template = ((FrameLayout) lock.findViewById(R.id.fl_template_container)).getChildAt(0);
        assertEquals("乙签名", ((TextView) template.findViewById(R.id.template_txt_content)).getText().toString());
    }

    @Test
    public void lockScreenShowsLiveTimeAndDateAndTapCloses() {
        LockScreenActivity lock = launch(LockScreenActivity.class, null);
        View template = ((FrameLayout) lock.findViewById(R.id.fl_template_container)).getChildAt(0);
        Calendar now = Calendar.getInstance();
        // Time, date and weekday are compared with the current clock in the formats the template
        // is expected to use.
        assertEquals(new SimpleDateFormat("HH:mm").format(now.getTime()),
                ((TextView) template.findViewById(R.id.template_txt_time)).getText().toString());
        assertEquals(new SimpleDateFormat("MM月dd日").format(now.getTime()),
                ((TextView) template.findViewById(R.id.template_txt_date)).getText().toString());
        assertEquals(DateUtils.getWeekDay(now), ((TextView) template.findViewById(R.id.template_txt_week)).getText().toString());
        lock.findViewById(R.id.rl_root).performClick();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void notificationWhileShownRunsTheBreathOrTheMarquee() {
        NotificationMonitorService listener = Robolectric.buildService(NotificationMonitorService.class).create().get();
        listener.onNotificationPosted(posted("com.tencent.mm", null));
        // Before any lock screen is shown, a posted notification is not recorded.
        assertFalse(NotificationManager.getInstance(context).hasNotification(R.drawable.ic_notify_wx));

        LockScreenActivity lock = launch(LockScreenActivity.class, null);
        listener.onNotificationPosted(posted("com.tencent.mm", null));
        idle();
        assertTrue(NotificationManager.getInstance(context).hasNotification(R.drawable.ic_notify_wx));
        // With the default switches, a notification while shown reveals the breath view and keeps
        // the marquee hidden.
        assertEquals(View.VISIBLE, lock.findViewById(R.id.iv_cur_breath).getVisibility());
        assertEquals(View.GONE, lock.findViewById(R.id.rl_marquee).getVisibility());
        destroy(lock);

        // Breath off and marquee on, so the next notification reveals the marquee view instead.
        BreathManager.getInstance(context).changeBreathStatus(false);
        MarqueeManager.getInstance(context).changeMarqueeStatus(true);
        LockScreenActivity marquee = launch(LockScreenActivity.class, null);
        listener.onNotificationPosted(posted("com.tencent.mobileqq", null));
        idle();
        assertEquals(View.VISIBLE, marquee.findViewById(R.id.rl_marquee).getVisibility());
        assertEquals(View.GONE, marquee.findViewById(R.id.iv_cur_breath).getVisibility());
    }
}
