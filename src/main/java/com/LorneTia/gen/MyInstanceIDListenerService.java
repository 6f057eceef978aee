/*
 * Reacts to a GCM token refresh by restarting token registration and, for a stored profile whose
 * id is neither null nor "0", re-subscribing that profile for push on the server.
 */
package com.LorneTia.gen;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.LorneTia.Model.UserProfile;
import com.LorneTia.SendReminder.ReminderSender;
import com.LorneTia.Util.Profile.ProfileManager;
import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService{

	@Override
	public void onTokenRefresh() {
		// The flag has to be cleared before the service starts, because RegistrationIntentService
		// skips registration while it is true.
		PreferenceManager.getDefaultSharedPreferences(this)
                .edit().putBoolean("sentTokenToServer", false).apply();
		Log.e("Refresh ", "GCM");
		// Fetch updated Instance ID token
		Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
		UserProfile pr = ProfileManager.getProfile(this);
		if(pr!=null){
		String consumerId= pr.getProfileId();
		if(consumerId!=null&&!consumerId.equalsIgnoreCase("0")){
			String url = "https://api.taskapp.example/pushnotification/subscribe/google";
				new ReminderSender.SubscribeTokenTask(this,pr).execute(url);
			Log.e("Refresh GCM","Update on server");
		}}
	}

}
