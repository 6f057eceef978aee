/*
 * Runs the app's main screen, which switches between a list of pending reminders and a history of
 * completed ones and keeps alarms, the home-screen widget and the ad banner in step with them.
 * onCreate checks payment status and starts push registration in the background. onResume uses the
 * shared static flag IClassConstants.sHistoryTaskViewStatus to choose which view to rebuild, then
 * shows a Play Services banner, a fallback image, or no ads. Each view first inflates its own
 * action bar layout, which binds the views that the later list refresh needs. Dialog and list
 * callbacks come back through FragmentListener by numeric id and end by refreshing the current
 * view and the widget.
 */
package com.LorneTia.main;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LorneTia.Beans.ReminderDataBean;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Util.AppRate;
import com.LorneTia.Util.BaseActivity;
import com.LorneTia.Util.Connections;
import com.LorneTia.Util.Constants;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.ListSectionView.EntryAdapter;
import com.LorneTia.Util.ListSectionView.Item;
import com.LorneTia.database.DataManipulator;
import com.LorneTia.gen.ConnectionDetector;
import com.LorneTia.gen.R;
import com.LorneTia.gen.ServerUtilities;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener, ToDoInterfaceHandler,
		com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener,
		com.sleepbot.datetimepicker.time.TimePickerDialog.OnTimeSetListener

{

	ConnectionDetector cd;
	public static LinearLayout mAdViewLayout;
	public static int sDay, sMonth, sYear;
	public AdView adView;
	/**
	 * Public static, so other classes can read it; the code here never assigns it.
	 */
	public static Boolean ActiveState;
	DataManipulator mDb;
	Typeface RobotoFont;
	ListView mListView;
	/**
	 * Rows for whichever view is showing: section headers mixed with ReminderDataBean entries,
	 * which are told apart by isSection(). The select-all and delete handlers work on this list,
	 * so it must match what the adapter shows.
	 */
	public ArrayList<Item> mReminderList = null;
	LinearLayout mCreateReminderLayout, mHistoryLayout, mSwipeLayout;
	SetReminderDialog mDialog;
	/**
	 * Both fields point to the same "pref" file; mSharedPref is reassigned in several places,
	 * while mSharPref is only used for the ads-free check.
	 */
	SharedPreferences mSharPref, mSharedPref;
	/**
	 * Non-null only when the activity is being recreated; the picker cases use it to reattach
	 * listeners to restored dialogs.
	 */
	Bundle mSavedInstanceState;
	RelativeLayout mSubActionLayout;
	ImageView mDivider_a, mNavigationImg, mCompleteTasksImg, mCancelDelete, mDeleteTask_Sub;
	TextView mDeleteTask_MainActionbar;
	TextView mNoRecordFoundTxtView, mSelectDateTxtView, mSelectTimeTxtView, mAddReminderTextView, mBackToMainImg;
	Button mSetReminderBtn, mCancelBtn;
	EditText mTitleEditText, mdescriptionEditText;
	/**
	 * Read in onResume from the "Selected_TimeFormat" preference (default "12hr"), and used to
	 * pick the clock mode of the time picker.
	 */
	String mSelectedTimeFormat = "";
	/**
	 * Request code that onActivityResult matches for speech-recognition results.
	 */
	protected static final int RESULT_SPEECH = 11;
	public int i = 0;
	String url = "";
	public final String DATEPICKER_TAG = "datepicker";
	public final String TIMEPICKER_TAG = "timepicker";
	DatePickerDialog datePickerDialog = null;
	TimePickerDialog timePickerDialog = null;
	/**
	 * Kept as a field so onDestroy can cancel a server registration still in flight; onPostExecute
	 * sets it back to null.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	public Thread t;
	public static ImageView mCustomAds;

	public MainActivity() {
		// Passes the app-name string resource to BaseActivity's constructor.
		super(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before content is set, so this comes before
		// super.onCreate and setContentView; it enables the indeterminate progress spinner toggled
		// later.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		mSavedInstanceState = savedInstanceState;
		setContentView(R.layout.activity_main);

		mListView = (ListView) findViewById(R.id.uReminderList);
		mCustomAds = (ImageView) findViewById(R.id.uCustomAds);
		mAdViewLayout = (LinearLayout) findViewById(R.id.uAdView);

		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bg_back));

		// run() is called directly, not on a new Thread, so the payment check runs on the main
		// thread before push registration starts.
		new NetworksTask_Handler().run();
		// Registration, account lookup and the rate prompt run in the background so onCreate can
		// return at once.
		new PushNotification_Handler().execute();

	}

	public class NetworksTask_Handler implements Runnable {

		@Override
		public void run() {
			CheckPaymentStatus();

		}

	}

	/**
	 * Called through AdViewHandler_Handler on the UI thread. When Play Services is available it
	 * puts a smart banner in place of the custom image and adds bottom padding so the banner does
	 * not cover the last list row. In every other state, and when the banner later fails to load,
	 * it falls back to CallCustomAds.
	 */
	public void AdViewHandler() {

		try {
			int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());

			switch (status) {

			case ConnectionResult.SUCCESS:
				mCustomAds.setVisibility(View.GONE);
				adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				mAdViewLayout.setVisibility(View.VISIBLE);
				mAdViewLayout.removeAllViews();
				mAdViewLayout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				mListView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.ads_BottomPadding));

				adView.setAdListener(new AdListener() {

					public void onAdLoaded() {

					}

					public void onAdFailedToLoad(int errorcode) {
						CallCustomAds();

					}

				});

				break;
			default:
				CallCustomAds();
				break;
			}

		}

		catch (Exception e) {

			Log.e("Exception", "" + e.toString());

		} catch (NoClassDefFoundError e) {

			Log.e("Exception", "" + e.toString());

		}

	}

	/**
	 * Sets up the shared Constants.mHelper only when online and when it does not exist yet;
	 * onDestroy disposes it and sets it to null, so the next launch sets it up again.
	 */
	private void CheckPaymentStatus() {
		if (Connections.connectionAvailable(this) == true && Constants.mHelper == null) {
			try {
				ICommon.setupHelper(this);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	public static String regId, name, email;

	/**
	 * Returns the name of the first "com.google" account, or null when the device has none.
	 */
	static String getEmail(Context context) {
		AccountManager accountManager = AccountManager.get(context);
		Account account = getAccount(accountManager);
		if (account == null) {
			return null;
		} else {
			return account.name;
		}
	}

	private static Account getAccount(AccountManager accountManager) {
		Account account;
		String type = "com.google";
		Account[] list = accountManager.getAccountsByType(type);
		if (list.length > 0) {
			account = list[0];
		} else {
			account = null;
		}
		return account;
	}

	/**
	 * doInBackground runs on a worker thread and stores the current GCM registration id in the
	 * static regId before the full registration flow runs.
	 */
	public class PushNotification_Handler extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			regId = GCMRegistrar.getRegistrationId(MainActivity.this);

			PushNotificationCall();

			AppRate.app_launched(MainActivity.this);
			return null;
		}

	}

	// Push Notification Handler
	private void PushNotificationCall() {

		// Offline, nothing is registered, including the message receiver; onDestroy's try block
		// absorbs the failed unregister in that case.
		if (Connections.connectionAvailable(this) == false) {
			System.out.println("Internet connection not available");
		} else {

			try {
				email = getEmail(this);
				if (email == null || email.length() < 1) {
					return;
				}
				name = email.substring(0, (email.indexOf("@")));

			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			// Make sure the device has the proper dependencies.
			try {
				GCMRegistrar.checkDevice(this);

				// Make sure the manifest was properly set.
				GCMRegistrar.checkManifest(this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Registered here and unregistered in onDestroy. An early return above, when no email
			// is found, also leaves it unregistered.
			registerReceiver(mHandleMessageReceiver, new IntentFilter("com.LorneTia.gen.DISPLAY_MESSAGE"));

			mSharedPref = MainActivity.this.getSharedPreferences("pref", Context.MODE_PRIVATE);
			String mDevice_Registered = mSharedPref.getString("Device_Registered", "FALSE");

			// Get GCM registration id
			final String regId = GCMRegistrar.getRegistrationId(this);

			System.out.println("regId present===>" + !regId.equals(""));
			// Check if regid already presents
			if (regId.equals("")) {
				// Register with GCM
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

			} else {
				// Device is already registered on GCM Server
				if (GCMRegistrar.isRegisteredOnServer(this)) {
					// Skips registration.

					System.out.println("Already registered with GCM");

				} else {
					// Try to register again, but not in the UI thread.
					// It's also necessary to cancel the thread onDestroy(),
					// hence the use of AsyncTask instead of a raw thread.
					final MainActivity activity = this;
					mRegisterTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							// Register on our server on a separate thread

							ServerUtilities.register(activity, name, email, regId);

							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							mRegisterTask = null;
						}

					};

					// The server registration task runs only when the "Device_Registered"
					// preference is not "TRUE", ignoring case; otherwise it is built but never
					// executed.
					if (!mDevice_Registered.equalsIgnoreCase("TRUE")) {

						System.out.println("GO FOR REGISTER");

						mRegisterTask.execute(null, null, null);

					}

				}

			}
		}

	}

	public class UpdateCompleteTaskList_Handler extends AsyncTask<Void, Integer, Void> {
		/**
		 * This field shadows the activity's mReminderList and is handed over in onPostExecute. If
		 * the query throws, it stays null and onPostExecute only shows a short notice.
		 */
		ArrayList<Item> mReminderList = null;

		@Override
		protected Void doInBackground(Void... params) {

			try {

				// A new DataManipulator is opened for this background query and closed in finally,
				// so it is released even when the select throws.
				DataManipulator mDb = new DataManipulator(MainActivity.this);
				try {
					mReminderList = mDb.selectAllCompleteTaskList();
				} finally {
					mDb.close();
				}

			} catch (Exception e) {
				e.printStackTrace();

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				if (mReminderList == null) {
					Toast.makeText(MainActivity.this, "Ops! Please Try Again!!", Toast.LENGTH_SHORT).show();
					return;
				}
				// The flag is set before the history action bar is inflated, so a later onResume
				// or refresh comes back to the history view.
				IClassConstants.sHistoryTaskViewStatus = true;
				TaskHistoryView();
				UpdateCompleteTaskList_usingThread(mReminderList);

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}

	/**
	 * Runs on the calling thread. It reloads pending reminders grouped into sections, switches the
	 * action bar to the to-do layout, which binds the swipe and no-record views, and only then
	 * fills the list. It also hides the spinner that the back button turns on.
	 */
	public void UpdateReminderList_Handler() {

		mDb = new DataManipulator(MainActivity.this);
		mReminderList = mDb.selectAll_section();
		mDb.close();

		IClassConstants.sHistoryTaskViewStatus = false;
		ToDoTaskOptionView();
		UpdateReminderList_usingThread(mReminderList);

		setSupportProgressBarIndeterminateVisibility(false);

	}

	/**
	 * Shows the fallback promotional image in place of the banner and keeps the same bottom
	 * padding; tapping it opens a store page.
	 */
	public void CallCustomAds() {

		mCustomAds.setVisibility(View.VISIBLE);
		mAdViewLayout.setVisibility(View.GONE);
		mListView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.ads_BottomPadding));
		mCustomAds.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.promoapp")));

			}

		});

	}

	/**
	 * setCustomView(null) is called before inflating so the previous action bar layout is dropped.
	 * The findViewById calls below look up views inside the new custom view, so this must run
	 * before UpdateReminderList_usingThread, which uses mSwipeLayout, mNoRecordFoundTxtView and
	 * mSharedPref.
	 */
	public void ToDoTaskOptionView() {
		getSupportActionBar().setCustomView(null);
		getSupportActionBar().setCustomView(R.layout.todo_task_actionbar);
		// Toggle whether to display a custom view in the action bar.
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		mHistoryLayout = (LinearLayout) findViewById(R.id.uHistoryLayout);
		mCreateReminderLayout = (LinearLayout) findViewById(R.id.uCreateReminderLayout);
		mNavigationImg = (ImageView) findViewById(R.id.uNavigationImg);
		mNoRecordFoundTxtView = (TextView) findViewById(R.id.uNoRecord);
		mSwipeLayout = (LinearLayout) findViewById(R.id.uSwipe);

		mHistoryLayout.setOnClickListener(this);
		mNavigationImg.setOnClickListener(this);
		mCreateReminderLayout.setOnClickListener(this);

		mSharedPref = MainActivity.this.getSharedPreferences("pref", Context.MODE_PRIVATE);

		// The first touch on the swipe hint stores "hide" so the hint is not shown again.
		// Returning false leaves the touch unconsumed.
		mSwipeLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				SharedPreferences.Editor editor = mSharedPref.edit();
				editor.putString("SwipeScreen", "hide");
				editor.commit();

				mSwipeLayout.setVisibility(View.GONE);
				mNoRecordFoundTxtView.setVisibility(View.VISIBLE);

				return false;
			}

		});

	}

	public void TaskHistoryView() {
		getSupportActionBar().setCustomView(null);
		getSupportActionBar().setCustomView(R.layout.task_history_actionbar);
		// Toggle whether to display a custom view in the action bar.
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		// These views belong to the history action bar layout inflated above, so they can only be
		// found after it is set.
		mSubActionLayout = (RelativeLayout) findViewById(R.id.uSubActionLayout);
		mBackToMainImg = (TextView) findViewById(R.id.ubackImg);
		mDeleteTask_MainActionbar = (TextView) findViewById(R.id.uDeleteImg_Main);
		mDeleteTask_Sub = (ImageView) findViewById(R.id.uDeleteTask_Sub);
		mCancelDelete = (ImageView) findViewById(R.id.uCancelDelete);
		CheckBox mSelectAllCheckBox = (CheckBox) findViewById(R.id.uSelectAllCheckBox);

		mBackToMainImg.setOnClickListener(this);
		mDeleteTask_MainActionbar.setOnClickListener(this);
		mDeleteTask_Sub.setOnClickListener(this);
		mCancelDelete.setOnClickListener(this);
		mSelectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Sets the selected state of every non-section row to match the box, then builds a
				// new adapter in selection mode (third argument true) so the checkboxes redraw.
				for (int i = 0; i < mReminderList.size(); i++) {
					Item j = mReminderList.get(i);
					if (j.isSection() == false) {
						ReminderDataBean mRBean = (ReminderDataBean) j;
						mRBean.setSelected(isChecked);
					}
				}
				EntryAdapter mAdaptor_Entry = new EntryAdapter(MainActivity.this, mReminderList, true);
				mListView.setAdapter(mAdaptor_Entry);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uNavigationImg:
			toggle();
			break;
		case R.id.uHistoryLayout:
			UpdateCompleteTaskList();
			break;
		case R.id.uCreateReminderLayout:

			mDialog = new SetReminderDialog(MainActivity.this);
			mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			mDialog.show();

			break;
		case R.id.uDeleteImg_Main:

			// Enters delete mode: shows the sub action bar and loads the completed list if nothing
			// is loaded yet.
			mSubActionLayout.setVisibility(View.VISIBLE);
			mDeleteTask_MainActionbar.setVisibility(View.GONE);
			if (mReminderList == null) {
				mDb = new DataManipulator(MainActivity.this);
				mReminderList = mDb.selectAllCompleteTaskList();
				mDb.close();
			}
			EntryAdapter mAdaptor_Entry = new EntryAdapter(MainActivity.this, mReminderList, true);
			mListView.setAdapter(mAdaptor_Entry);

			break;

		case R.id.ubackImg:
			setSupportProgressBarIndeterminateVisibility(true);
			UpdateReminderList_Handler();
			mSubActionLayout.setVisibility(View.GONE);

			break;
		case R.id.uDeleteTask_Sub:
			// Each selected row is deleted with its own DataManipulator. Afterwards the completed
			// list is reloaded from the database, not edited in place, so the display matches what
			// remains stored.
			for (int i = 0; i < mReminderList.size(); i++) {
				Item j = mReminderList.get(i);
				if (j.isSection() == false) {
					ReminderDataBean mRBean = (ReminderDataBean) j;
					if (mRBean.isSelected()) {
						DataManipulator mDb = new DataManipulator(MainActivity.this);
						mDb.deleteTask(mRBean.getAlarm_id());
						mDb.close();
					}
				}
			}
			mSubActionLayout.setVisibility(View.GONE);
			mDeleteTask_MainActionbar.setVisibility(View.VISIBLE);
			mReminderList = null;
			mDb = new DataManipulator(MainActivity.this);
			mReminderList = mDb.selectAllCompleteTaskList();
			mDb.close();

			EntryAdapter mAdaptor_Entry2 = new EntryAdapter(MainActivity.this, mReminderList, false);
			mListView.setAdapter(mAdaptor_Entry2);

			break;
		case R.id.uCancelDelete:
			mSubActionLayout.setVisibility(View.GONE);
			mDeleteTask_MainActionbar.setVisibility(View.VISIBLE);
			// Leaves delete mode without deleting and redraws the list with selection off (third
			// argument false).
			if (mReminderList == null) {
				mDb = new DataManipulator(MainActivity.this);
				mReminderList = mDb.selectAllCompleteTaskList();
				mDb.close();
			}

			EntryAdapter mAdaptor_Entry3 = new EntryAdapter(MainActivity.this, mReminderList, false);
			mListView.setAdapter(mAdaptor_Entry3);

			break;

		default:
			break;
		}

	}

	/**
	 * Only logs the "message" extra of a DISPLAY_MESSAGE broadcast.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString("message");
			System.out.println("newMessage==" + newMessage);
		}
	};

	/**
	 * Replaces the current list and picks what to show. With rows, the swipe hint is marked "hide"
	 * the first time, and the hint and no-record text are hidden. With no rows, the stored
	 * "SwipeScreen" value decides: "hide" shows the no-record text, and the default "visible"
	 * shows the hint. The adapter is set in both cases so the list never keeps stale rows.
	 */
	public void UpdateReminderList_usingThread(ArrayList<Item> mReminderListItem) {
		mReminderList = null;
		mReminderList = mReminderListItem;

		if (mReminderList.size() != 0) {
			if (mSharedPref.getString("SwipeScreen", "visible").equalsIgnoreCase("visible")) {
				SharedPreferences.Editor editor = mSharedPref.edit();
				editor.putString("SwipeScreen", "hide");
				editor.commit();

				mSwipeLayout.setVisibility(View.GONE);
				mNoRecordFoundTxtView.setVisibility(View.VISIBLE);
			}
			mNoRecordFoundTxtView.setVisibility(View.GONE);
			mSwipeLayout.setVisibility(View.GONE);

			EntryAdapter mAdaptor_entry = new EntryAdapter(MainActivity.this, mReminderList, false);
			mListView.setAdapter(mAdaptor_entry);
			mListView.setVisibility(View.VISIBLE);
		}

		else {

			if (mSharedPref.getString("SwipeScreen", "visible").equalsIgnoreCase("hide")) {
				mNoRecordFoundTxtView.setVisibility(View.VISIBLE);
				mSwipeLayout.setVisibility(View.GONE);

				Log.i(mSharedPref.getString("SwipeScreen", "visible") + "===2=",
						mSharedPref.getString("SwipeScreen", "visible"));
			}

			else {
				mNoRecordFoundTxtView.setVisibility(View.GONE);
				mSwipeLayout.setVisibility(View.VISIBLE);

			}
			mListView.setVisibility(View.GONE);
			EntryAdapter mAdaptor_entry = new EntryAdapter(MainActivity.this, mReminderList, false);
			mListView.setAdapter(mAdaptor_entry);
		}

	}

	public void UpdateReminderList() throws RuntimeException {

		UpdateReminderList_Handler();

	}

	public void UpdateCompleteTaskList() throws RuntimeException {

		new UpdateCompleteTaskList_Handler().execute();

	}

	/**
	 * Same display rules as the pending list, except that a non-empty history does not change the
	 * "SwipeScreen" preference.
	 */
	public void UpdateCompleteTaskList_usingThread(ArrayList<Item> mReminderListItem) {
		mReminderList = null;
		mReminderList = mReminderListItem;

		if (mReminderList.size() != 0) {

			mNoRecordFoundTxtView.setVisibility(View.GONE);
			mSwipeLayout.setVisibility(View.GONE);

			EntryAdapter mAdaptor_entry = new EntryAdapter(MainActivity.this, mReminderList, false);
			mListView.setAdapter(mAdaptor_entry);
			mListView.setVisibility(View.VISIBLE);
		}

		else {

			if (mSharedPref.getString("SwipeScreen", "visible").equalsIgnoreCase("hide")) {
				mNoRecordFoundTxtView.setVisibility(View.VISIBLE);
				mSwipeLayout.setVisibility(View.GONE);
			}

			else {
				mNoRecordFoundTxtView.setVisibility(View.GONE);
				mSwipeLayout.setVisibility(View.VISIBLE);

			}
			mListView.setVisibility(View.GONE);
			EntryAdapter mAdaptor_entry = new EntryAdapter(MainActivity.this, mReminderList, false);
			mListView.setAdapter(mAdaptor_entry);
		}

	}

	/**
	 * Builds a broadcast PendingIntent for AlarmReceiverService, with the alarm id as request
	 * code, and cancels it in AlarmManager, so an alarm set with the same receiver and request
	 * code no longer fires.
	 */
	public void CancelAlarm(int alarmID) {
		final Intent intent = new Intent(this, com.LorneTia.Services.AlarmReceiverService.class);

		final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, alarmID, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
	}

	@Override
	public void onDestroy() {

		if (adView != null) {
			adView.destroy();
		}
		// Cleared so the next launch of this activity opens on the pending-reminders view.
		IClassConstants.sHistoryTaskViewStatus = false;

		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}

		// Unregistering throws when the receiver was never registered, which happens offline or
		// when no account was found, so the exception is only logged.
		try {

			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);

		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());

		}

		// Start the alarm service.
		Intent i = new Intent(this, com.LorneTia.Services.AlarmService.class);
		startService(i);

		super.onDestroy();

		// The helper is set to null even when dispose fails, so CheckPaymentStatus creates a fresh
		// one next time.
		try {

			if (Constants.mHelper != null)
				Constants.mHelper.dispose();
			Constants.mHelper = null;

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}

		super.onPause();
		Log.i("onPause==>", "onPause");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i("onRestart+==>", "onRestart");
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {

		super.onResume();
		Log.i("onResume==>", "main onResume");
		if (adView != null) {
			adView.resume();
		}

		mSharedPref = MainActivity.this.getSharedPreferences("pref", Context.MODE_PRIVATE);
		mSelectedTimeFormat = mSharedPref.getString("Selected_TimeFormat", "12hr");
		// Rebuilds whichever view was last open, using the static flag set by the list handlers
		// and cleared in onDestroy.
		if (IClassConstants.sHistoryTaskViewStatus == false) {
			ToDoTaskOptionView();
			UpdateReminderList();

		} else {
			TaskHistoryView();
			UpdateCompleteTaskList();
		}

		mSharPref = MainActivity.this.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// Once the "GET_ADSFREE" preference is "ON", the static flag is set true; nothing in this
		// method sets it back to false.
		if (mSharPref.getString("GET_ADSFREE", "OFF") != null
				&& mSharPref.getString("GET_ADSFREE", "OFF").equalsIgnoreCase("ON")) {

			IClassConstants.sAdsFreeStatus = true;

		}
		if (IClassConstants.sAdsFreeStatus) {

			if (adView != null) {
				mListView.setPadding(0, 0, 0, 0);
				if (mAdViewLayout != null) {
					mAdViewLayout.setVisibility(View.GONE);
					mAdViewLayout = null;
				}
				adView.destroy();
				adView = null;
			}
			// The fallback image is removed too, and its bottom padding cleared.
			if (mCustomAds.getVisibility() == View.VISIBLE) {
				mCustomAds.setVisibility(View.GONE);
				mListView.setPadding(0, 0, 0, 0);
			}
			if (mAdsFreeActivity != null) {
				mAdsFreeActivity.setVisibility(View.GONE);

			}

		}

		else {
			if (!IClassConstants.sAdsFreeStatus && adView == null) {

				try {
					// The ad setup is posted about 100 ms later instead of being run inline in
					// onResume.
					final Handler handler = new Handler() {
						public void handleMessage(Message msg) {
							new AdViewHandler_Handler().execute();
							super.handleMessage(msg);
						}
					};

					if (handler != null) {
						handler.sendEmptyMessageDelayed(0, 100);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				IClassConstants.sAdsFreeStatus = false;

			}

		}

	}

	public class AdViewHandler_Handler extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// AdViewHandler builds and attaches views, so the background task only posts it back
			// to the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {

					AdViewHandler();

				}
			});

			return null;
		}

	}

	@Override
	public void FragmentListener(int id, Bundle mBundle) {
		switch (id) {

		// time picker
		case 13:
			// For the "12hr" setting the fourth argument is false, and true for any other stored
			// value.
			if (mSelectedTimeFormat.equalsIgnoreCase("12hr")) {
				timePickerDialog = TimePickerDialog.newInstance(this, mBundle.getInt("HOURS"), mBundle.getInt("MIN"),
						false, true);
			} else {
				timePickerDialog = TimePickerDialog.newInstance(this, mBundle.getInt("HOURS"), mBundle.getInt("MIN"),
						true, true);
			}

			timePickerDialog.setCloseOnSingleTapMinute(false);
			timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
			// After recreation, a picker restored under the same tag is found and given this
			// activity as its listener again.
			if (mSavedInstanceState != null) {
				TimePickerDialog tpd = (TimePickerDialog) getSupportFragmentManager().findFragmentByTag(
						TIMEPICKER_TAG);
				if (tpd != null) {
					tpd.setOnTimeSetListener(this);
				}
			}

			break;

		// date picker
		case 12:

			datePickerDialog = DatePickerDialog.newInstance(MainActivity.this, mBundle.getInt("YEAR"),
					mBundle.getInt("MONTH"), mBundle.getInt("DAY"), true);

			// Years outside 1985 to 2028 cannot be picked.
			datePickerDialog.setYearRange(1985, 2028);
			datePickerDialog.setCloseOnSingleTapDay(false);
			datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
			if (mSavedInstanceState != null) {
				DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag(DATEPICKER_TAG);
				if (dpd != null) {
					dpd.setOnDateSetListener(this);
				}

			}

			break;

		// delete the task
		case 1:
			// Deleting a reminder removes its row, cancels its pending alarm with the same id,
			// redraws the current view and updates the widget.
			DataManipulator mDb = new DataManipulator(MainActivity.this);
			mDb.deleteTask(mBundle.getInt("ALARM_ID"));
			mDb.close();
			CancelAlarm(mBundle.getInt("ALARM_ID"));

			if (IClassConstants.sHistoryTaskViewStatus == false) {
				ToDoTaskOptionView();
				UpdateReminderList();
			} else {
				TaskHistoryView();
				UpdateCompleteTaskList();
			}
			ICommon.UpdateAppWidget(MainActivity.this);

			break;

		// mark the task as complete
		case 15:

			mDb = new DataManipulator(MainActivity.this);
			// Marking a task complete sets its row status to "DEACTIVE" rather than deleting it,
			// so it can still appear in the history, and cancels its alarm.
			mDb.UpdateRowStatus(mBundle.getInt("ALARM_ID"), "DEACTIVE");
			mDb.close();
			CancelAlarm(mBundle.getInt("ALARM_ID"));

			if (IClassConstants.sHistoryTaskViewStatus == false) {
				ToDoTaskOptionView();
				UpdateReminderList();
			} else {
				TaskHistoryView();
				UpdateCompleteTaskList();
			}
			ICommon.UpdateAppWidget(MainActivity.this);

			break;

		// edit a reminder
		case 14:

			// The dialog is shown first and then filled from the bundle's values; the date and
			// time are passed as already "SELECTED".
			mDialog = new SetReminderDialog(MainActivity.this);
			mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			mDialog.show();

			ReminderDataBean mRB = new ReminderDataBean();
			mRB.setId(mBundle.getInt("ID"));
			mRB.setTitle(mBundle.getString("TITLE"));
			mRB.setDate(mBundle.getString("REMINDER_DATE"));
			mRB.setTime(mBundle.getString("REMINDER_TIME"));
			mRB.setDescription(mBundle.getString("DESCRIPTION"));
			mRB.setRepeat(mBundle.getString("REPEAT"));
			mRB.setAlarm_id(mBundle.getInt("ALARM_ID"));

			mDialog.EditReminderDialog(mRB, "FromEditReminder");

			mDialog.updateDate(mBundle.getInt("DAY_OF_MONTH"), mBundle.getInt("MONTH"), mBundle.getInt("YEAR"), "SELECTED");
			mDialog.updateTime(mBundle.getInt("HOUR_OF_DAY"), mBundle.getInt("MINUTE"), "SELECTED", true);

			break;

		// refresh the reminder list
		case 16:
			if (IClassConstants.sHistoryTaskViewStatus == false) {
				ToDoTaskOptionView();
				UpdateReminderList();
			} else {
				TaskHistoryView();
				UpdateCompleteTaskList();
			}
			ICommon.UpdateAppWidget(MainActivity.this);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) throws RuntimeException {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case RESULT_SPEECH:
			// Only a successful result that carries data is handled; a cancelled recognition
			// leaves the dialog unchanged.
			if (resultCode == RESULT_OK && null != data) {

				try {
					ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

					String mTextString = String.valueOf(text.get(0));

					// Upper-cases the first character of the top result, so "buy milk" becomes
					// "Buy milk", and passes it to the open reminder dialog.
					String mSpeachText = String.valueOf(mTextString.substring(0, 1).toUpperCase())
							+ mTextString.substring(1);
					mDialog.SetSpeachText(mSpeachText);

				} catch (NullPointerException e) {
					e.printStackTrace();
					Toast t = Toast.makeText(MainActivity.this, "Ops! Please Try Again!!", Toast.LENGTH_SHORT);
					t.show();
				}

			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

		// The pickers are opened from the reminder dialog, so mDialog is set by the time either
		// callback arrives.
		mDialog.updateTime(hourOfDay, minute, "SELECTED", true);

	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
		// The picked date is passed on in day, month, year order.
		mDialog.updateResponseDate(day, month, year);
	}

}
