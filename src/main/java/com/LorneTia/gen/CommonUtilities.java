/*
 * Holds constants shared by the GCM service and the registration code, and sends in-app broadcasts
 * that carry a text message.
 */
package com.LorneTia.gen;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	static final String SERVER_URL = "http://gcm.example/gcm_server_php/register.php";

	public static final String DISPLAY_MESSAGE_ACTION = "com.LorneTia.gen.DISPLAY_MESSAGE";

	public static final String EXTRA_MESSAGE = "message";

	public static final String TAG = "GCM ";

	/**
	 * Broadcasts the message under DISPLAY_MESSAGE_ACTION with the EXTRA_MESSAGE key, to any
	 * receiver registered for that action.
	 */
	static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
