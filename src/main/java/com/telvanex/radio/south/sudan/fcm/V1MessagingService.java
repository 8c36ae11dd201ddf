/*
 * Handles Firebase Cloud Messaging callbacks for incoming messages. A message with a non-empty
 * data map enqueues a one-time MyWorker job. A message with a notification part has its body shown
 * through showNotification, and tapping that notification opens MainActivity. The two checks are
 * independent, so one message can do both. Exceptions in either path are logged, not thrown, and
 * token refreshes are only logged.
 */
package com.telvanex.radio.south.sudan.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.telvanex.radio.south.sudan.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import notification.AudioAttributesHelper;
import notification.NotificationBuilder;

import logging.AppLogger;

public class V1MessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            AppLogger.tag("MyFirebaseMsgService").debug("From: %s", remoteMessage.getFrom());
            // Check if message contains a data payload.
            if (!remoteMessage.getData().isEmpty()) {
                AppLogger.tag("MyFirebaseMsgService").debug(
                        "Message data payload: %s", remoteMessage.getData());
                // Hand the work over to WorkManager.
                OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class)
                        .build();
                // The request is only scheduled here; WorkManager runs it later off this callback,
                // so onMessageReceived returns without waiting for it.
                WorkManager.getInstance(this).beginWith(work).enqueue();
            }
            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                AppLogger.tag("MyFirebaseMsgService")
                        .debug("Message Notification Body: %s", remoteMessage.getNotification().getBody());
                // The body may be null; showNotification returns early on a null or empty body, so
                // no blank notification is posted.
                showNotification(remoteMessage.getNotification().getBody());
            }
        } catch (Exception e) {
            // A failing message is logged here rather than propagating out of the service
            // callback.
            AppLogger.error(e);
        }
    }

    /**
     * Called when the FCM registration token is refreshed.
     */
    @Override
    public final void onNewToken(@NonNull String token) {
        // The token itself is neither logged nor stored; only its arrival is recorded.
        AppLogger.tag("MyFirebaseMsgService").debug("Refreshed token received");
        AppLogger.tag("TAG").debug("Empty");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    public final void showNotification(String messageBody) {
        //Initializing intentFlags
        int intentFlags;
        // From Android 12 (S) a PendingIntent must state its mutability, so IMMUTABLE is added
        // there; ONE_SHOT lets the intent be sent at most once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            intentFlags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            intentFlags = PendingIntent.FLAG_ONE_SHOT;
        }

        try {
            // Checked before anything is built, so a null or empty body posts nothing and creates
            // no channel.
            if (TextUtils.isEmpty(messageBody)) {
                return;
            }
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP finishes any activities above an existing MainActivity in the task instead
            // of stacking them under it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, intentFlags);

            // The package name is the channel id, so every message posts to the one channel
            // registered below.
            String channelId = getPackageName();
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationBuilder notificationBuilder = new NotificationBuilder(this, channelId);
            notificationBuilder.notification.icon = 2131623936;
            notificationBuilder.contentTitle = NotificationBuilder.limitLength(getString(2131820588));
            notificationBuilder.contentText = NotificationBuilder.limitLength(messageBody);
            notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            Notification builderNotification = notificationBuilder.notification;
            // The sound is the user's default notification ringtone.
            builderNotification.sound = defaultSoundUri;
            // The audio attributes set next describe the sound instead of the default stream type.
            builderNotification.audioStreamType = Notification.STREAM_DEFAULT;
            // The attributes mark the sound as notification sonification, so it is played as a
            // notification rather than as media.
            builderNotification.audioAttributes = AudioAttributesHelper.build(AudioAttributesHelper.setUsage(
                    AudioAttributesHelper.setContentType(AudioAttributesHelper.newBuilder(),
                            AudioAttributes.CONTENT_TYPE_SONIFICATION),
                    AudioAttributes.USAGE_NOTIFICATION));
            notificationBuilder.contentIntent = pendingIntent;

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists adds no duplicate, so this is
                // repeated for each message; the same string resource names the channel and titles
                // the notification.
                NotificationChannel channel = new NotificationChannel(channelId,
                        getResources().getString(2131820588), NotificationManager.IMPORTANCE_DEFAULT);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }

            // Built after the channel is registered, because on Oreo and later a notification
            // needs a channel that exists under channelId.
            Notification notification = notificationBuilder.build();

            if (notificationManager != null) {
                // The id is always 0, so each new message replaces the previous notification
                // instead of adding another.
                notificationManager.notify(0, notification);
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }
}
