/*
 * Starts from a Google+ share deep link, turns its deep-link id into a target intent, starts that
 * intent and finishes at once, so the activity itself never stays on screen.
 */
package com.LorneTia.Util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.google.android.gms.plus.PlusShare;

public class ParseDeepLinkActivity extends Activity
{
	private Intent parseDeepLinkId(String deepLinkId)
	{
		final Intent intent = new Intent();
		
		// Only the exact id "/pages/create" opens a fixed web address with ACTION_VIEW. Any other
		// id, including null, opens the main navigation screen.
		if ("/pages/create".equals(deepLinkId))
	    {
	      intent.setAction(Intent.ACTION_VIEW);
	      intent.setData(Uri.parse("https://www.reminders.example"));
	    }
		
		else
		{
			intent.setClass(getApplicationContext(), NavigationMainActivity.class);
		}
		
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		final Intent intent = parseDeepLinkId(PlusShare.getDeepLinkId(getIntent()));

		if (intent != null)
		{
			startActivity(intent);
		}
		
		finish();
		
	}

}
