/*
 * Lets the user write a birthday message for one contact and send it as a Facebook feed post, an
 * email, an SMS or a WhatsApp message. onCreate reads the contact and the sender from the
 * launching intent's extras. It shows the contact's picture according to the type extra and makes
 * sure a Facebook session is active. The Post button opens an option dialog, and each row either
 * hands the message to another app or calls publishFeedDialog. When the session is not open,
 * publishing logs in first, and the feed dialog is reopened from updateView or onActivityResult.
 * mMessageSentStatus decides whether a returning activity result closes this screen.
 */
package com.LorneTia.Birthday;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.LorneTia.Interface.TemplateListInterfaceHandler;
import com.LorneTia.Util.BitmapLoader;
import com.LorneTia.Util.Connections;
import com.LorneTia.Util.Constants;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ICommon;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.slidingmenu.lib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PostMsgOnWall extends SherlockFragmentActivity implements TemplateListInterfaceHandler, View.OnClickListener
{
public SharedPreferences mPrefs;
String FirstName="",LastName="";

TextView mTitleText;
EditText mStatusMsg;
TextView mNameText;
Button mTemplateBtn,mPostBtn,mCancelBtn;
ImageView mProfileImage,uSpeakBtn;
/**
 * All of these except mUsername's use in email come from the launching intent's extras; getMyInfo
 * may later overwrite userID and myName with the logged-in user's own values.
 */
String pic,name,mUsername,targetID,userID,myName;
ListView dialog_ListView;
Intent intent;
Bundle bundle;
String type;
public static final int RESULT_OK = 0;
static final int CUSTOM_DIALOG_ID = 0;
 
ImageDownloader downloader ;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTheme(R.style.Theme_Sherlock_Light);
		setContentView(com.LorneTia.gen.R.layout.post_on_fbwall);
		ICommon.setupUI(findViewById(com.LorneTia.gen.R.id.uParentLayout), this);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(com.LorneTia.gen.R.layout.postmsg_actionbar);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(com.LorneTia.gen.R.drawable.top_bg_back)); 
		downloader = new ImageDownloader();
		mPrefs = getSharedPreferences("pref", 0);
	    mTitleText = (TextView) findViewById(com.LorneTia.gen.R.id.uHeaderText);
		mStatusMsg = (EditText) findViewById(com.LorneTia.gen.R.id.uStatusText);
		mNameText = (TextView) findViewById(com.LorneTia.gen.R.id.uNameText);
		mTemplateBtn = (Button) findViewById(com.LorneTia.gen.R.id.uTemplateBtn);
		mPostBtn = (Button) findViewById(com.LorneTia.gen.R.id.uPostBtn);
		mCancelBtn = (Button) findViewById(com.LorneTia.gen.R.id.uCancelBtn);
		mProfileImage = (ImageView) findViewById(com.LorneTia.gen.R.id.uProfileImage);
		uSpeakBtn = (ImageView) findViewById(com.LorneTia.gen.R.id.btnSpeak);
		 uSpeakBtn.setOnClickListener(this);
		intent = getIntent();
		bundle = intent.getExtras();
		userID = bundle.getString("MyFBId");
		myName = bundle.getString("MyFBName");
		targetID = bundle.getString("targetID");
		name = bundle.getString("name");
		pic = bundle.getString("pic");
		mUsername = bundle.getString("username");
		type = bundle.getString("type");
		
		mNameText.setText(name);
		// Reuses an existing active session; otherwise it rebuilds one from the saved state with
		// statusCallback, or creates a fresh one. Setting it active here lets onStart, onStop and
		// onSaveInstanceState call getActiveSession without a null check.
		Session session = Session.getActiveSession();
		if (session == null)
		{
			if (savedInstanceState != null)
			{
				session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
			}
			if (session == null)
			{
				session = new Session(this);
			}
			Session.setActiveSession(session);
		}
		// The type extra picks the picture source: "phonebook" treats pic as a URI, "Created_Bday"
		// treats it as a path loaded through BitmapLoader, and anything else downloads it. In the
		// first two cases the value "default" selects the built-in icon. The extras must carry
		// both type and pic, because equalsIgnoreCase is called on each of them.
		if(type.equalsIgnoreCase("phonebook"))
		{
			if(pic.equalsIgnoreCase("default"))
			{
				mProfileImage.setImageDrawable(getResources().getDrawable(com.LorneTia.gen.R.drawable.com_facebook_profile_default_icon));
			}
			else
			{
				try
				{
					Uri picUri = Uri.parse(pic);
					
					mProfileImage.setImageURI(picUri);
				}
				catch (NullPointerException e)
				{
					mProfileImage.setImageDrawable(getResources().getDrawable(com.LorneTia.gen.R.drawable.com_facebook_profile_default_icon));
				}
			}
		}
		else if(type.equalsIgnoreCase("Created_Bday"))
		{
			if(pic.equalsIgnoreCase("default"))
			{
				mProfileImage.setImageDrawable(getResources().getDrawable(com.LorneTia.gen.R.drawable.com_facebook_profile_default_icon));
			}
			else
			{
				try
				{
					Bitmap myBitmap; 
					try
					{
						// The bitmap is decoded at 72 by 72; an OutOfMemoryError or a null result
						// falls back to the default icon with a toast.
						int width = 72; 
						 int height = 72;
						myBitmap = BitmapLoader.loadBitmap(pic, width, height);
						mProfileImage.setImageBitmap(myBitmap);
					}
				
					catch (NullPointerException e)
					{
						mProfileImage.setImageDrawable(getResources().getDrawable(com.LorneTia.gen.R.drawable.com_facebook_profile_default_icon));
						Toast.makeText(PostMsgOnWall.this, "Image not Found", Toast.LENGTH_LONG).show();
					}
				}
				catch (OutOfMemoryError error)
				{
					mProfileImage.setImageDrawable(getResources().getDrawable(com.LorneTia.gen.R.drawable.com_facebook_profile_default_icon));
					Toast.makeText(PostMsgOnWall.this, "Image not Found", Toast.LENGTH_LONG).show();
				}
			}
		}
		else
		{
			downloader.download(pic, mProfileImage);
		}
		mTemplateBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				// TemplateDialogFragment is an AndroidX fragment and this is a support-library
				// activity, so the templates are offered in a plain list dialog; NAME becomes the
				// first word of the friend's name.
				final String[] templates = getResources().getStringArray(com.LorneTia.gen.R.array.BdayTemplate);
				// A null name gives an empty first name. Otherwise " Jane Doe " trims to "Jane
				// Doe", and splitting on spaces yields "Jane".
				final String firstName = name == null ? "" : name.trim().split(" ")[0];
				new android.app.AlertDialog.Builder(PostMsgOnWall.this).setItems(templates,
						(d, which) -> setTemplateMsg(templates[which].replace("NAME", firstName))).show();
			}
		});
		
		mPostBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Only opens the option dialog; the message itself is sent by whichever row the
				// user taps.
				SendBdayWishes();
				
				overridePendingTransition(com.LorneTia.gen.R.anim.slide_in_left,com.LorneTia.gen.R.anim.slide_out_right);
			}
		});
		
		mCancelBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Clearing the flag keeps a later activity result from taking the sent-message
				// path.
				mMessageSentStatus = false;
				setResult(RESULT_OK, intent);
				finish();
			}
		}); 
	}
	/**
	 * Request code for voice input: onClick starts the recognizer with it, and onActivityResult
	 * matches it.
	 */
	protected static final int RESULT_SPEECH = 11;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	  {
	  
		  super.onActivityResult(requestCode, resultCode, data);
			System.out.println("requestCode==2==>"+requestCode);
		  //Executes the Voice to Text result
	        if( requestCode == RESULT_SPEECH )
	        {
	            if(data!=null)
	            {
	                ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	                // The first recognised phrase replaces the whole message. A null data intent,
	                // such as when the recognizer is dismissed, leaves the text unchanged.
	                mStatusMsg.setText(text.get(0));
	            }
	        }
		  
	        // Facebook login result
	        else if( requestCode == 64206){
			
	        // The result is handed to the session so the login can complete. The feed dialog is
	        // then opened unless updateView has already opened it, and the flag stops a second
	        // opening.
	        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
				if (!FeedDialogStatus) {
		             publishFeedDialog();
		            FeedDialogStatus = true;
		        }
			
			}
		  
		  else if (mMessageSentStatus)
	        {
	        	setResult(RESULT_OK, intent);
	        	overridePendingTransition(com.LorneTia.gen.R.anim.grow_from_middle,com.LorneTia.gen.R.anim.shrink_to_middle);
	            finish();
	        }
	  }
	
	/**
	 * Appends the app signature, aims a plain-text share at the WhatsApp package through a
	 * chooser, marks the message as sent and empties the box.
	 */
	public void onClickWhatsApp(View view) {
		String message=mStatusMsg.getText().toString()+" "+"- via. Android app To Do Reminder";
		Intent waIntent = new Intent(Intent.ACTION_SEND);
		waIntent.setType("text/plain");
		waIntent.setPackage("com.whatsapp");
		if (waIntent != null) {
		waIntent.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(waIntent, "Share with"));
		mMessageSentStatus = true;
		} 
		mStatusMsg.setText("");
		}
	
	/**
	 * The body is HTML: the message in a paragraph, then a link back to the app. Html.fromHtml
	 * turns it into styled text for EXTRA_TEXT. The mail is addressed to mUsername and sent
	 * through the Gmail compose screen. The chooser starts with request code 2, so its return goes
	 * through onActivityResult's sent branch.
	 */
	public void onClickEmail(View v){
	
	Uri mUri = Uri.parse("http://www.sample-app.example/");
	String message="<p>"+mStatusMsg.getText().toString()+"</p></br></br></br></br><a href=\""+mUri+"\">via. Android app To Do Reminder</>";
    if (Connections.connectionAvailable(this))
    {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
      intent.putExtra(Intent.EXTRA_EMAIL, new String[] {mUsername });
      intent.putExtra(Intent.EXTRA_SUBJECT, "Happy B'day" );
      intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
      intent.setType("message/rfc822");
      startActivityForResult(Intent.createChooser(intent,"Choose an Email client :"), 2);
      overridePendingTransition(com.LorneTia.gen.R.anim.slide_in_left,com.LorneTia.gen.R.anim.slide_out_right);
    }
	mMessageSentStatus = true;
	mStatusMsg.setText("");
	}
	
	/**
	 * Opens the default messaging app on an "sms:" URI with the text as sms_body. If no app
	 * handles it, the method returns before clearing the box, so the typed message is kept and the
	 * sent flag stays unset.
	 */
	public void onClickSMS(View v){
	
	String message=mStatusMsg.getText().toString()+" "+"- via. Android app To Do Reminder";
  
    Intent intentsms = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
    intentsms.putExtra("sms_body",message);
   
    try {
    	startActivity(intentsms);
	mMessageSentStatus = true;
    } catch (ActivityNotFoundException e) {
    	Toast.makeText(this, "No messaging app found", Toast.LENGTH_SHORT).show();
    	return;
    }
	mStatusMsg.setText("");
	}
	
	/**
	 * A new dialog is built on every Post press, with four rows. The Facebook and email rows check
	 * connectivity before acting and dismiss the dialog either way. The WhatsApp row dismisses it
	 * after sharing, and the SMS row leaves it open.
	 */
	public void SendBdayWishes()
	{
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().setFlags(1024, 1024);
		dialog.setContentView(com.LorneTia.gen.R.layout.send_bdaywishes_option);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle(getResources().getString(com.LorneTia.gen.R.string.dialogTitle));
		
		LinearLayout mPostMsgOnWall = (LinearLayout)dialog.findViewById(com.LorneTia.gen.R.id.uPostOnWall);
		LinearLayout mSendEmail = (LinearLayout)dialog.findViewById(com.LorneTia.gen.R.id.uSendEmail);
		LinearLayout mSendSMS = (LinearLayout)dialog.findViewById(com.LorneTia.gen.R.id.uSendSMS);
		LinearLayout mSendWhatsApp = (LinearLayout)dialog.findViewById(com.LorneTia.gen.R.id.uSendWhatsApp);
		
		TextView v1=(TextView) dialog.findViewById(com.LorneTia.gen.R.id.uPostOnWallText);
		TextView v2=(TextView) dialog.findViewById(com.LorneTia.gen.R.id.uSendEmailText);
		TextView v3=(TextView) dialog.findViewById(com.LorneTia.gen.R.id.uSendSMSText);
		TextView v4=(TextView) dialog.findViewById(com.LorneTia.gen.R.id.uSendWhatsAppText);
		
		mPostMsgOnWall.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				 if(Connections.connectionAvailable(PostMsgOnWall.this))
				 {
				publishFeedDialog();
				 }
				 else
					 Toast.makeText(PostMsgOnWall.this, "Internet Connection Not Avaliable ", Toast.LENGTH_LONG).show();
					 
				 dialog.dismiss();
			}
		});
		
		mSendEmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
			    if(Connections.connectionAvailable(PostMsgOnWall.this))
				 {
				onClickEmail(v);
				}
			    else
			    	 Toast.makeText(PostMsgOnWall.this, "Internet Connection Not Avaliable ", Toast.LENGTH_LONG).show();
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
		
		// The animation is set before show() so it applies when the window first appears.
		dialog.getWindow().getAttributes().windowAnimations = com.LorneTia.gen.R.style.Animations_SmileWindow;
		dialog.show();
	}
	/**
	 * Set to true when an email, SMS or WhatsApp hand-off starts. Cancel and Back set it to false,
	 * and onActivityResult finishes the activity on a non-login, non-speech result only while it
	 * is true.
	 */
	Boolean mMessageSentStatus = false;
	/**
	 * Keeps the feed dialog to one opening per login. publishFeedDialog sets it to false before
	 * starting a login, and whichever runs first, updateView or the login branch of
	 * onActivityResult, opens the dialog and sets it back to true.
	 */
	public Boolean FeedDialogStatus = false;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mMessageSentStatus = false;
		
	}
	@Override
	public void setTemplateMsg(String templateMsg)
	{
		mStatusMsg.setText(templateMsg);
	}
	/**
	 * Every session state change funnels into updateView.
	 */
	private class SessionStatusCallback implements Session.StatusCallback
	{

		@Override
		public void call(Session session, SessionState state, Exception exception)
		{
			updateView();
		}
	}

	/**
	 * A session that is neither opened nor closed, such as a freshly created one, is opened for
	 * reading with PERMISSIONS. Otherwise its tokens are cleared and a new active session is
	 * opened with the login UI allowed. Either way, the result arrives through statusCallback.
	 */
	private void onClickLogin() {
		Session session = Session.getActiveSession();
		try{
			if (!session.isOpened() && !session.isClosed()) {
				session.openForRead(new Session.OpenRequest(this).setPermissions(PERMISSIONS)
						.setCallback(statusCallback));
			} else {
				session.closeAndClearTokenInformation();
				Session.openActiveSession(this, true, statusCallback);
			}	
		}
		catch (InflateException e) {
			e.printStackTrace();
			Toast.makeText(this, "Sorry,First You have to login on facebook", Toast.LENGTH_LONG).show();
		}
		
	}
	/**
	 * Instance field initializers run at construction, so statusCallback is already set when
	 * onCreate passes it to restoreSession, even though it is declared below.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	public final List<String> PERMISSIONS = Arrays.asList("email", "user_birthday",
            "friends_birthday", "read_friendlists", "friends_photos");

	/**
	 * The callback is attached only while the activity is visible and removed again in onStop.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}

	/**
	 * Saving the session here is what lets onCreate restore it after the activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		Session.saveSession(session, outState);
	}

	/**
	 * Updates the global login flag. On the first open session it also fetches the user's own
	 * profile and opens the feed dialog.
	 */
	private void updateView() {
		Session session = Session.getActiveSession();
		if (session.isOpened()) {
			Log.i("Access Token", "session opened");
			IClassConstants.FacebookLoginStatus = true;
			if (!FeedDialogStatus) {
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
		Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {

			@Override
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
	/**
	 * Works only when the type extra is "Facebook"; other types get a toast. The caption is "From:
	 * " plus myName, or "." when myName is empty. Without an open session it resets
	 * FeedDialogStatus and starts a login, and the dialog is shown later from the session
	 * callbacks.
	 */
	private void publishFeedDialog() throws NullPointerException{
		if(type.equalsIgnoreCase("Facebook")){
		Bundle params = new Bundle();
		params.putString("from", userID);
		params.putString("to", targetID);
		params.putString("name", mStatusMsg.getText().toString());
		if(myName.equalsIgnoreCase("")){
			params.putString("caption", ".");
		}else{
			params.putString("caption", "From: " + myName);
		}
		params.putString("description","www.sample-app.example");
		params.putString("picture","http://sample-app.example/HappyBirthday.jpg");
		
			Session session = Session.getActiveSession();
			if (!session.isOpened()) {
				
	    		FeedDialogStatus = false;
	    		onClickLogin();
	    		
			} else {
				WebDialog feedDialog = new WebDialog.FeedDialogBuilder(PostMsgOnWall.this, Session.getActiveSession(), params).setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values, FacebookException error) {
						if (error == null) {
							// A post id means the story was published, so the box is cleared and
							// the screen closes. A completed dialog with no post id is treated as
							// a cancel.
							final String postId = values.getString("post_id");
							if (postId != null) {
								mStatusMsg.setText("");
								
								setResult(RESULT_OK, intent);
					            overridePendingTransition(com.LorneTia.gen.R.anim.grow_from_middle,com.LorneTia.gen.R.anim.shrink_to_middle);	
					    		finish();
							} else {
								Toast.makeText(PostMsgOnWall.this, "Publish cancelled", Toast.LENGTH_SHORT).show();
							}
						} else if (error instanceof FacebookOperationCanceledException) {
							Toast.makeText(PostMsgOnWall.this, "Publish cancelled", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(PostMsgOnWall.this, "Error posting story", Toast.LENGTH_SHORT).show();
						}
					}

				}).build();
				feedDialog.show();
			}
		}
		else{
			Toast.makeText(this, "Facebook wall post allowed only for Facebook User", Toast.LENGTH_LONG).show();
		}
	}
	
	
	
	/**
	 * Only the speak button is registered with this listener. It starts free-form English
	 * recognition and empties the box before the result arrives.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case com.LorneTia.gen.R.id.btnSpeak:

				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
				try {
					startActivityForResult(intent, RESULT_SPEECH);
					mStatusMsg.setText("");
				} catch (ActivityNotFoundException a) {
					Toast t = Toast.makeText(this,
							"Ops! Your device doesn't support Speech to Text",
							Toast.LENGTH_SHORT);
					t.show();
				}
				break;
		}
	}
}
