/*
 * Checks the rules the screens depend on, without going through the screens where it can. Stored
 * template, breath and marquee choices that match nothing fall back to the defaults. Notification
 * packages map to icons and each match posts one event, collected here by registering the test as
 * an EventBus subscriber. The digital clock template loads one digit image per place of the
 * current time, read back from the Glide request on each image view.
 */
package com.taotao.lockscreenshow;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taotao.framework.utils.PreferenceUtils;
import com.taotao.framework.utils.eventbus.EventInfo;
import com.taotao.lockscreenshow.business.manager.BreathManager;
import com.taotao.lockscreenshow.business.manager.MarqueeManager;
import com.taotao.lockscreenshow.business.manager.NotificationManager;
import com.taotao.lockscreenshow.business.manager.TemplatesManager;
import com.taotao.lockscreenshow.ui.activity.BreathActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the screens rest on: fallbacks of the stored choices, the notification rules and the
 * digits of the digital clock.
 */
public class RulesTest extends AppTestBase {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void storedChoicesWithoutAMatchFallBackToTheDefaults() {
        TemplatesManager templates = TemplatesManager.getInstance(context);
        // A main key alone, with no usable sub key, falls back to the default art_style_0.
        PreferenceUtils.putString(context, "CUR_APPLY_TEMPLATE_MAIN_KEY", "dial_clock");
        assertEquals("art_style_0", templates.getCurTemplate().toString());
        // Sub key 99 has no template in the dial clock category, so the default comes back again.
        PreferenceUtils.putString(context, "CUR_APPLY_TEMPLATE_SUB_KEY", "99");
        assertEquals("art_style_0", templates.getCurTemplate().toString());
        PreferenceUtils.putString(context, "CUR_APPLY_TEMPLATE_SUB_KEY", "9");
        assertEquals("dial_clock_9", templates.getCurTemplate().toString());
        // Sub key 9 exists and uses the dark dial clock layout.
        assertEquals(R.layout.layout_dial_clock_dark, templates.getCurTemplate().getLayout());

        // Index 42 is past the six breath styles and 12 is one past the last marquee id, 11, so
        // both fall back to id 0.
        PreferenceUtils.putInt(context, BreathManager.CUR_BREATH_INDEX, 42);
        assertEquals(0, BreathManager.getInstance(context).getCurBreath().id);
        PreferenceUtils.putInt(context, MarqueeManager.CUR_MARQUEE_INDEX, 12);
        assertEquals(0, MarqueeManager.getInstance(context).getCurMarquee().id);
    }

    /**
     * Filled by onEvent with the id of each event posted while the test is registered.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventInfo info) {
        events.add(info.getId());
    }

    @Test
    public void notificationRulesPickTheIconAndPostAnEventPerMatch() {
        NotificationManager notifications = NotificationManager.getInstance(context);
        EventBus.getDefault().register(this);
        // Marks the lock screen as shown; LockScreenTest shows that notifications are not recorded
        // otherwise.
        notifications.changeLockScreenShownStatus(true);

        notifications.parseNotification(posted("com.example.other", null));
        assertTrue(events.isEmpty());
        notifications.parseNotification(posted("com.android.dialer", "missed_call"));
        assertTrue(notifications.hasNotification(R.drawable.ic_notify_phone));
        notifications.parseNotification(posted("com.android.mms", null));
        assertTrue(notifications.hasNotification(R.drawable.ic_notify_message));
        notifications.parseNotification(posted("com.alibaba.android.rimet", null));
        assertTrue(notifications.hasNotification(R.drawable.ic_notify_dingding));
        // an ungrouped missed call matches both by key and by group key
        assertEquals(4, events.size());
        assertTrue(events.stream().allMatch(id -> id == 1003));

        notifications.clearNotifications();
        assertFalse(notifications.hasNotification(R.drawable.ic_notify_phone));
    }

    /** What Glide was last asked to load into the view. */
    private static Object glideModel(ImageView view) throws Exception {
        // Glide keeps its request in this view tag; the model field is read by reflection from the
        // request's own class only.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void digitalClockLoadsOneDigitImagePerPlaceOfTheTime() throws Exception {
        TemplatesManager templates = TemplatesManager.getInstance(context);
        // Template 3 of the digital clock category loads its digits from the digital_3 folder.
        templates.applyTemplate(templates.getTemplatesByCategoryName("digital_clock").get(3));
        BreathActivity screen = launch(BreathActivity.class, null);
        // "HHmm" always gives four digits; at 09:45 it is "0945", so the hour's high place loads
        // 0.png and the minute's low place 5.png.
        String time = new SimpleDateFormat("HHmm").format(Calendar.getInstance().getTime());
        FrameLayout container = screen.findViewById(R.id.fl_template_container);
        int[] places = {R.id.template_hour_h, R.id.template_hour_l, R.id.template_minute_h, R.id.template_minute_l};
        for (int i = 0; i < places.length; i++) {
            assertEquals("file:///android_asset/digital_clock_font/digital_3/" + time.charAt(i) + ".png",
                    glideModel(container.getChildAt(0).findViewById(places[i])));
        }
    }
}
