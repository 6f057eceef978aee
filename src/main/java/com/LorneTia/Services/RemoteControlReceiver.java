/*
 * Receives broadcasts, logs each one, and for media-button intents reads the KeyEvent in
 * EXTRA_KEY_EVENT to test whether the key is the media play key.
 */
package com.LorneTia.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

public class RemoteControlReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		// This log runs before the action check, so it fires for every broadcast delivered here,
		// not only media-button ones.
		Log.e("ACTION_MEDIA_BUTTON","ACTION_MEDIA_BUTTON");
		 if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
	            KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
	            int intKeyCode = event.getKeyCode();
	            if (KeyEvent.KEYCODE_MEDIA_PLAY == intKeyCode) {
	            }
	        }
	}

}
