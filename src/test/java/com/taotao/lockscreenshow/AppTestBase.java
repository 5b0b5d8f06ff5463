package com.taotao.lockscreenshow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Each test gets a new Application; the app's process-wide singletons and the default EventBus
 * are cleared after each test so the next Application builds its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void clearProcessState() throws Exception {
        // runs ButterKnife's posted re-enable, whose flag is static
        idle();
        controllers.clear();
        for (String name : new String[]{
                "com.taotao.lockscreenshow.business.manager.BreathManager",
                "com.taotao.lockscreenshow.business.manager.MarqueeManager",
                "com.taotao.lockscreenshow.business.manager.NotificationManager",
                "com.taotao.lockscreenshow.business.manager.LockScreenManager",
                "com.taotao.lockscreenshow.business.manager.TemplatesManager"}) {
            setStatic(Class.forName(name), "sMgr", null);
        }
        setStatic(com.taotao.utils.http.ComplianceManager.class, "sInstance", null);
        setStatic(EventBus.class, "defaultInstance", null);
    }

    private static void setStatic(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Pauses, stops and destroys a launched activity, as Android does after it finishes. */
    protected static void destroy(Activity activity) {
        controllers.remove(activity).pause().stop().destroy();
        idle();
    }

    /** The controller of a launched activity, to stop and start it again. */
    protected static ActivityController<?> controller(Activity activity) {
        return controllers.get(activity);
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T followStart(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return launch(type, next);
    }

    /** HomeActivity with the given tab selected; returns that tab's fragment. */
    @SuppressWarnings("unchecked")
    protected static <T extends androidx.fragment.app.Fragment> T homeTab(int position) {
        com.taotao.lockscreenshow.ui.activity.HomeActivity home =
                launch(com.taotao.lockscreenshow.ui.activity.HomeActivity.class, null);
        ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tab_layout))
                .getTabAt(position).select();
        idle();
        return (T) home.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The card at position of a list, laid out as on a phone screen. */
    protected static View card(androidx.recyclerview.widget.RecyclerView row, int position) {
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        return row.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A notification as the system posts it, from pkg, with the given tag. */
    protected static android.service.notification.StatusBarNotification posted(String pkg, String tag) {
        return new android.service.notification.StatusBarNotification(pkg, pkg, 7, tag,
                android.os.Process.myUid(), 0, 0, new android.app.Notification(),
                android.os.Process.myUserHandle(), System.currentTimeMillis());
    }

    /** The first view under root whose text is exactly text, or null. */
    protected static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
