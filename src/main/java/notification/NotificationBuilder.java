/*
 * Collects the icon, sound and flags on a plain Notification field, and the title, text and tap
 * intent on public fields. build copies them into the NotificationCompat.Builder setters just
 * before building, so anything set earlier through those setters is overwritten.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/** A notification builder whose parts are set as fields; build() hands them to NotificationCompat.Builder. */
public class NotificationBuilder extends NotificationCompat.Builder {
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    public static CharSequence limitLength(CharSequence text) {
        // Makes NotificationCompat.Builder's protected limitCharSequenceLength callable from
        // outside.
        return limitCharSequenceLength(text);
    }

    public void setFlag(int mask, boolean value) {
        // Sets or clears just the mask's bits: flags 0x10 with mask 0x2 become 0x12 when set and
        // stay 0x10 when cleared.
        notification.flags = value ? notification.flags | mask : notification.flags & ~mask;
    }

    @Override
    public Notification build() {
        setSmallIcon(notification.icon);
        setSound(notification.sound);
        // Of the flags, only FLAG_AUTO_CANCEL is carried over; other bits set with setFlag stay on
        // the notification field.
        setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        setContentTitle(contentTitle);
        setContentText(contentText);
        setContentIntent(contentIntent);
        return super.build();
    }
}
