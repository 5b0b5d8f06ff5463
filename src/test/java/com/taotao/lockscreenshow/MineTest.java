/*
 * Tests the settings tab, tab 3 of the home screen: its switches and what they store, the rows
 * that open system settings or app screens, and the display-mode dialog. Every interaction clicks
 * a view and then lets queued work run, so stored values and started intents can be checked right
 * after. The notification switch is followed into the started service, which is built by hand from
 * the recorded intent to check that it goes foreground and later stops itself. The display-mode
 * dialog's wheels are turned through NumberPicker's private setter, so their change listeners fire
 * as they would for a user.
 */
package com.taotao.lockscreenshow;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.taotao.lockscreenshow.business.manager.BreathManager;
import com.taotao.lockscreenshow.business.manager.LockScreenManager;
import com.taotao.lockscreenshow.business.manager.MarqueeManager;
import com.taotao.lockscreenshow.business.notification.PermanentNotificationHelper;
import com.taotao.lockscreenshow.business.notification.PermanentNotificationService;
import com.taotao.lockscreenshow.ui.activity.AboutActivity;
import com.taotao.lockscreenshow.ui.activity.EducationVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings tab: switches, rows, the display-mode dialog and the screens it opens.
 */
public class MineTest extends AppTestBase {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Lets the click's queued work run before the caller checks intents or stored values.
     */
    private static void click(Fragment tab, int id) {
        tab.getView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void switchesAreStoredAndBreathAndMarqueeExcludeEachOther() {
        Fragment tab = homeTab(3);
        CheckBox display = tab.getView().findViewById(R.id.cb_lock_screen);
        // The starting state is read rather than assumed; the click must flip whatever the stored
        // state was.
        boolean wasOpen = display.isChecked();
        display.performClick();
        assertEquals(!wasOpen, LockScreenManager.getInstance(context).isOpen(context));

        CheckBox breath = tab.getView().findViewById(R.id.cb_breath);
        CheckBox marquee = tab.getView().findViewById(R.id.cb_marquee);
        assertTrue(breath.isChecked());
        // Turning the marquee on turns the breath off, both on screen and in its manager, and
        // shows a toast.
        marquee.performClick();
        assertTrue(MarqueeManager.getInstance(context).isMarqueeOpen());
        assertFalse(breath.isChecked());
        assertFalse(BreathManager.getInstance(context).isBreathOpen());
        assertEquals("请确保通知使用权已开启，否则跑马灯无法工作", ShadowToast.getTextOfLatestToast());
        // Turning the breath back on turns the marquee off in the same way.
        breath.performClick();
        assertFalse(marquee.isChecked());
        assertFalse(MarqueeManager.getInstance(context).isMarqueeOpen());
    }

    @Test
    public void notificationSwitchStartsAndStopsThePermanentNotification() {
        Fragment tab = homeTab(3);
        CheckBox notification = tab.getView().findViewById(R.id.cb_notification);
        notification.performClick();
        assertTrue(PermanentNotificationHelper.isNotificationOpen(context));
        // The switch starts the service through the application context, so the intent is recorded
        // there.
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(PermanentNotificationService.class.getName(), started.getComponent().getClassName());

        // Builds the service from the recorded intent and runs onStartCommand with flags 0 and
        // start id 1, after which it is expected to be in the foreground.
        PermanentNotificationService service = Robolectric.buildService(PermanentNotificationService.class, started)
                .create().startCommand(0, 1).get();
                assertNotNull(shadowOf(service).getLastForegroundNotification());

        notification.performClick();
        idle();
        assertFalse(PermanentNotificationHelper.isNotificationOpen(context));
        // Turning the switch off makes the running service stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void rowsOpenTheirScreensAndSettings() throws Exception {
        Fragment tab = homeTab(3);
        // Without the overlay permission the floating row opens the overlay permission settings
        // and shows a toast.
        click(tab, R.id.rl_float);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(context).getNextStartedActivity().getAction());
        assertEquals("开启悬浮窗失败，请允许悬浮窗权限才能正常开启哦", ShadowToast.getTextOfLatestToast());
        click(tab, R.id.rl_notification);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());
        click(tab, R.id.rl_permissions);
        // The permissions row starts from the activity, so its intent is recorded on the activity
        // and not the application.
        Intent details = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + context.getPackageName(), details.getDataString());

        click(tab, R.id.iv_about);
        AboutActivity about = followStart(tab.getActivity());
        assertEquals("关于", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        // The version line is built from BuildConfig.VERSION_NAME.
        assertEquals("版本 " + BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
        idle();

        click(tab, R.id.rl_education);
        EducationVideoActivity video = followStart(tab.getActivity());
        assertEquals("视频教程", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        VideoView player = findVideoView(video.findViewById(R.id.gsy_video_player));
        // The tutorial video is expected to be playing as soon as the screen opens.
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        assertEquals("http://media.example/tutorial/熄屏显示.mp4", shadowOf(player).getVideoURIString());
    }

    private static VideoView findVideoView(android.view.ViewGroup player) {
        // Only direct children of the player are searched; a VideoView nested deeper is not found
        // and fails the test.
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof VideoView) {
                return (VideoView) player.getChildAt(i);
            }
        }
        throw new AssertionError("no VideoView in the player");
    }

    @Test
    public void educationVideoWithoutUrlCloses() {
        Intent intent = new Intent(context, EducationVideoActivity.class).putExtra("title", "视频教程").putExtra("url", "");
        // An empty url makes the video screen finish at once.
        assertTrue(launch(EducationVideoActivity.class, intent).isFinishing());
    }

    /** Turns a wheel as a user would: its listener hears the new index. */
    private static void turn(NumberPicker wheel, int index) throws Exception {
        // NumberPicker.setValue does not notify the change listener, so the private
        // setValueInternal is called with its notify flag set to true.
        Method setValueInternal = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        setValueInternal.setAccessible(true);
        setValueInternal.invoke(wheel, index, true);
    }

    @Test
    public void displayModeDialogStoresAbsoluteTimesAndUpdatesTheLabel() throws Exception {
        Fragment tab = homeTab(3);
        click(tab, R.id.ll_show_mode);
        DialogFragment dialog = (DialogFragment) tab.getActivity().getSupportFragmentManager().findFragmentByTag("display_mode");
        android.app.Dialog window = dialog.getDialog();
        ((CheckBox) window.findViewById(R.id.cb_absolute)).performClick();
        assertEquals(android.view.View.VISIBLE, window.findViewById(R.id.ll_absolute_items).getVisibility());
        // Wheel indexes stand for values; the start minute is left at index 0, which is why the
        // stored start is "22:00".
        turn(window.findViewById(R.id.wv_start_hour), 22);
        turn(window.findViewById(R.id.wv_end_hour), 6);
        turn(window.findViewById(R.id.wv_end_minute), 30);
        // The end 06:30 is earlier in the day than the start 22:00, so the label marks it as the
        // next day.
        assertEquals("次日06:30", ((TextView) window.findViewById(R.id.tv_absolute_end_time)).getText().toString());
        window.findViewById(R.id.tv_ok).performClick();
        idle();

        LockScreenManager manager = LockScreenManager.getInstance(context);
        assertEquals(LockScreenManager.MODE_ABSOLUTE, manager.getCurMode());
        assertEquals("22:00", manager.getAbsoluteStartTime());
        assertEquals("06:30", manager.getAbsoluteEndTime());
        // The tab's mode label updates after the dialog's OK.
        assertEquals("定时显示", ((TextView) tab.getView().findViewById(R.id.tv_cur_mode)).getText().toString());
    }

    @Test
    public void displayModeDialogCancelStoresNothing() {
        Fragment tab = homeTab(3);
        click(tab, R.id.ll_show_mode);
        android.app.Dialog window = ((DialogFragment) tab.getActivity().getSupportFragmentManager()
                .findFragmentByTag("display_mode")).getDialog();
        ((CheckBox) window.findViewById(R.id.cb_full)).performClick();
        window.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertEquals(LockScreenManager.MODE_AUTO, LockScreenManager.getInstance(context).getCurMode());
        assertEquals("智能显示", ((TextView) tab.getView().findViewById(R.id.tv_cur_mode)).getText().toString());
    }
}
