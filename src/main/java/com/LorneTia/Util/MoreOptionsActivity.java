/*
 * Shows a screen of other apps, where tapping either of two rows opens an external store page
 * through an ACTION_VIEW intent. onCreate inflates the layout and registers this activity as the
 * shared click listener, so onClick must tell the views apart by id.
 */
package com.LorneTia.Util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LorneTia.gen.R;

public class MoreOptionsActivity extends FragmentActivity implements View.OnClickListener
{
	LinearLayout	iPhoneVersionLayout;
	LinearLayout	iceAppLayout;
	
	@Override
	public void onClick(View v)
	{
		// Each case matches a row id found in onCreate, so each row opens one fixed link.
		switch (v.getId())
		{
			case R.id.uIPhoneVersionOfApp:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://itunes.apple.com/WebObjects/MZStore.woa/wa/viewSoftware?id=733049800&mt=8")));
			break;
			
			case R.id.uICEAppLayout:
				// A market: URI opens in whichever installed app handles that scheme, and
				// startActivity throws ActivityNotFoundException if no app does.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ice.EmergencyHelp.gen")));
			break;
			
			default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_options);
		((ImageView) findViewById(R.id.uNavigationImg)).setOnClickListener(this);
		((TextView) findViewById(R.id.uCustomHeaderText)).setText(getResources().getString(R.string.OurApps));
		iPhoneVersionLayout = (LinearLayout) findViewById(R.id.uIPhoneVersionOfApp);
		iceAppLayout = (LinearLayout) findViewById(R.id.uICEAppLayout);
		iPhoneVersionLayout.setOnClickListener(this);
		iceAppLayout.setOnClickListener(this);
	}
}
