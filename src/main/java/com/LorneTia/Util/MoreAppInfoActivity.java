/*
 * Shows a list of other apps fetched from a remote feed, under a custom action bar whose left icon
 * calls the base class toggle(). onCreate builds the header and starts AppInfo_Handler, but only
 * when a connection is available. The task shows a progress dialog, downloads the feed text off
 * the main thread, then parses it through JsonDataHandler and binds the result to the list view.
 * With no connection the list is left without an adapter.
 */
package com.LorneTia.Util;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.LorneTia.Adaptor.MoreAppsInfoAdaptor;
import com.LorneTia.Beans.MoreAppInfoBean;
import com.LorneTia.gen.R;

import java.util.ArrayList;

public class MoreAppInfoActivity extends BaseActivity implements View.OnClickListener {

	ListView mAppListView;

	/**
	 * Passes the app name string resource to BaseActivity's constructor.
	 */
	public MoreAppInfoActivity() {
		super(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_app_info_list);
		/* ActionBar to header */

		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(R.layout.customactionbar_heading);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.top_bg_back));

		/* left side icon */
		ImageView mNavigationBtn = (ImageView) findViewById(R.id.uNavigationImg);
		mNavigationBtn.setOnClickListener(this);

		TextView mHeaderText = (TextView) findViewById(R.id.uCustomHeaderText);
		mHeaderText.setText(getResources().getString(R.string.OurApps));

		mAppListView = (ListView) findViewById(R.id.uAppListInfo);
		// The request is made only when Connections reports a network; otherwise no task runs.
		if (Connections.connectionAvailable(MoreAppInfoActivity.this)) {
			String url = "http://feeds.example/share_post/feed_service.php?fun=AppDataInfo&title=To Do Reminder&name=AppsInfo";
			// The title parameter contains spaces, which are not valid in a URL, so each one is
			// replaced with %20 before the request.
			url = url.replaceAll(" ", "%20");
			System.out.println("URL==>" + url);
			new AppInfo_Handler().execute(url);
		}
	}

	/**
	 * AsyncTask calls onPreExecute and onPostExecute on the UI thread around doInBackground, so
	 * the dialog is created before it is dismissed and the list view is touched only on the UI
	 * thread.
	 */
	private class AppInfo_Handler extends AsyncTask<String, Void, String> {

		ProgressDialog mProgressDialog;
		ArrayList<MoreAppInfoBean> mMoreAppInfoList;
		MoreAppsInfoAdaptor moreAppsInfoAdaptor;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(MoreAppInfoActivity.this);
			mProgressDialog.setMessage("Please Wait...");
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... url) {
			// Starts empty so that a failed download returns "" rather than null; the exception
			// itself is only logged.
			String data = "";
			try {
				WebServicesHandler jParser = new WebServicesHandler();

				data = jParser.getJSONFromUrl(url[0]);
				System.out.println("data==" + data);
			} catch (Exception e) {
				Log.d("Background Task", e.toString());
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			// The raw text goes to the parser even when it is empty; a null list leaves the list
			// view untouched.
			mMoreAppInfoList = JsonDataHandler
					.MoreAppsInfoJsonData(result, MoreAppInfoActivity.this);

			if (mMoreAppInfoList != null) {
				moreAppsInfoAdaptor = new MoreAppsInfoAdaptor(
						MoreAppInfoActivity.this, mMoreAppInfoList);

				mAppListView.setAdapter(moreAppsInfoAdaptor);
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Only the navigation icon is registered with this listener, so other ids fall through.
		switch (v.getId()) {

		case R.id.uNavigationImg:
			toggle();
			break;
		}
	}
}
