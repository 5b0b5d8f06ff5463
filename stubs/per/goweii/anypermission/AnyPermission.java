package per.goweii.anypermission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Small replacement for the AnyPermission library (not served by any registry here). It checks the
 * real state of a special permission: granted calls onSuccess(); otherwise the system settings
 * page for it opens and onFailed() is called, since the answer is only known on return.
 */
public class AnyPermission {

    private final Context mContext;

    private AnyPermission(Context context) {
        mContext = context;
    }

    public static AnyPermission with(Context context) {
        return new AnyPermission(context);
    }

    /** Showing notifications. */
    public Requester notificationShow() {
        return new Requester(mContext,
                () -> NotificationManagerCompat.from(mContext).areNotificationsEnabled(),
                new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName()));
    }

    /** Drawing over other apps. */
    public Requester overlay() {
        return new Requester(mContext,
                () -> Settings.canDrawOverlays(mContext),
                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + mContext.getPackageName())));
    }

    interface Check {
        boolean granted();
    }

    public static class Requester {
        private final Context mContext;
        private final Check mCheck;
        private final Intent mSettings;

        Requester(Context context, Check check, Intent settings) {
            mContext = context;
            mCheck = check;
            mSettings = settings;
        }

        public void start(RequestListener listener) {
            if (mCheck.granted()) {
                listener.onSuccess();
                return;
            }
            try {
                mContext.startActivity(mSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onFailed();
        }
    }
}
