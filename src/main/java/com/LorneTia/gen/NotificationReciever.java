/*
 * Runs when the alarm set by scheduleDailyReminder goes off and turns its NODE_ bundle into a
 * notification titled with the app name. The notification text is NODE_MSG. Tapping the
 * notification opens NavigationMainActivity with the same extras plus type=pushNotification.
 */
package com.LorneTia.gen;

import compat.NotificationBuilder;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.LorneTia.ApplicationMain.NavigationMainActivity;

import channel.NotificationChannelFactory;

@SuppressLint("NewApi")
public class NotificationReciever extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent receivedIntent) {
    	Bundle extra = receivedIntent.getExtras();
    	NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getString(R.string.app_name);
		String message;
		message = extra.getString("NODE_MSG");
		Intent intent = new Intent(context, NavigationMainActivity.class);
		// The type extra is added to the received bundle before that bundle is copied into the
		// launch intent, so the activity can recognise this entry point.
		extra.putString("type", "pushNotification");
		intent.putExtras(extra);
		// CLEAR_TOP with SINGLE_TOP reuses an existing NavigationMainActivity at the top of its
		// task and delivers the extras to it, instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent  = null;
        // Request code 0 and notification id 0 are fixed. Each alarm therefore replaces both the
        // previous tap intent's extras and the previous notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        	pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else {
        	pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationBuilder mBuilder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel pushChannel = NotificationChannelFactory.createPushChannel();
			mNotificationManager.createNotificationChannel(pushChannel);
			mBuilder = new NotificationBuilder(context, pushChannel.getId());
		} else {
			mBuilder = new NotificationBuilder(context, (String) null);
		}
		mBuilder.contentTitle = NotificationBuilder.toCharSequence(title);
		mBuilder.contentText = NotificationBuilder.toCharSequence(message);
		
		mBuilder.notification.icon = R.drawable.logo;
		mBuilder.contentIntent = pendingIntent;
		mBuilder.setAutoCancel(true);
		mBuilder.setDefaults(Notification.DEFAULT_SOUND);
		mNotificationManager.notify(0, mBuilder.build());
        
    }
}
