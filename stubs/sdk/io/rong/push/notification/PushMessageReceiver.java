// Stand-in for RongCloud Push's io.rong.push.notification.PushMessageReceiver: turns a push broadcast (action
// MESSAGE_ARRIVED or MESSAGE_CLICKED, extras targetId, pushContent) into the app's arrived/clicked callback. When
// the app leaves it to the SDK (the callback returns false), an arrived push shows the default notification, whose
// tap sends MESSAGE_CLICKED, and a clicked one opens the private conversation (rong://<package>/conversation/private).
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Builds the message from just two string extras, so it lacks the conversation type and
        // sender fields that RongCloud's own message carries.
        PushNotificationMessage message =
                new PushNotificationMessage(intent.getStringExtra("targetId"), intent.getStringExtra("pushContent"));
        if (MESSAGE_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, message)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + context.getPackageName()
                        + "/conversation/private?targetId=" + message.getTargetId() + "&push=true"))
                        .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else if (MESSAGE_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, message)) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.createNotificationChannel(new NotificationChannel("rong_push", "push", NotificationManager.IMPORTANCE_DEFAULT));
                Intent click = new Intent(intent).setAction(MESSAGE_CLICKED).setPackage(context.getPackageName());
                nm.notify(String.valueOf(message.getTargetId()).hashCode(), new Notification.Builder(context, "rong_push")
                        .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                        .setContentText(message.getPushContent()).setAutoCancel(true)
                        .setContentIntent(PendingIntent.getBroadcast(context, 0, click, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                        .build());
            }
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
