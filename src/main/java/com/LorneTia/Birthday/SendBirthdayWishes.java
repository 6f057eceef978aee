/*
 * Lets the user write a birthday message for one contact, pick an e-card, and send both through a
 * Facebook feed dialog, an email intent, SMS or WhatsApp. onCreate reads the sender's and target's
 * details from the launching intent's extras and fills a list of message templates. It then shows
 * the e-cards cached in preferences, or fetches them with GetBirthdayEcards_Handler, which caches
 * and shows them. The selected card's URL and the message text are shared state that every send
 * method reads. The activity finishes with RESULT_OK after a Facebook post succeeds, or after a
 * later activity result once a send has been flagged; Cancel finishes with RESULT_CANCELED.
 */
package com.LorneTia.Birthday;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.LorneTia.Beans.BirthdayCardsBean;
import com.LorneTia.Util.Connections;
import com.LorneTia.Util.Constants;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.HorizontalListView;
import com.LorneTia.Util.JsonDataHandler;
import com.LorneTia.Util.ObjectSerializer;
import com.LorneTia.Util.WebServicesHandler;
import com.LorneTia.gen.R;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SendBirthdayWishes extends SherlockFragmentActivity implements View.OnClickListener {

	TextView mSendWishesText, mCancelText;
	String mUsername;
	ImageView mBtnSpeak;
	EditText mStatusEText;
	Intent intent;
	Bundle mBundle;
	public SharedPreferences mPrefs;
	String FirstName="", LastName="";
	
	/**
	 * Request code for the speech recognizer; onActivityResult matches on it to put the recognised
	 * text into the message box.
	 */
	protected static final int RESULT_SPEECH = 11;
	ArrayList<BirthdayCardsBean> mBirthdayCardsArray;
	ListView mTemplatelist;
	String[] mTemplateListData;
	/**
	 * This field shadows Activity.RESULT_OK and carries the same value, so the caller can detect a
	 * completed send.
	 */
	public static final int RESULT_OK = Activity.RESULT_OK;
	HorizontalListView mHorizontalListView;
	String userID = "";
	String myName = "";
	String targetID = "";
	String name = "";
	String pic = "";
	String type = "";

	/**
	 * Attached in onStart and removed in onStop, so session state changes call updateView only
	 * while the activity is started.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();

	/**
	 * Read permissions requested only in the branch of onClickLogin where the session is neither
	 * opened nor closed.
	 */
	public final List<String> PERMISSIONS = Arrays.asList("email",
			"user_birthday", "friends_birthday", "read_friendlists",
			"friends_photos");
	/**
	 * Set by each send method. When an activity result arrives with a request code other than the
	 * speech code or 64206, a true value makes the activity finish with RESULT_OK. Back and Cancel
	 * clear it.
	 */
	Boolean mMessageSentStatus = false;
	/**
	 * Makes the feed dialog publish only once after login. It is set true after publishing from
	 * updateView or onActivityResult, and publishFeedDialog resets it to false when the session is
	 * not open, so the next session callback tries again.
	 */
	public Boolean FeedDialogStatus = false;
	/**
	 * Empty until a card is selected; while empty, the send methods build the message without a
	 * card link.
	 */
	String mSelectedImageURL = ""; public static int sScreenWidth = 0;
	DisplayMetrics displaymetrics = null;
	
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setTheme(com.slidingmenu.lib.R.style.Theme_Sherlock_Light);
		setContentView(R.layout.send_birthday_wishes);
	
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(R.layout.birthday_wishes_actionbar);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bg_back));
	
		mPrefs = getSharedPreferences("pref", MODE_PRIVATE);
		intent = getIntent();
		mBundle = intent.getExtras();
		// All seven values come from the intent extras. name and type must be non-null, because
		// indexOf and equalsIgnoreCase are called on them.
		userID = mBundle.getString("MyFBId");
		myName = mBundle.getString("MyFBName");
		targetID = mBundle.getString("targetID");
		name = mBundle.getString("name");
		pic = mBundle.getString("pic");
		mUsername = mBundle.getString("username");
		type = mBundle.getString("type");

		mSendWishesText = (TextView) findViewById(R.id.uSendWishesText);
		mCancelText = (TextView) findViewById(R.id.uCancelText);
		mStatusEText = (EditText) findViewById(R.id.uStatusText);
		mBtnSpeak = (ImageView) findViewById(R.id.btnSpeak);
		mTemplatelist = (ListView) findViewById(R.id.uTemplateList);
		mTemplateListData = getResources().getStringArray(R.array.BdayTemplate);
		mBtnSpeak.setOnClickListener(this);
		mSendWishesText.setOnClickListener(this);
		mCancelText.setOnClickListener(this);

		displaymetrics = new DisplayMetrics(); this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        sScreenWidth = displaymetrics.widthPixels;
        
		try {
			// Splits at the first space, so "Anna Maria Lee" gives FirstName "Anna" and LastName
			// "Maria Lee", and a name with no space becomes FirstName whole.
			if(name.indexOf(" ")>-1){
				FirstName = name.substring(0, name.indexOf(" "));
				LastName = name.substring(name.indexOf(" ")+1);
			}else{
				FirstName = name;
				LastName = "";
			}
			
			TemplateListAdapter mAdaptor = new TemplateListAdapter(SendBirthdayWishes.this, R.layout.fb_template, mTemplateListData, FirstName);
			mTemplatelist.setAdapter(mAdaptor);
			mTemplatelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// replace swaps every "NAME" in the chosen template for the first name and
					// overwrites anything already typed.
					mStatusEText.setText(mTemplateListData[position].replace("NAME", FirstName));
				}
			});

			// Reads the list cached under "FBCardList", the key onPostExecute writes. If reading
			// the cache throws, the catch blocks print the exception, and neither the cached cards
			// nor a fetch are shown.
			mBirthdayCardsArray = (ArrayList<BirthdayCardsBean>) ObjectSerializer.deserialize(mPrefs.getString("FBCardList", null));
			if (mBirthdayCardsArray != null && mBirthdayCardsArray.size() > 0) {
				// The selection is shown by a red color. The first card is preselected so that
				// mSelectedImageURL matches the highlighted card before any tap.
				mBirthdayCardsArray.get(0).setSelectedColor(Color.RED);
				mSelectedImageURL = mBirthdayCardsArray.get(0).getCardurl();
				EcardList(this, mBirthdayCardsArray);
			} else {
				new GetBirthdayEcards_Handler(this).execute("http://cards.greetings.example/v1/GetFreeCards.php");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/*
	 * Handler For Ecard Web Service.
	 */
	public class GetBirthdayEcards_Handler extends AsyncTask<String, Void, String> {

		/**
		 * Used to build the toast and the card adapter after the download finishes.
		 */
		Activity context;

		public GetBirthdayEcards_Handler(Activity context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... url) {

			// Any failure is logged and an empty string is returned, so onPostExecute always
			// receives a non-null result.
			String data = "";
			try {
				WebServicesHandler jParser = new WebServicesHandler();
				data = jParser.getJSONFromUrl(url[0]);
				System.out.println("data==>" + data);
			} catch (Exception e) {
				Log.d("Background Task", e.toString());
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Parses on the UI thread. Only a non-empty list is serialized into preferences, so
			// the next launch shows the cached cards without the network.
			mBirthdayCardsArray = JsonDataHandler.BithdayEcardJsonData(result, context);
			if (mBirthdayCardsArray != null && mBirthdayCardsArray.size() > 0) {
				SharedPreferences.Editor editor = mPrefs.edit();
				try {
					editor.putString("FBCardList", ObjectSerializer.serialize(mBirthdayCardsArray));
				} catch (IOException e) {
					e.printStackTrace();
				}
				editor.commit();
			}

			try {
				if (mBirthdayCardsArray != null && mBirthdayCardsArray.size() > 0) {
					mBirthdayCardsArray.get(0).setSelectedColor(Color.RED);
					mSelectedImageURL = mBirthdayCardsArray.get(0).getCardurl();
					EcardList(context, mBirthdayCardsArray);
				} else {
					// An empty or unparsable response, or none when offline, is reported once and not
					// requested again.
					Toast.makeText(context, "Ops! Please Try Again!!", Toast.LENGTH_SHORT).show();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * Display EcardList
	 */
	private void EcardList(Activity context, final ArrayList<BirthdayCardsBean> mBirthdayCardsArray) {
		// The adapter is given the same list the click handler edits, so changing a bean's color
		// shows after notifyDataSetChanged.
		final BirthdayCardListAdaptor myAdapter = new BirthdayCardListAdaptor(context, (ArrayList) mBirthdayCardsArray, "");
		mHorizontalListView = (HorizontalListView) findViewById(R.id.listview);
		mHorizontalListView.setAdapter(myAdapter);
		mHorizontalListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				// Keeps exactly one card selected: tapping position 2 of 4 makes card 2 red and
				// stores its URL, and turns cards 0, 1 and 3 transparent.
				for (int i = 0; i < mBirthdayCardsArray.size(); i++) {
					BirthdayCardsBean mBean = mBirthdayCardsArray.get(i);
					if (i == position) {
						mBean.setSelectedColor(Color.RED);
						mSelectedImageURL = mBean.getCardurl();
					} else {
						mBean.setSelectedColor(Color.TRANSPARENT);
					}
				}
				myAdapter.notifyDataSetChanged();
				System.out.println("on Item Click");

			}

		});

	}

	/*
	 * onActivityResult
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) throws RuntimeException {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_SPEECH) { // SpeechIntent
			if (data != null) {
				try {
					// Takes the first recognised phrase and uppercases its first letter, so "happy
					// birthday" becomes "Happy birthday". A missing results list raises a
					// NullPointerException, which ends in the retry toast.
					String mTextString = String.valueOf(((ArrayList<String>) data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)).get(0));
					mTextString = mTextString.substring(0, 1).toUpperCase() + mTextString.substring(1);
					mStatusEText.setText(mTextString);
				} catch (NullPointerException e) {
					e.printStackTrace();
					Toast t = Toast.makeText(this, "Ops! Please Try Again!!", Toast.LENGTH_SHORT);
					t.show();
				}
			}
		} else if (requestCode == 64206) {
			// For request code 64206, the result is handed to the active session first, then the
			// feed dialog is published unless FeedDialogStatus shows it already was.
			Session sess = Session.getActiveSession();
			sess.onActivityResult(this, requestCode, resultCode, data);

			if (FeedDialogStatus == false) {
				publishFeedDialog();
				FeedDialogStatus = true;
			}
		} else {
			// Any other request code lands here, including 2 from the email chooser, and finishes
			// with RESULT_OK only if a send was flagged.
			if (mMessageSentStatus) {
				setResult(RESULT_OK, intent);
				overridePendingTransition(R.anim.grow_from_middle,R.anim.shrink_to_middle);
				finish();
			}
		}
	}

	/*
	 * Send Wishes Via. WhatsApp
	 */
	public void onClickWhatsApp(View view) {
		String body = "";
		if (!mSelectedImageURL.equalsIgnoreCase("")) {
			// Appends the card URL and a signature when a card is selected; otherwise only the
			// signature follows the message.
			body = mStatusEText.getText().toString() + " " + " " + "\n Check your Birthday card \n" + mSelectedImageURL + "\n - via. To Do Reminder Android app";
		} else {
			body = mStatusEText.getText().toString() + " " + "\n - via. Android app To Do Reminder";
		}
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setType("text/plain");
		String text = body;
		// setPackage limits the share intent to that one package, and the chooser wraps it.
		waIntent.setPackage("com.whatsapp");
		if (waIntent != null) {
			waIntent.putExtra(Intent.EXTRA_TEXT, text);// Add the message with
														// the extra we
														// specified above
			startActivity(Intent.createChooser(waIntent, "Share with"));
			mMessageSentStatus = true;
		}
		// The intent already holds its own copy of the text, so the box can be cleared after
		// handing it off.
		mStatusEText.setText("");
	}
	/*
	 * Send Wishes Via. Email
	 */
	public void onClickEmail(View v) {
		Uri mUri = Uri.parse("https://www.greetings.example");
		Uri mCardUri = Uri.parse(mSelectedImageURL);
		String body = "";
		if (!mSelectedImageURL.equalsIgnoreCase("")) {
			// The body is built as HTML and passed through Html.fromHtml, so the links reach the
			// mail app as styled text, not tags.
			body = "<p>" + mStatusEText.getText().toString() + " \n</p><p>\n</p>"
					+ "<a href=\"" + mCardUri + "\"> Check your Birthday card</>" + "<p>\n\n\n</p>" + "<a href=\"" + mUri + "\">via. To Do Reminder Android app</>";
		} else {
			body = "<p>" + mStatusEText.getText().toString() + "</p></br></br></br></br>" + "<a href=\"" + mUri + "\">via. To Do Reminder Android app</>";
		}
		boolean isDisplayed = Connections.connectionAvailable(SendBirthdayWishes.this);
		// The intent names one compose activity directly, addressed to mUsername from the extras.
		// It is started with request code 2, so its result reaches the final branch of
		// onActivityResult. The sent flag is set whether or not a connection was found.
		if(isDisplayed){
			Intent email = new Intent(android.content.Intent.ACTION_SEND);
			email.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
			email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { mUsername });
			email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Happy B'day");
			email.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));
			email.setType("message/rfc822");
			startActivityForResult(Intent.createChooser(email, "Choose an Email client :"), 2);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);  // SlideForward Effect
		}
		mMessageSentStatus = true;
		mStatusEText.setText("");
	}
	
	/*
	 * Send Wishes Via. SMS
	 */
	public void onClickSMS(View v) {
		String body = "";
		if (!mSelectedImageURL.equalsIgnoreCase("")) {
			body = mStatusEText.getText().toString() + " " + " " + "Check your Birthday card \n" + mSelectedImageURL + "- via. Android app To Do Reminder";
		} else {
			body = mStatusEText.getText().toString() + " " + "- via. Android app To Do Reminder";
		}

		// An empty "sms:" URI opens the messaging app with no recipient, and the sms_body extra
		// prefills the text.
		Intent intentsms = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
		intentsms.putExtra("sms_body", body);
		startActivity(intentsms);
		mMessageSentStatus = true;
		mStatusEText.setText("");
	}

	/*
	 * Custom Dialog for Send Birthday Wishes
	 */
	public void SendBdayWishes() {
		// Four options: the wall-post and email choices check connectivity first and show a toast
		// otherwise, while SMS and WhatsApp start directly.
		final Dialog dialog = new Dialog(SendBirthdayWishes.this);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.send_bdaywishes_option);
		// Touching outside does not close the dialog, so the user must choose an option or go
		// back.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle(getResources().getString(R.string.dialogTitle));
		LinearLayout mPostMsgOnWall = dialog.findViewById(R.id.uPostOnWall);
		LinearLayout mSendEmail = dialog.findViewById(R.id.uSendEmail);
		LinearLayout mSendSMS = dialog.findViewById(R.id.uSendSMS);
		LinearLayout mSendWhatsApp = dialog.findViewById(R.id.uSendWhatsApp);

		mPostMsgOnWall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isDisplayed = Connections.connectionAvailable(SendBirthdayWishes.this);
				if(isDisplayed){
					publishFeedDialog();
				}
				else
					Toast.makeText(SendBirthdayWishes.this, "Internet Connection Not Avaliable ", Toast.LENGTH_LONG).show();
				dialog.dismiss();
			}
		});

		mSendEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isDisplayed = Connections.connectionAvailable(SendBirthdayWishes.this);
				if(isDisplayed){
					onClickEmail(v);
				}
				else
					Toast.makeText(SendBirthdayWishes.this, "Internet Connection Not Avaliable ", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				
			}
		});

		mSendSMS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickSMS(v);
			}
		});

		mSendWhatsApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickWhatsApp(v);
				dialog.dismiss();
			}
		});

		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.show();
	}

	/*
	 * on Backpressed
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Going back clears the flag, so a later activity result cannot finish the activity with
		// RESULT_OK.
		mMessageSentStatus = false;
	}

	/*
	 * OnClickListener Overrided Method
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The message box is cleared only once the recognizer has started; if no activity can
		// handle the intent, a toast is shown and the text is kept.
		case R.id.btnSpeak:
			Intent mIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			mIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			try {
				startActivityForResult(mIntent, RESULT_SPEECH);
				mStatusEText.setText("");
			} catch (ActivityNotFoundException a) {
				Toast t = Toast.makeText(this,"Ops! Your device doesn't support Speech to Text",Toast.LENGTH_SHORT);
				t.show();
			}
			break;

		case R.id.uSendWishesText:
			SendBdayWishes();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		// Clears the flag and returns RESULT_CANCELED to the caller.
		case R.id.uCancelText:
			mMessageSentStatus = false;
			setResult(Activity.RESULT_CANCELED, intent);
			finish();
			break;

		default:
			break;
		}

	}

	/*
	 * Facebook Login Methods...
	 */
	@SuppressWarnings("deprecation")
	private void onClickLogin() {
		Session session = Session.getActiveSession();
		try {

			// A session that is neither opened nor closed is opened for reading with PERMISSIONS.
			// Any other session has its token cleared and a new active session is opened with
			// login UI allowed. Both paths report through statusCallback.
			if (!session.isOpened() && !session.isClosed()) {
				session.openForRead(new Session.OpenRequest(this).setPermissions(PERMISSIONS).setCallback(statusCallback));
			} else {
				session.closeAndClearTokenInformation();
				Session.openActiveSession(this, true, statusCallback);
			}
		} catch (InflateException e) {
			e.printStackTrace();
			Toast.makeText(this, "Sorry,First You have to login on facebook",Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// The active session is read at each call, so the callback is attached to whichever
		// session is active at that moment.
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}

	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			updateView();
		}
	}

	/**
	 * Stores the session in the state bundle so it can be restored when the activity is recreated.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		Session.saveSession(session, outState);
	}

	@SuppressWarnings("deprecation")
	private void updateView() {
		Session session = Session.getActiveSession();

		// An opened session sets the shared login flag, then fetches the profile and publishes the
		// feed dialog once.
		if (session.isOpened()) {
			Log.i("Access Token", "received");
			IClassConstants.FacebookLoginStatus = true;

			if (FeedDialogStatus == false) {
				getMyInfo();
				publishFeedDialog();
				FeedDialogStatus = true;
			}

		} else {
			IClassConstants.FacebookLoginStatus = false;
		}
	}

	@SuppressWarnings("deprecation")
	private void getMyInfo() {
		Session session = Session.getActiveSession();
		// The request is asynchronous, so publishFeedDialog, called right after in updateView, may
		// still use the id and name from the extras. On success the fetched values replace them
		// and are saved under the same keys used for the extras.
		Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
			public void onCompleted(GraphUser user, Response response) {

				if (user != null) {
					userID = user.getId();
					myName = user.getName();

					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString("MyFBId", userID);
					editor.putString("MyFBName", myName);
					editor.commit();
				} else {
					Log.i("GEt response==", "" + response);
				}
			}
		});
	}

	private void publishFeedDialog() throws NullPointerException {
		
		// Only a contact whose type is "Facebook", compared without case, can get a wall post; any
		// other type gets a toast.
		boolean isDisplayed =type.equalsIgnoreCase("Facebook");
		if(isDisplayed){
			Bundle params = new Bundle();
			params.putString("from", userID);
			params.putString("to", targetID);
			params.putString("name", mStatusEText.getText().toString());

			// The caption is "." when the sender's name is empty, and "From: <name>" otherwise.
			if (myName.equalsIgnoreCase("")) {
				params.putString("caption", ".");
			} else {
				params.putString("caption", "From: " + myName);
			}

			params.putString("description", "www.greetings.example");

			params.putString("picture", mSelectedImageURL);

			@SuppressWarnings("deprecation")
			Session session = Session.getActiveSession();
			// A closed session resets the once-only flag and starts login; once the session opens,
			// its callback reaches updateView, which publishes again.
			if (!session.isOpened()) {
				FeedDialogStatus = false;
				onClickLogin();
			} else {

				WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(), params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values, FacebookException error) {
						// A post_id means the story was posted, so the text is cleared and the
						// activity finishes with RESULT_OK. A null post_id or a cancel exception
						// shows "Publish cancelled", and any other error shows the posting-error
						// toast.
						if (error == null) {
							final String postId = values.getString("post_id");
							if (postId != null) {
								mStatusEText.setText("");
								setResult(RESULT_OK, intent);
								overridePendingTransition(R.anim.grow_from_middle,R.anim.shrink_to_middle);
								finish();
							} else {
								// User clicked the Cancel button
								Toast.makeText(SendBirthdayWishes.this,"Publish cancelled", Toast.LENGTH_SHORT).show();
							}

						} else if (error instanceof FacebookOperationCanceledException) {
							// User clicked the "x" button
							Toast.makeText(SendBirthdayWishes.this,"Publish cancelled", Toast.LENGTH_SHORT).show();
						} else {
							// Generic, ex: network error
							Toast.makeText(SendBirthdayWishes.this,"Error posting story",Toast.LENGTH_SHORT).show();
						}
					}

				}).build();

				feedDialog.show();
			}
		}
		else{
			Toast.makeText(SendBirthdayWishes.this, "Facebook wall post allowed only for Facebook User", Toast.LENGTH_LONG).show();
		}
		
	}
}
