/*
 * Main birthday screen. It gathers birthdays from a Facebook friends query, from the phone's
 * contacts or from a manually created entry, stores them through DataManipulator, and works out
 * the days until each next birthday. It then shows them in recent, today and upcoming sections,
 * with search by typed or spoken text. All imports share the static FbFriendsInfoArray: a source
 * fills it, StoreFriendsInfo_Handler inserts it, FatchFriendsInfo_Handler reloads every row and
 * computes days left, and UpdateBdayListHandler schedules the reminder alarm and rebuilds the
 * list. The computed list is serialized into the "pref" preferences once per calendar day and
 * reused for the rest of that day. A Facebook Session callback starts the friends fetch, and an
 * in-app billing inventory query decides between a banner, a fallback promo image or no ads.
 */
package com.LorneTia.Birthday;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Interface.BirthdayInterfaceHandler;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Util.BaseActivity;
import com.LorneTia.Util.Connections;
import com.LorneTia.Util.Constants;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.ObjectSerializer;
import com.LorneTia.database.DataManipulator;
import com.LorneTia.gen.R;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.android.FacebookError;
import com.facebook.model.GraphUser;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.purchase.inappbillingdemo.util.IabHelper;
import com.purchase.inappbillingdemo.util.IabResult;
import com.purchase.inappbillingdemo.util.Inventory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own contacts loader (loader id 10), click listener for the action bar buttons, and
 * receiver of FragmentListener callbacks from the birthday and to-do interfaces.
 */
public class FbMainActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, OnClickListener,
		BirthdayInterfaceHandler, ToDoInterfaceHandler {
	/**
	 * Request code for CreateBday. AddBdayMenu passes the literal 2, so the two values must stay
	 * equal for onActivityResult to reach the ADD_BDAY branch.
	 */
	protected static final int ADD_BDAY = 2;
	/**
	 * Static, so every instance shares them. The premium path and onResume set the layout to null
	 * after hiding it, and later ad code then finds no layout to fill.
	 */
	public static LinearLayout			mAdViewLayout_fb;
	public static ImageView				mCustomAds_fb;

	ImageView							mNavigationBtn, mSpeakBtn, mAddBdayBtn;
	String								FILENAME			= "AndroidSSO_data";

	MergeAdapter						mergeAdapter;
	ListMenuAdapter						mAdaptor;
	LinearLayout						mTodayBdayLayout;
	ListView							mListView;
	gridListViewAdapter					mGridListViewAdapter;
	ListView							mTodayBdayList_view;
	TodayBdayListAdapter				mTodayListAdapter;
	ArrayAdapter						mSearchAdapter;
	public SharedPreferences			mPrefs;
	AutoCompleteTextView				mSearchEditText;

	/**
	 * Working list shared by every stage of the pipeline. Each source, search and recompute
	 * replaces it rather than appending, so whichever stage ran last decides what the other stages
	 * see.
	 */
	static ArrayList<FbFriendsInfoBean>	FbFriendsInfoArray				= null;
	DataManipulator						mDb;

	Dialog								dialog;
	FbFriendsInfoBean					mFbBean;
	/**
	 * Scratch fields overwritten by getProfileInformation and onLoadFinished while parsing each
	 * birthday. They only carry values from the parse into the bean being built.
	 */
	public int							day, month, year;
	/**
	 * Reminder hour (0-23) and minute, filled by scheduleNotification from the "notificationTime"
	 * preference.
	 */
	public int hour, min;
	Calendar							cal					= Calendar.getInstance(TimeZone.getDefault());
	/**
	 * Request code for the speech recognizer. onClick starts recognition with the literal 11,
	 * which must match this value.
	 */
	protected static final int			RESULT_SPEECH		= 11;

	public String						myID				= "", myName = "";
	/**
	 * Partitions of FbFriendsInfoArray, rebuilt from scratch on every UpdateBdayList call.
	 */
	static ArrayList<FbFriendsInfoBean>	FbTodayFriendsBdayArray			= null;
	static ArrayList<FbFriendsInfoBean>	FbRecentFriendsBdayArray		= null;
	static ArrayList<FbFriendsInfoBean>	FbUpComingFriendsBdayArray		= null;

	/**
	 * Holds a single RecentBdayArrayBean that wraps the whole recent list, so the grid adapter
	 * renders all recent birthdays as one row.
	 */
	static ArrayList<RecentBdayArrayBean>	RecentBdayArrayContainer	= null;
	RecentBdayImgListAdapter			mRecentImgListAdapter;

	Session								session;

	/**
	 * Every session state change ends in updateView. The callback is added in onStart, removed in
	 * onStop, and also passed to each openForRead request.
	 */
	private Session.StatusCallback		statusCallback		= new SessionStatusCallback();
	/**
	 * Read permissions requested on every openForRead in onClickLogin.
	 */
	public final List<String>			PERMISSIONS			= Arrays.asList("email", "user_birthday", "friends_birthday", "read_friendlists",
																	"friends_photos");

	public ProgressDialog				mProgressDialog		= null;

	public AdView						adView;
	/**
	 * Kept from onCreate so CheckFacebookLoginSession can restore a session saved by
	 * onSaveInstanceState.
	 */
	Bundle	savedInstanceState;

	/**
	 * Result of the billing inventory query started by CheckPaymentStatus. A purchase of "adfree"
	 * hides every ad view and persists GET_ADSFREE as "ON". Otherwise a banner is requested once
	 * and the flag is stored as "OFF".
	 */
	IabHelper.QueryInventoryFinishedListener	mGotInventoryListener	= new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			mPrefs = getSharedPreferences("pref", 0);
			if (result.isFailure()) {
				System.out.println("Error==>" + result.toString());
			}
			else {
				SharedPreferences.Editor editor = mSharPref.edit();
				Boolean mIsPremium = inventory.hasPurchase("adfree");
				if (!mIsPremium) {
					// Only when no banner exists yet, so repeated inventory results do not start a
					// second ad load.
					if (adView == null) {
						try {
							// The Handler binds to the looper of the thread running this callback.
							// The message it receives 100 ms later starts AdViewHandler_Handler,
							// which hands AdViewHandler back to the UI thread.
							Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									new AdViewHandler_Handler().execute();
									super.handleMessage(msg);
								}
							};
							if (handler != null) {
								System.out.println("Ads Handler Null");
								handler.sendEmptyMessageDelayed(0, 100);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Both static flags are cleared so other screens reading them also show
						// ads.
						Constants.sAdsFreeStatusFB = false;
						IClassConstants.sAdsFreeStatus = false;
						editor.putString("GET_ADSFREE", "OFF");
					}
					System.out.println("Product not perchased yet!!");
				}
				else {
					editor.putString("GET_ADSFREE", "ON");
					Constants.sAdsFreeStatusFB = true;
					IClassConstants.sAdsFreeStatus = true;
					if (adView != null) {
						// Drops the bottom padding that AdViewHandler reserved for the banner, so
						// the list reaches the screen edge again.
						mListView.setPadding(0, 0, 0, 0);
						if (mAdViewLayout_fb != null) {
							mAdViewLayout_fb.setVisibility(View.GONE);
							mAdViewLayout_fb = null;
						}
						adView = null;
					}
					if (mCustomAds_fb.getVisibility() == View.VISIBLE)
						mCustomAds_fb.setVisibility(View.GONE);
					if (mAdsFreeActivity != null)
						mAdsFreeActivity.setVisibility(View.GONE);
				}
				// commit writes synchronously, so onResume sees the new GET_ADSFREE value on its
				// next read.
				editor.commit();
			}
		}
	};

	public FbMainActivity() {
		super(R.string.app_name);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because window features cannot be
		// requested once content exists. It enables the indeterminate spinner that the AsyncTasks
		// toggle.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		setContentView(R.layout.fb_main);
		ICommon.setupUI(findViewById(R.id.uParentLayout), this);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(R.layout.bday_actionbar);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bg_back));
		// Every preference key in this class (cache, sync status, Facebook id, reminder time, ad
		// flag) lives in this one private "pref" file.
		mPrefs = getSharedPreferences("pref", 0);

		mCustomAds_fb = (ImageView) findViewById(R.id.uCustomAdsView);
		mAdViewLayout_fb = (LinearLayout) findViewById(R.id.uAdMobView);
		mNavigationBtn = (ImageView) findViewById(R.id.uNavigationImg);
		mListView = (ListView) findViewById(R.id.uBdayList);
		mSearchEditText = (AutoCompleteTextView) findViewById(R.id.uEditSearch);
		mSpeakBtn = (ImageView) findViewById(R.id.uSpeakBtn);
		mSpeakBtn.setOnClickListener(this);
		mAddBdayBtn = (ImageView) findViewById(R.id.uAddBdayBtn);
		mAddBdayBtn.setOnClickListener(this);
		mNavigationBtn.setOnClickListener(this);
		try {
			ArrayList<String> mUserNameList = new ArrayList<String>();
			Bundle mCurrentDateTimeBundle = ICommon.GetCurrentDateTime();
			// Month from the bundle is zero-based and gets +1 here, so 10 March 2024 gives
			// "2024-3-10" without zero padding. It is only compared for equality against the
			// stored stamp.
			String currentdate = "" + mCurrentDateTimeBundle.getInt("CurrentYear") + "-" + (mCurrentDateTimeBundle.getInt("CurrentMonth") + 1) + "-"
					+ mCurrentDateTimeBundle.getInt("CurrentDay");

			// Recalculate once a day and cache the sorted list in the preferences
			if (!mPrefs.getString("SORTDATA_DATE", "").equalsIgnoreCase(currentdate)) {
				// Calculate days left
				new CalculateDayLeftHandler().run();
				// The date is stamped after the recompute, so later launches on the same day take
				// the deserialize branch instead of rereading the database.
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putString("SORTDATA_DATE", currentdate);
				editor.commit();
			}
			// Reuse the cached list
			else {
				try {
					System.out.println("reused");
					// On an exception the static list keeps whatever it held before. The null
					// check below then triggers a recompute if nothing was loaded.
					FbFriendsInfoArray = (ArrayList<FbFriendsInfoBean>) ObjectSerializer.deserialize(mPrefs.getString("Sorted_FBFbFriendsInfo", null));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			// Covers a missing cache entry, for example when the stamp matches but the serialized
			// list was never written.
			if (FbFriendsInfoArray == null) {
				// Calculate days left
				new CalculateDayLeftHandler().run();
			}
			// Feeds every stored name into the autocomplete suggestions. The suggestions are built
			// once here and are not refreshed after later imports.
			for (FbFriendsInfoBean mFbFriendsInfoBean : FbFriendsInfoArray) {
				mUserNameList.add(mFbFriendsInfoBean.getName());
			}

			mSearchAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mUserNameList);

			mSearchEditText.setAdapter(mSearchAdapter);
			// Clearing the search field restores the full list by rereading the database and
			// recomputing days left.
			mSearchEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (mSearchEditText.getText().toString().equalsIgnoreCase(""))
						new FatchFriendsInfo_Handler(FbMainActivity.this).execute();
				}
			});
			// Picking a suggestion and pressing any keyboard action both run the same
			// database-backed search.
			mSearchEditText.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					SearchFriendInBdayList();
				}
			});
			mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					SearchFriendInBdayList();
					return true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty store opens the add-birthday menu straight away. Otherwise the reminder is
		// scheduled and the sections are drawn from the list just loaded.
		if (FbFriendsInfoArray == null || FbFriendsInfoArray.size() == 0)
			AddBdayMenu();
		else
			// Run Alert manager
			new UpdateBdayListHandler().run();

		// run() is called directly, so the session check happens synchronously on the UI thread,
		// before the billing check starts.
		new CheckFacebookLoginSession_Handler().run();

		new CheckPaymentStatus_Handler().execute();
	}

	/**
	 * Builds an AdMob smart banner when Google Play services report SUCCESS. Any other status, or
	 * a failed ad load, falls back to DisplayCustomAds.
	 */
	public void AdViewHandler() {
		try {
			int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(FbMainActivity.this.getBaseContext());
			if (status == ConnectionResult.SUCCESS) {

				// admob start
				adView = new AdView(FbMainActivity.this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				mAdViewLayout_fb.setVisibility(View.VISIBLE);
				// Clears the container first, so repeated calls replace the old banner instead of
				// stacking banners.
				mAdViewLayout_fb.removeAllViews();
				mAdViewLayout_fb.addView(adView);

				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				// Reserves room at the bottom so the banner does not cover the last list rows.
				mListView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.ads_BottomPadding));

				// The listener is attached after loadAd has been called, and a load failure swaps
				// the banner for the promo image.
				adView.setAdListener(new AdListener() {
					public void onAdLoaded() {
					}

					public void onAdFailedToLoad(int errorcode) {
						FbMainActivity.this.DisplayCustomAds();
					}
				});
				// admob ends
			}

			else {
				DisplayCustomAds();
			}

		} catch (Exception e) {
			Log.e("Exception", "" + e.toString());
		}
	}

	/**
	 * Runs only when a connection is available and a billing helper exists. Its result arrives
	 * asynchronously in mGotInventoryListener. After a RuntimeException the helper is set up again
	 * only if the static helper has become null in the meantime.
	 */
	private void CheckPaymentStatus() {
		if (Connections.connectionAvailable(this)) {
			if (Constants.mHelper != null)
				try {
					Constants.mHelper.queryInventoryAsync(mGotInventoryListener);
				} catch (RuntimeException e1) {
					e1.printStackTrace();
					if (Constants.mHelper == null) {
						try {
							ICommon.setupHelper(this);
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
					}
				}
		}
	}

	/**
	 * Ensures an active Session exists, restored from saved state when possible and otherwise
	 * newly created. An open session with no stored "MyFBId" starts a fresh login so that the
	 * profile id is fetched again.
	 */
	private void CheckFacebookLoginSession() {
		if (session == null) {

			if (savedInstanceState != null) {

				session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
			}

			if (session == null) {
				session = new Session(this);
			}
			Session.setActiveSession(session);
		}

		if (session.isOpened()) {
			// session is opened, is there a stored profile id?
			IClassConstants.FacebookLoginStatus = true;
			// The "MyFBId" preference is written by getMyInfo and cleared by onClickLogout, so an
			// empty value means the profile id is still unknown.
			if (IClassConstants.FacebookLoginStatus && mPrefs.getString("MyFBId", "").equalsIgnoreCase("")) {
				if (Connections.connectionAvailable(FbMainActivity.this))
					onClickLogin();

				else
					Toast.makeText(FbMainActivity.this, getResources().getString(R.string.noInteretConnection), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Shows the promo image in place of the banner, keeps the same bottom padding, and opens a
	 * store listing when tapped.
	 */
	public void DisplayCustomAds() {
		mCustomAds_fb.setVisibility(View.VISIBLE);
		if (mAdViewLayout_fb != null)
			mAdViewLayout_fb.setVisibility(View.GONE);
		mListView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.ads_BottomPadding));
		mCustomAds_fb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.promotedapp")));
			}
		});
	}

	/**
	 * Search Friend In Birthday List
	 */
	private void SearchFriendInBdayList() {
		// An empty query reloads everything. Otherwise the database filters by the text, and the
		// matches get days left and are shown as one "search result" section. When nothing
		// matches, the list keeps its previous adapter.
		if (mSearchEditText.getText().toString().equalsIgnoreCase("")) {
			new FatchFriendsInfo_Handler(this).execute();
		}
		else {
			mDb = new DataManipulator(FbMainActivity.this);
			FbFriendsInfoArray = mDb.FilterFbInfo(mSearchEditText.getText().toString());
			FbFriendsInfoArray = CalculateDayLeft(FbFriendsInfoArray);
			mergeAdapter = new MergeAdapter(FbMainActivity.this);
			if (FbFriendsInfoArray.size() != 0) {
				mListView.setAdapter(null);
				TextView mListHTextAll = new TextView(FbMainActivity.this);
				mListHTextAll.setText(getResources().getString(R.string.search_result));
				mAdaptor = new ListMenuAdapter(FbMainActivity.this, FbFriendsInfoArray, false);
				mergeAdapter.addSection(mListHTextAll.getText().toString(), mAdaptor);
				mListView.setAdapter(mergeAdapter);
			}
			mDb.close();
		}
	}

	public void onStart() {
		super.onStart();
		// Relies on onCreate having already set an active Session through
		// CheckFacebookLoginSession.
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Stores the session state so that Session.restoreSession in onCreate can rebuild it after
		// the activity is recreated.
		Session.saveSession(session, outState);
	}

	/**
	 * Called on every session state change. An open session marks the user as logged in and starts
	 * both the profile request and the friends download. Any other state only clears the login
	 * flag.
	 */
	private void updateView() {
		Session session = Session.getActiveSession();
		if (session.isOpened()) {
			Log.i("Access Token", "received");
			IClassConstants.FacebookLoginStatus = true;
			// run() executes on the calling thread, but the request it issues is asynchronous, so
			// "MyFBId" may be written after the friends fetch begins.
			new getMyInfo().run();
			new GetFriendsInfo_Handler(this).execute();
		} else {
			IClassConstants.FacebookLoginStatus = false;
		}
	}

	/**
	 * A session that is neither opened nor closed can be opened directly. A closed Session cannot
	 * be reopened, so in the other branch a fresh Session becomes active and is opened with the
	 * same permissions and callback.
	 */
	private void onClickLogin() {
		Session session = Session.getActiveSession();
		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(this).setPermissions(PERMISSIONS).setCallback(statusCallback));
		} else {
			session.closeAndClearTokenInformation();
			session = new Session(this);
			Session.setActiveSession(session);
			session.openForRead(new Session.OpenRequest(this).setPermissions(PERMISSIONS).setCallback(statusCallback));
		}
	}

	/**
	 * Closes the session and clears the stored profile id and name. The empty "MyFBId" later makes
	 * CheckFacebookLoginSession log in again once a session is open.
	 */
	private void onClickLogout() {
		Session session = Session.getActiveSession();
		if (!session.isClosed()) {
			session.closeAndClearTokenInformation();
			IClassConstants.FacebookLoginStatus = false;
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString("MyFBId", "");
			editor.putString("MyFBName", "");
			editor.commit();

		}
	}

	/**
	 * Menu with four actions: logout behind a confirmation, Facebook import, phonebook import and
	 * manual creation. Each action dismisses the dialog before acting.
	 */
	public void AddBdayMenu() {

		dialog = new Dialog(this);
		dialog.setContentView(R.layout.add_bday_menu_list);

		dialog.setTitle("Add B'days");
		RelativeLayout mFbLayout = (RelativeLayout) dialog.findViewById(R.id.uFbLayout);
		RelativeLayout mPhoneBookLayout = (RelativeLayout) dialog.findViewById(R.id.uPhBookLayout);
		RelativeLayout mCreateBdayLayout = (RelativeLayout) dialog.findViewById(R.id.uCreateBdayLayout);
		Button mLogout = (Button) dialog.findViewById(R.id.uLogoutBdayBtn1);
		// The logout button is made visible only while logged in.
		if (IClassConstants.FacebookLoginStatus)
			mLogout.setVisibility(View.VISIBLE);
		mLogout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showAlertDialog();
			}
		});

		mFbLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (Connections.connectionAvailable(FbMainActivity.this))
					onClickLogin();

				else
					Toast.makeText(FbMainActivity.this, getResources().getString(R.string.noInteretConnection), Toast.LENGTH_LONG).show();
			}
		});
		mPhoneBookLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Loader id 10 is the only id onCreateLoader handles. If that loader already
				// exists, initLoader reuses it and delivers its last cursor again, which repeats
				// the import.
				FbMainActivity.this.getSupportLoaderManager().initLoader(10, null, FbMainActivity.this);
			}
		});
		mCreateBdayLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(FbMainActivity.this, CreateBday.class);
				intent.putExtra("EditOperation", false);
				// Request code 2 equals ADD_BDAY, which routes the result to the manual-entry
				// branch of onActivityResult.
				startActivityForResult(intent, 2);
				overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle);
			}
		});
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.show();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		System.out.println("requestCode==>" + requestCode);
		// Speech results and created birthdays have their own codes. Every other code is assumed
		// to belong to the Facebook login activity.
		switch (requestCode) {
			case RESULT_SPEECH:
				if (resultCode == RESULT_OK && null != data) {

					ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// Only the top recognition candidate is used. Setting the text also fires the
					// TextWatcher, which refreshes the full list if the text is empty.
					mSearchEditText.setText(text.get(0));
					mDb = new DataManipulator(FbMainActivity.this);
					if (mSearchEditText.getText().toString().equalsIgnoreCase("")) {
						new FatchFriendsInfo_Handler(this).execute();
					}
					else {
						try {
							FbFriendsInfoArray = mDb.FilterFbInfo(mSearchEditText.getText().toString());
							FbFriendsInfoArray = CalculateDayLeft(FbFriendsInfoArray);
							mergeAdapter = new MergeAdapter(FbMainActivity.this);
							if (FbFriendsInfoArray.size() != 0) {
								mListView.setAdapter(null);
								TextView mListHTextAll = new TextView(FbMainActivity.this);
								mListHTextAll.setText(getResources().getString(R.string.search_result));
								mAdaptor = new ListMenuAdapter(FbMainActivity.this, FbFriendsInfoArray, false);
								mergeAdapter.addSection(mListHTextAll.getText().toString(), mAdaptor);
								mListView.setAdapter(mergeAdapter);
							}
							mDb.close();

						} catch (RuntimeException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case ADD_BDAY:
				if (resultCode == RESULT_OK && requestCode == ADD_BDAY) {
					// The list is replaced by a one-element list, so StoreFriendsInfo_Handler
					// inserts only the new entry and then reloads everything from the database.
					FbFriendsInfoArray = new ArrayList<FbFriendsInfoBean>();
					String name = data.getStringExtra("name");
					String imgURL = data.getStringExtra("imgURL");
					String date = data.getStringExtra("date");
					int month = data.getIntExtra("month", 0);
					int day = data.getIntExtra("day", 0);
					String email = data.getStringExtra("email");
					String userId = data.getStringExtra("userID");
					String type = data.getStringExtra("type");
					// The reminder time falls back to "08:00 AM", a format scheduleNotification
					// accepts through its longer-than-five-characters branch.
					String time = mPrefs.getString("notificationTime", "08:00 AM");
					mFbBean = new FbFriendsInfoBean();
					mFbBean.setUser_id(userId);
					mFbBean.setName(name);
					mFbBean.setUsername(email);
					mFbBean.setPicUrl(imgURL);
					mFbBean.setType(type);
					mFbBean.setReminder_time(time);
					mFbBean.setStatus("active");
					mFbBean.setMonth(month);
					mFbBean.setDay(day);
					mFbBean.setBirthday(date);
					FbFriendsInfoArray.add(mFbBean);
					if (FbFriendsInfoArray.size() > 0) {
						mPrefs = getSharedPreferences("pref", 0);
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("syncStatus", "BdayCreated");
						editor.commit();

					}
					new StoreFriendsInfo_Handler(this).execute();
				}
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			default:
				// Hands the login result to the active Session, which then fires statusCallback
				// and so reaches updateView.
				Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
		}
		// Keeps the soft keyboard hidden when the screen returns from any child activity.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * Inserts the current static list into the database in the background, then always chains a
	 * full reload and redraw.
	 */
	public class StoreFriendsInfo_Handler extends AsyncTask<Void, Integer, Void> {

		Context	mMainContext;

		public StoreFriendsInfo_Handler(Context mMainContext) {
			this.mMainContext = mMainContext;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			setSupportProgressBarIndeterminateVisibility(true);
		}

		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override
		protected Void doInBackground(Void... arg0) {

			// An empty or null list skips the insert, but onPostExecute still refreshes the
			// screen.
			if (FbFriendsInfoArray != null && FbFriendsInfoArray.size() > 0) {
				DataManipulator mDb = new DataManipulator(mMainContext);
				mDb.insertFBInfo(FbFriendsInfoArray);
				mDb.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			setSupportProgressBarIndeterminateVisibility(false);
			// onPostExecute runs on the UI thread, so starting the next AsyncTask from here is
			// permitted.
			new FatchFriendsInfo_Handler(mMainContext).execute();
			super.onPostExecute(result);
		}

	}

	/**
	 * Recomputes the list from the database off the UI thread, then schedules the reminder and
	 * redraws on the UI thread.
	 */
	public class FatchFriendsInfo_Handler extends AsyncTask<Void, Integer, Void> {

		Context	mMainContext;

		public FatchFriendsInfo_Handler(Context mMainContext) {
			this.mMainContext = mMainContext;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			setSupportProgressBarIndeterminateVisibility(true);
		}

		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override
		protected Void doInBackground(Void... arg0) {
			System.out.println("refetch");
			// run() executes here on the background thread, so the database read and the
			// preference commit stay off the UI thread.
			new CalculateDayLeftHandler().run();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			new UpdateBdayListHandler().run();
			setSupportProgressBarIndeterminateVisibility(false);
		}

	}

	/**
	 * Downloads Facebook friends into the static list in the background, then hands off to
	 * StoreFriendsInfo_Handler. A FacebookError logs the user out and cancels the task.
	 */
	public class GetFriendsInfo_Handler extends AsyncTask<Void, Integer, Void> {

		Context	mMainContext;

		public GetFriendsInfo_Handler(Context mMainContext) {
			this.mMainContext = mMainContext;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			Log.e("Loading Friends B'day.", "Loading Friends B'day.");
			setSupportProgressBarIndeterminateVisibility(true);
		}

		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				getProfileInformation();
			} catch (FacebookError e) {
				Log.e("GOT EROOR", e.toString());
				setSupportProgressBarIndeterminateVisibility(false);
				onClickLogout();

				// Once cancelled, onCancelled runs instead of onPostExecute, so nothing is stored
				// and a new login is started.
				cancel(true);
			}

			return null;
		}

		@Override
		protected void onCancelled() {

			super.onCancelled();
			setSupportProgressBarIndeterminateVisibility(false);
			onClickLogin();
			Log.e("GOT Cancel", "");
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			setSupportProgressBarIndeterminateVisibility(false);

			new StoreFriendsInfo_Handler(mMainContext).execute();
		}

	}

	/**
	 * Arms one alarm for the reminder time today, and only if that time has not yet passed. The
	 * time comes from "notificationTime", and an empty value is reset to "08:00".
	 */
	private void scheduleNotification() {
		String time = mPrefs.getString("notificationTime", "08:00");
		if (time.equalsIgnoreCase("")) {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString("notificationTime", "08:00");
			editor.commit();
			time = "08:00";
		}

		// Strings longer than five characters, such as "08:00 AM", go through
		// ICommon.Time24hrConversion. Plain "HH:mm" strings are split at the colon.
		if (time.length() > 5) {
			Bundle mTimeBundle = ICommon.Time24hrConversion(time);
			hour = mTimeBundle.getInt("HOUR_OF_DAY");
			min = mTimeBundle.getInt("MINUTE");
		}

		else {
			// For example "19:30" gives hour 19 and min 30.
			hour = Integer.parseInt(time.substring(0, time.indexOf(":")));
			min = Integer.parseInt(time.substring(time.indexOf(":") + 1));
		}
		Bundle mCurrentDateTimeBundle = ICommon.GetCurrentDateTime();
		cal = Calendar.getInstance(TimeZone.getDefault());
		// Schedules only if now is before hour:min, with 12 seconds of grace past the minute. With
		// 08:00, a check at 07:59:30 or at 08:00:12 arms the alarm, while one at 08:00:13 does
		// not.
		if (cal.get(Calendar.HOUR_OF_DAY) < hour || (cal.get(Calendar.HOUR_OF_DAY) == hour && (cal.get(Calendar.MINUTE) < min
				|| (cal.get(Calendar.MINUTE) == min && cal.get(Calendar.SECOND) <= 12)))) {
			cal.set(Calendar.YEAR, mCurrentDateTimeBundle.getInt("CurrentYear"));
			cal.set(Calendar.MONTH, mCurrentDateTimeBundle.getInt("CurrentMonth"));
			cal.set(Calendar.DAY_OF_MONTH, mCurrentDateTimeBundle.getInt("CurrentDay"));
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, min);
			// The alarm fires 10 seconds into the minute, inside the 12-second grace window
			// checked above.
			cal.set(Calendar.SECOND, 10);
			cal.set(Calendar.MILLISECOND, 0);
			Log.i("cal time==>", "" + cal.getTimeInMillis());
			Intent intent = new Intent(FbMainActivity.this, com.LorneTia.Services.BdayNotificationReceiver.class);
			// A fixed request code together with FLAG_CANCEL_CURRENT means each call replaces the
			// previously scheduled broadcast instead of adding another.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
					12345, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

			// API 19 and later go through ICommon.SetAlarmForNewApi. Older releases use set, which
			// fires at the exact time on those versions.
			if (Build.VERSION.SDK_INT >= 19)
				ICommon.SetAlarmForNewApi(am, cal.getTimeInMillis(), pendingIntent);

			else
				am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
		}

	}

	/**
	 * Asynchronous request for the logged-in user. On success the id and name are stored in fields
	 * and in preferences. The birthday text is built only for the log.
	 */
	@SuppressWarnings("deprecation")
	private void getMyInfo() {

		final Session session = Session.getActiveSession();

		Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {

			public void onCompleted(GraphUser user, Response response) {

				if (user != null) {
					StringBuilder userInfo = new StringBuilder("");
					myID = user.getId();
					myName = user.getName();
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString("MyFBId", myID);
					editor.putString("MyFBName", myName);
					editor.commit();

					userInfo.append(String.format("Name: %s\n\n", user.getName()));

					userInfo.append(String.format("Birthday: %s\n\n", user.getBirthday()));

					Log.i("GEt response==", myID + "==" + userInfo);
				} else {
					Log.i("GEt response==", "" + response);
				}
			}
		});
	}

	/**
	 * Blocking HTTP call to the Graph friends endpoint with the session token, run from
	 * GetFriendsInfo_Handler's background thread. It rebuilds FbFriendsInfoArray from the "data"
	 * array.
	 */
	public void getProfileInformation() {

		Log.i("getProfileInformation", "");
		FbFriendsInfoArray = new ArrayList<FbFriendsInfoBean>();

		// Stays empty when the session is not open, and the request is still sent.
		String access_token = "";
		Session session = Session.getActiveSession();
		if (session.isOpened())
			access_token = session.getAccessToken();

		InputStream is = null;
		String result = "";
		try {

			HttpClient httpclient = new DefaultHttpClient();

			HttpGet httpGet = new HttpGet("https://graph.facebook.com" + "/me/friends?fields=id,name,birthday,username&access_token=" + access_token);

			HttpResponse response = httpclient.execute(httpGet);

			// read content
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			Log.e("ERROR", "Error in http connection " + e.toString());
		}
		// convert response to string
		try {
			// If the connection failed, is is null. The exception from reading it is caught,
			// result stays "", and the JSON step then logs a parse error, leaving the list empty.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8);

			StringBuilder sb = new StringBuilder();
			String line = null;

			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();

			Log.i("==RESULT==", result);

		} catch (Exception e) {
			Log.e("ERROR", "Error converting result " + e.toString());
		}

		try {
			JSONObject obj = new JSONObject(result);
			JSONArray jArray = obj.optJSONArray("data");
			if (jArray != null) {

				// Each friend becomes a bean only if all four fields are present. getString throws
				// on a missing field, and the empty catch skips that friend.
				for (int i = 0; i < jArray.length(); i++) {
					try {
						mFbBean = new FbFriendsInfoBean();
						String name = jArray.getJSONObject(i).getString("name");
						String id = jArray.getJSONObject(i).getString("id");
						// Builds a 72x72 profile picture URL from the friend id instead of
						// requesting it from the API.
						String picUrl = "https://graph.facebook.com/" + id + "/picture?width=72&height=72";
						String birthday = jArray.getJSONObject(i).getString("birthday");
						String username = jArray.getJSONObject(i).getString("username");
						String time = mPrefs.getString("notificationTime", "08:00 AM");
						if (birthday != null) {
							Log.i(name, "" + birthday);
							mFbBean.setUser_id(id);
							mFbBean.setName(name);
							mFbBean.setUsername(username + "@facebook.com");
							mFbBean.setPicUrl(picUrl);
							mFbBean.setType("facebook");
							mFbBean.setReminder_time(time);
							mFbBean.setStatus("active");
							// Parses Facebook's "MM/DD" or "MM/DD/YYYY" format. For "04/15/1990",
							// month 4 leaves "15/1990", giving day 15, year 1990 and birthday
							// "15-4-1990". For "04/15", the remainder "15" has length 2, so year
							// is 0 and birthday becomes "15-4-0".
							month = Integer.parseInt(birthday.substring(0, birthday.indexOf("/")));
							mFbBean.setMonth(month);
							birthday = birthday.substring(birthday.indexOf("/") + 1);
							Log.i("date==", birthday);
							if (birthday.length() == 2) {
								day = Integer.parseInt(birthday);
								year = 0;
							}
							else {
								day = Integer.parseInt(birthday.substring(0, birthday.indexOf("/")));
								year = Integer.parseInt(birthday.substring(birthday.indexOf("/") + 1));
							}
							mFbBean.setDay(day);
							mFbBean.setBirthday(day + "-" + month + "-" + year);
							FbFriendsInfoArray.add(mFbBean);
						}
					} catch (Exception e) {
					}
				}

			}
		} catch (JSONException e) {
			Log.e("ERROR", "Error parsing data " + e.toString());
		}
	}

	/**
	 * Splits the list by days left into recent, today and upcoming sections, each added to a new
	 * MergeAdapter only when non-empty. If all are empty, the list gets an adapter with no
	 * sections.
	 */
	public void UpdateBdayList() {
		FbTodayFriendsBdayArray = new ArrayList<FbFriendsInfoBean>();
		FbRecentFriendsBdayArray = new ArrayList<FbFriendsInfoBean>();
		FbUpComingFriendsBdayArray = new ArrayList<FbFriendsInfoBean>();
		mergeAdapter = new MergeAdapter(FbMainActivity.this);
		for (FbFriendsInfoBean mFBBean : FbFriendsInfoArray) {
			// Days left counts to the next occurrence. With 365 days to that occurrence, a
			// birthday one day ago gives 364 and eight days ago gives 357, so this range picks
			// birthdays from the past eight days.
			if (mFBBean.getDaysLeft() >= 357 && mFBBean.getDaysLeft() <= 364) {
				FbRecentFriendsBdayArray.add(mFBBean);
			}
		}
		// This loop splits only on zero, so entries already taken as recent also appear again
		// among the upcoming ones.
		for (FbFriendsInfoBean mFBBean : FbFriendsInfoArray) {
			if (mFBBean.getDaysLeft() == 0) {
				FbTodayFriendsBdayArray.add(mFBBean);
			}

			else
				FbUpComingFriendsBdayArray.add(mFBBean);

		}
		if (FbRecentFriendsBdayArray.size() != 0 && FbRecentFriendsBdayArray != null) {

			RecentBdayArrayContainer = new ArrayList<RecentBdayArrayBean>();
			RecentBdayArrayBean recentBdayArrayBean = new RecentBdayArrayBean();
			// Comparator s2 minus s1 sorts descending, so 364 (yesterday) comes before 357.
			Collections.sort(FbRecentFriendsBdayArray, new Comparator<FbFriendsInfoBean>() {
				@Override
				public int compare(final FbFriendsInfoBean s1, final FbFriendsInfoBean s2) {
					int str1 = s2.getDaysLeft();
					int str2 = s1.getDaysLeft();
					return str1 - str2;
				}
			});
			recentBdayArrayBean.setRecentBdayInfoList(FbRecentFriendsBdayArray);
			RecentBdayArrayContainer.add(recentBdayArrayBean);
			TextView mListHText = new TextView(FbMainActivity.this);
			mListHText.setText(getResources().getString(R.string.recent_celebrated));
			mGridListViewAdapter = new gridListViewAdapter(FbMainActivity.this, RecentBdayArrayContainer);
			mergeAdapter.addSection(mListHText.getText().toString(), mGridListViewAdapter);
		}

		if (FbTodayFriendsBdayArray.size() != 0 && FbTodayFriendsBdayArray != null) {

			TextView mListHText = new TextView(FbMainActivity.this);
			mListHText.setText(getResources().getString(R.string.today_birthday));
			mTodayListAdapter = new TodayBdayListAdapter(FbMainActivity.this, FbTodayFriendsBdayArray);
			mergeAdapter.addSection(mListHText.getText().toString(), mTodayListAdapter);
		}

		if (FbUpComingFriendsBdayArray.size() != 0 && FbUpComingFriendsBdayArray != null) {

			TextView mListHTextAll = new TextView(FbMainActivity.this);
			mListHTextAll.setText(getResources().getString(R.string.upcoming_birthday));

			// sort the array by its daysleft.

			Collections.sort(FbUpComingFriendsBdayArray, new Comparator<FbFriendsInfoBean>() {
				@Override
				public int compare(final FbFriendsInfoBean s1, final FbFriendsInfoBean s2) {
					int str1 = s1.getDaysLeft();
					int str2 = s2.getDaysLeft();
					return str1 - str2;
				}
			});
			mAdaptor = new ListMenuAdapter(FbMainActivity.this, FbUpComingFriendsBdayArray, false);
			mergeAdapter.addSection(mListHTextAll.getText().toString(), mAdaptor);
		}
		// Assigned even when no section was added, which replaces any earlier search result.
		mListView.setAdapter(mergeAdapter);

	}

	/**
	 * Sets days left on each bean in place and returns the same objects in a new list. A birthday
	 * whose month and day have passed this year is placed next year. With today 10 March 2024, 5
	 * March gives 5-3-2025 and 1 April gives 22.
	 */
	public static ArrayList<FbFriendsInfoBean> CalculateDayLeft(ArrayList<FbFriendsInfoBean> mFbFriendsInfoArray) {
		ArrayList<FbFriendsInfoBean> mFbFriendsInfoTempArray = new ArrayList<FbFriendsInfoBean>();
		FbFriendsInfoBean mFbBeanTemp;
		String bdayDate = "";
		for (FbFriendsInfoBean info : mFbFriendsInfoArray) {
			mFbBeanTemp = new FbFriendsInfoBean();
			Bundle mCurrentDateTimeBundle = ICommon.GetCurrentDateTime();
			// Both calendars start at the current time of day, and set(y, m, d) keeps that time,
			// so their difference is a whole number of days apart from daylight-saving shifts.
			Calendar calldate = new GregorianCalendar();
			Calendar fbDate = new GregorianCalendar();
			calldate.set(mCurrentDateTimeBundle.getInt("CurrentYear"), mCurrentDateTimeBundle.getInt("CurrentMonth"),
					mCurrentDateTimeBundle.getInt("CurrentDay"));

			// Next occurrence: this year unless the birthday has already passed
			if ((info.getMonth() - 1) < mCurrentDateTimeBundle.getInt("CurrentMonth"))
				bdayDate = info.getDay() + "-" + info.getMonth() + "-" + (mCurrentDateTimeBundle.getInt("CurrentYear") + 1);

			else if ((info.getMonth() - 1) == mCurrentDateTimeBundle.getInt("CurrentMonth")) {
				if (info.getDay() < mCurrentDateTimeBundle.getInt("CurrentDay"))
					bdayDate = info.getDay() + "-" + info.getMonth() + "-" + (mCurrentDateTimeBundle.getInt("CurrentYear") + 1);

				else
					bdayDate = info.getDay() + "-" + info.getMonth() + "-" + mCurrentDateTimeBundle.getInt("CurrentYear");
			}

			else
				bdayDate = info.getDay() + "-" + info.getMonth() + "-" + mCurrentDateTimeBundle.getInt("CurrentYear");

			if (bdayDate.equalsIgnoreCase("")) {
				break;
			}

			String date = bdayDate;
			// Re-parses the "day-month-year" string just built. For "5-3-2025" this gives day 5,
			// month 3 and year 2025, and the month is passed to Calendar as 2.
			int day = Integer.parseInt(date.substring(0, date.indexOf("-")));
			date = date.substring(date.indexOf("-") + 1);
			Log.i("date==<>", date);
			int month = Integer.parseInt(date.substring(0, date.indexOf("-")));
			int year = Integer.parseInt(date.substring(date.indexOf("-") + 1));
			fbDate.set(year, month - 1, day);
			// The new bean built at the top of the loop is discarded. The caller's bean itself
			// receives the value, so the input list is updated as well.
			mFbBeanTemp = info;
			// Dividing by 86,400,000 ms per day and rounding absorbs a one-hour daylight-saving
			// difference. For example 23 hours becomes 1 day.
			mFbBeanTemp.setDaysLeft((int) Math.round((fbDate.getTimeInMillis() - calldate.getTimeInMillis()) / 86400000.0));
			mFbFriendsInfoTempArray.add(mFbBeanTemp);

		}
		return mFbFriendsInfoTempArray;
	}

	/**
	 * Tears down the banner before super.onDestroy, then hides the progress spinner.
	 */
	@Override
	protected void onDestroy() {
		// Destroy the AdView.
		if (adView != null)
			adView.destroy();
		super.onDestroy();
		setSupportProgressBarIndeterminateVisibility(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume the AdView.
		if (adView != null)
			adView.resume();
		mSharPref = getSharedPreferences("pref", 0);
		// Only ever switches the flag to true. An "OFF" value leaves the static flag as it was.
		if (mSharPref.getString("GET_ADSFREE", "OFF") != null)
			if (mSharPref.getString("GET_ADSFREE", "OFF").equalsIgnoreCase("ON"))
				Constants.sAdsFreeStatusFB = true;

		if (Constants.sAdsFreeStatusFB) {
			if (adView != null) {
				mListView.setPadding(0, 0, 0, 0);
				if (mAdViewLayout_fb != null) {
					mAdViewLayout_fb.setVisibility(View.GONE);
					mAdViewLayout_fb = null;
				}
				adView = null;
			}
		}

		else if (!Constants.sAdsFreeStatusFB && adView == null) {
			try {
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						new AdViewHandler_Handler().execute();
						super.handleMessage(msg);
					}
				};
				if (handler != null) {
					System.out.println("Ads Handler Null");
					handler.sendEmptyMessageDelayed(0, 100);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Constants.sAdsFreeStatusFB = false;
			IClassConstants.sAdsFreeStatus = false;
		}

	}

	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	/**
	 * Reads every stored row, computes days left, makes the result the shared list, and caches it
	 * serialized under "Sorted_FBFbFriendsInfo" for onCreate to reuse the same day.
	 */
	public class CalculateDayLeftHandler implements Runnable {
		@Override
		public void run() {
			FbFriendsInfoArray = new ArrayList<FbFriendsInfoBean>();
			DataManipulator mDb = new DataManipulator(FbMainActivity.this);
			FbFriendsInfoArray = mDb.selectAllFbInfo();
			mDb.close();
			FbFriendsInfoArray = CalculateDayLeft(FbFriendsInfoArray);
			SharedPreferences.Editor editor = mPrefs.edit();
			try {
				// If serialization fails, the old cached value stays, and commit still runs.
				editor.putString("Sorted_FBFbFriendsInfo", ObjectSerializer.serialize(FbFriendsInfoArray));
			} catch (IOException e) {
				e.printStackTrace();
			}
			editor.commit();
		}
	}

	/**
	 * Arms the reminder alarm and redraws the sections. It must run on the UI thread because
	 * UpdateBdayList sets the list adapter.
	 */
	public class UpdateBdayListHandler implements Runnable {
		@Override
		public void run() {
			// Run Alert manager
			scheduleNotification();
			UpdateBdayList();
		}
	}

	/**
	 * Lowers the calling thread to background priority for the session check, and the finally
	 * block restores the earlier priority even if the check throws.
	 */
	public class CheckFacebookLoginSession_Handler implements Runnable {
		@Override
		public void run() {
			int priority = android.os.Process.getThreadPriority(android.os.Process.myTid());
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			try {
				CheckFacebookLoginSession();
			} finally {
				android.os.Process.setThreadPriority(priority);
			}
		}
	}

	/**
	 * Runs getMyInfo on whatever thread calls run().
	 */
	public class getMyInfo implements Runnable {
		@Override
		public void run() {
			getMyInfo();
		}
	}

	/**
	 * Does no background work itself. It posts AdViewHandler to the UI thread, because views may
	 * only be touched there.
	 */
	public class AdViewHandler_Handler extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			FbMainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AdViewHandler();
				}
			});
			return null;
		}
	}

	/**
	 * Posts CheckPaymentStatus to the UI thread, so the billing query is issued from the main
	 * thread.
	 */
	public class CheckPaymentStatus_Handler extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			FbMainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CheckPaymentStatus();
				}
			});
			return null;
		}
	}

	/**
	 * Ignores the state and exception arguments. updateView reads the active session itself.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			updateView();
		}
	}

	/**
	 * Loader 10 queries contact data rows whose MIME type is the event type and whose event type
	 * is birthday. Any other id returns null.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle arg1) {
		CursorLoader loader = null;
		switch (id) {
			case 10:
				Uri uri = ContactsContract.Data.CONTENT_URI;
				String projection[] = { ContactsContract.CommonDataKinds.Event.DISPLAY_NAME, ContactsContract.CommonDataKinds.Event.CONTACT_ID,
						ContactsContract.CommonDataKinds.Event.DATA1, ContactsContract.CommonDataKinds.Event.DATA1 };
				// The MIME type is bound through selectionArgs, while the birthday type constant
				// is written into the SQL text.
				String where = ContactsContract.Data.MIMETYPE + "= ? AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY;
				String selectionArgs[] = { ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE };
				String sortOrder = null;

				loader = new CursorLoader(this, uri, projection, where, selectionArgs, sortOrder);
				break;

			default:
				break;
		}
		return loader;
	}

	/**
	 * This is the method where we will get cursor and will used + populate
	 * members array to store bean objects.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> arg0, Cursor cursor) {

		// Builds phonebook beans with type "phonebook", then always hands off to
		// StoreFriendsInfo_Handler. The cursor is read from its current position, so a redelivered
		// cursor that is already at its end adds nothing.
		FbFriendsInfoArray = new ArrayList<FbFriendsInfoBean>();
		int bDayColumn = cursor.getColumnIndex(Event.DATA1);
		while (cursor.moveToNext()) {
			String bDay = cursor.getString(bDayColumn);
			String name = cursor.getString(cursor.getColumnIndex(Event.DISPLAY_NAME));
			String id = cursor.getString(cursor.getColumnIndex(Event.CONTACT_ID));
			String picUrl;
			// Each call to getPhotoUri runs a contacts query, so a contact with a photo is queried
			// twice. Contacts without one get the picture URL "default".
			if (getPhotoUri(id) != null)
				picUrl = getPhotoUri(id).toString();

			else
				picUrl = null;

			Log.i(cursor.getString(cursor.getColumnIndex(Event.DATA1)) + "==TAG", name + "=====Birthday:=== "
					+ bDay);

			// Accepts "yyyy-MM-dd" and the yearless "--MM-dd". For "1990-04-15", year 1990 leaves
			// "04-15", giving month 4 and day 15. For "--04-15", year is 0. Unparseable values are
			// logged and skipped.
			if (bDay.contains("-")) {
				String date = bDay;
				try {
					if (date.startsWith("--")) {
						year = 0;
						date = date.substring(2);
					}
					else {
						year = Integer.parseInt(date.substring(0, date.indexOf("-")));
						date = date.substring(date.indexOf("-") + 1);
					}
					month = Integer.parseInt(date.substring(0, date.indexOf("-")));
					day = Integer.parseInt(date.substring(date.indexOf("-") + 1));
					mFbBean = new FbFriendsInfoBean();
					mFbBean.setUser_id(id);
					mFbBean.setName(name);
					mFbBean.setUsername("");
					if (picUrl != null)
						mFbBean.setPicUrl(picUrl);

					else
						mFbBean.setPicUrl("default");
					String time = mPrefs.getString("notificationTime", "08:00 AM");
					mFbBean.setType("phonebook");
					mFbBean.setReminder_time(time);
					mFbBean.setStatus("active");
					mFbBean.setMonth(month);
					Log.i("date==", day + "-" + month + "-" + year);
					mFbBean.setDay(day);
					mFbBean.setBirthday(day + "-" + month + "-" + year);
					FbFriendsInfoArray.add(mFbBean);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("", "" + e.getCause());
				}
			}
			else if (bDay.length() == 8) {
				String date = bDay;
				try {
					// yyyyMMdd without separators
					year = Integer.parseInt(date.substring(0, 4));
					month = Integer.parseInt(date.substring(4, 6));
					day = Integer.parseInt(date.substring(6, 8));
					mFbBean = new FbFriendsInfoBean();
					mFbBean.setUser_id(id);
					mFbBean.setName(name);
					mFbBean.setUsername("");
					if (picUrl != null)
						mFbBean.setPicUrl(picUrl);

					else
						mFbBean.setPicUrl("default");
					String time = mPrefs.getString("notificationTime", "08:00 AM");
					mFbBean.setType("phonebook");
					mFbBean.setReminder_time(time);
					mFbBean.setStatus("active");
					mFbBean.setMonth(month);
					Log.i("date==", day + "-" + month + "-" + year);
					mFbBean.setDay(day);
					mFbBean.setBirthday(day + "-" + month + "-" + year);
					FbFriendsInfoArray.add(mFbBean);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("", "" + e.getCause());
				}
			}

		}
		// "syncStatus" records the phonebook import only when at least one birthday was parsed.
		if (FbFriendsInfoArray.size() > 0) {
			mPrefs = getSharedPreferences("pref", 0);
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString("syncStatus", "phonebookSync");
			editor.commit();
		}
		new StoreFriendsInfo_Handler(this).execute();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		// Restarting loader 10 after a reset makes a fresh cursor run the import again.
		getSupportLoaderManager().restartLoader(10, null, this);
	}

	/**
	 * Returns the contact's photo directory URI, built from the contact id, when a Photo data row
	 * exists for that contact. Returns null when no row exists or the query fails.
	 */
	public Uri getPhotoUri(String id) {
		ContentResolver contentResolver = getContentResolver();
		boolean moveToFirst;
		try {
			Cursor cur = contentResolver.query(ContactsContract.Data.CONTENT_URI, null,
					ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "='"
							+ ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", new String[] { id }, null);
			if (cur != null) {
				moveToFirst = cur.moveToFirst();
				cur.close();
			}
			else {
				return null; // no photo
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null; // error in cursor process
		}

		if (!moveToFirst) {
			return null; // no photo
		}
		else {
			Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
			return Uri.withAppendedPath(person, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.uNavigationImg:
				// toggle() comes from the base class and opens or closes the navigation menu.
				toggle();
				break;
			case R.id.uAddBdayBtn:
				AddBdayMenu();
				break;
			case R.id.uSpeakBtn:
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
				try {
					// The literal 11 must equal RESULT_SPEECH. The field is cleared right away so
					// the recognized text replaces the old query.
					startActivityForResult(intent, 11);
					mSearchEditText.setText("");
				} catch (ActivityNotFoundException e) {
					Toast t = Toast.makeText(getApplicationContext(), "Ops! Your device doesn't support Speech to Text",
							Toast.LENGTH_SHORT);
					t.show();
				}
				break;

			default:
				break;
		}
	}

	public void showAlertDialog() {
		// AlertDialog_fragment is an AndroidX fragment and this is a support-library activity, so the
		// same confirmation is shown as a plain dialog; OK logs out (FragmentListener id 0).
		new android.app.AlertDialog.Builder(this).setMessage(getResources().getString(R.string.logoutConfirmationMsg))
				.setPositiveButton(android.R.string.ok, (d, which) -> FragmentListener(0, null))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	/**
	 * Callback from the dialogs and list items. Id 0 logs out. Id 1 deletes the record named by
	 * the bundle's "ID" and then recomputes and redraws, without rescheduling the reminder.
	 */
	@Override
	public void FragmentListener(int id, Bundle mBundle) {
		switch (id) {
			case 0: {
				onClickLogout();
			}
				break;
			case 1: {
				DataManipulator mDb = new DataManipulator(FbMainActivity.this);
				mDb.DeleteFbBdayRecord("", mBundle.getString("ID"));
				mDb.close();
				new CalculateDayLeftHandler().run();
				// The recompute above has already refreshed the shared list, so this redraw shows
				// the list without the deleted record.
				UpdateBdayList();
			}
				break;

			default:
				break;
		}
	}
}
