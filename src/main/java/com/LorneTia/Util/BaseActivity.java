/*
 * Shared base for screens that carry the sliding side menu. onCreate applies the theme and fonts,
 * puts the menu layout behind the content, and wires each menu entry to a screen, a share chooser
 * or an external link. It also reacts to a launching intent whose "type" extra asks for a
 * push-notification dialog or the birthday screen, and onNewIntent repeats that handling when an
 * existing instance is reused. The ad-free entry starts an in-app purchase through the shared
 * Constants.mHelper. mPurchaseFinishedListener then records the outcome in the private "pref" file
 * and in static flags that other screens read.
 */
package com.LorneTia.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.LorneTia.Birthday.FbMainActivity;
import com.LorneTia.gen.AlertDialogManager;
import com.LorneTia.main.MainActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.purchase.inappbillingdemo.util.IabHelper;
import com.purchase.inappbillingdemo.util.IabResult;
import com.purchase.inappbillingdemo.util.Purchase;
import com.slidingmenu.lib.R;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * BaseActivity:It contain all side bar option item view and implementing 
 * in app purchase service for the user want to buy adfree product.
 */
public class BaseActivity extends SlidingFragmentActivity {
	
	public int mTitleRes;
	/**
	 * Static, so every menu screen uses the same theme; onCreate reads it before anything else is
	 * built.
	 */
	public static int THEME = R.style.Theme_Sherlock_Light;
	public Dialog mMenuDialog = null;
	
	public BaseActivity(int titleRes) {
        mTitleRes = titleRes;
    }

	/* task Activity ,Birthday activity,Settings,  etc class object */
	public  TextView mTaskActivity,mBirthdayActivity,mSettingActivity,mAdsFreeActivity,mReportUs;
	public  TextView mTellFriends,mJoinUsOnFacebook,mFollowUsOnTwitter,mLoginAccount,mImportExportActivity;
	public  TextView mMoreOptionActivity,mExit;
	// user id
	public  String mUserID;
	// declare sharedPreferenced file object
	public SharedPreferences mSharPref;

	/**
	 * Order matters here: the theme is set first, the behind view is set before the menu entries
	 * are looked up, and the intent extras are handled before the click listeners are attached.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) throws RuntimeException {
		
		// Android applies a theme only if it is set before the window content is created, so this
		// call must come before super.onCreate.
		setTheme(THEME);
		super.onCreate(savedInstanceState);
		
		//Set default Title in TitleBar
		setTitle(com.LorneTia.gen.R.string.app_name);

		//Setup Custom Font for BaseActivity  
		UIHelper.setDefaultFont(this, "DEFAULT", UIHelper.mFontName);
        // Both the DEFAULT and the MONOSPACE typeface are replaced with the same UIHelper font, so
        // text in either family renders alike.
        UIHelper.setDefaultFont(this, "MONOSPACE", UIHelper.mFontName);
        
		// Mode 0 is MODE_PRIVATE; the purchase listener reads and writes this same "pref" file.
		mSharPref = getSharedPreferences("pref", 0);

		// set the Behind View
		setBehindContentView(com.LorneTia.gen.R.layout.slider_menu_container);

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		
		// Shadow width and behind offset come from dimension resources, so they can differ per
		// screen configuration without code changes.
		sm.setShadowWidthRes(com.LorneTia.gen.R.dimen.shadow_width_horizontal);
		sm.setShadowDrawable(com.LorneTia.gen.R.drawable.shadow);
		sm.setBehindOffsetRes(com.LorneTia.gen.R.dimen.slidingmenu_offset_horizontal);
		sm.setSoundEffectsEnabled(true);
		// A fade degree of 0.35 dims the menu only partly while it slides in, not fully.
		sm.setFadeDegree(0.35f);
		// Full-screen touch mode lets a swipe anywhere on the content open the menu, not only a
		// swipe from the edge.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// These lookups run after setBehindContentView; if any id is not found, the
		// setOnClickListener calls below throw a NullPointerException.
		mTaskActivity=(TextView)findViewById(com.LorneTia.gen.R.id.uTasklist);
		mBirthdayActivity=(TextView)findViewById(com.LorneTia.gen.R.id.uBirthday);
		mSettingActivity=(TextView)findViewById(com.LorneTia.gen.R.id.uSettings);
		mAdsFreeActivity=(TextView)findViewById(com.LorneTia.gen.R.id.uAdFree);
		mReportUs=(TextView)findViewById(com.LorneTia.gen.R.id.uReportUs);
		mTellFriends=(TextView)findViewById(com.LorneTia.gen.R.id.uTellFriends);
		mJoinUsOnFacebook=(TextView)findViewById(com.LorneTia.gen.R.id.uFacebook);
		mFollowUsOnTwitter=(TextView)findViewById(com.LorneTia.gen.R.id.uTwitter);
		mImportExportActivity=(TextView)findViewById(com.LorneTia.gen.R.id.uImportBackup);
		mMoreOptionActivity=(TextView)findViewById(com.LorneTia.gen.R.id.uMoreOptions);
		mExit=(TextView)findViewById(com.LorneTia.gen.R.id.uExit);
		
		
		// Handles a "type" extra on the intent that created the activity; onNewIntent runs the
		// same checks for an instance that is reused.
		Intent intent	=getIntent();
		 Bundle bundle = intent.getExtras();
	        if (bundle != null) {
	            // get data via the key
	        	try{
	        		 if(bundle.getString("type")!=null){
	        			 
	        			 // The two checks are independent ifs, but one string cannot equal both
	        			 // values, so at most one branch runs per intent.
	        			 if(bundle.getString("type").equalsIgnoreCase("pushNotification")){
	        				 AlertDialogManager.showPushNotificationDialog(this, bundle);
	        			 }
	        			 
	        			 if(bundle.getString("type").equalsIgnoreCase("birthday")){
	        				 // CLEAR_TOP with SINGLE_TOP reuses an existing birthday screen in the
	        				 // task and drops the activities above it, rather than stacking a new
	        				 // copy.
	        				 Intent mBdayIntent = new Intent(BaseActivity.this, FbMainActivity.class);
	        					mBdayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        					startActivity(mBdayIntent);
	     						overridePendingTransition(com.LorneTia.gen.R.anim.slide_in_right,com.LorneTia.gen.R.anim.slide_out_left);
	        			 }
	        		 }
		        }catch(NullPointerException e ){
		        	e.printStackTrace();
		        }
	            
	            
	            
	            // Runs whenever extras exist, so it prints null when no "type" key was sent.
	            System.out.println("Type===>"+bundle.getString("type"));
	        }
		// Each navigation entry follows one pattern: toggle() closes the open menu, the shared
		// static history flag is reset to false, and the target screen is started with CLEAR_TOP
		// and SINGLE_TOP plus a slide animation.
		mTaskActivity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				toggle();
				IClassConstants.sHistoryTaskViewStatus =false;
				Intent mTaskIntent = new Intent(BaseActivity.this, MainActivity.class);
				mTaskIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(mTaskIntent);
				overridePendingTransition(com.LorneTia.gen.R.anim.slide_in_right,com.LorneTia.gen.R.anim.slide_out_left);
			}
		});

		
		mBirthdayActivity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				toggle();
				IClassConstants.sHistoryTaskViewStatus =false;
				
				
				Intent mBdayIntent = new Intent(BaseActivity.this, FbMainActivity.class);
				mBdayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(mBdayIntent);
				overridePendingTransition(com.LorneTia.gen.R.anim.slide_in_right,com.LorneTia.gen.R.anim.slide_out_left);
			
				
			}
		});


		mSettingActivity.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				
				toggle();
				IClassConstants.sHistoryTaskViewStatus =false;
				
				// SINGLE_TOP means an open settings screen gets onNewIntent instead of being
				// recreated.
				Intent intent=new Intent(BaseActivity.this,CustomSettingActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				
				
				overridePendingTransition(com.LorneTia.gen.R.anim.slide_in_right,com.LorneTia.gen.R.anim.slide_out_left);


			}
		});
		
		mAdsFreeActivity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				toggle();
				IClassConstants.sHistoryTaskViewStatus =false;
				// The static ad-free flag decides the path: when it is false the purchase flow
				// starts, and when it is true the user only sees a toast.
				if(!IClassConstants.sAdsFreeStatus){
				
					buyProduct();
				}else{
					Toast.makeText(BaseActivity.this, getResources().getString(com.LorneTia.gen.R.string.alreadyAdsFreeversionMsg), Toast.LENGTH_LONG).show();
				}
				
				
				
				
			}
		});
		mImportExportActivity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				toggle();
				IClassConstants.sHistoryTaskViewStatus =false;
				
				Intent intent=new Intent(BaseActivity.this,ImportExportActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				overridePendingTransition(com.LorneTia.gen.R.anim.slide_in_right,com.LorneTia.gen.R.anim.slide_out_left);
			}
		});

		mReportUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				toggle();
				IClassConstants.sHistoryTaskViewStatus =false;
				// Builds a bug-report e-mail addressed to the support inbox, with the installed
				// version name in the subject when it can be read.
				Intent email = new Intent(Intent.ACTION_SEND);

				email.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "support@mailbox.example" });

				// Getting Current Version Number
				try
		        {
					// If the package lookup fails, pinfo stays null and reading versionName
					// throws; the outer catch then sets the plain "Report bug" subject.
					PackageInfo pinfo = null;
					try {
						pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
		          String mVersionName = pinfo.versionName;
		          email.putExtra(Intent.EXTRA_SUBJECT, "Report bug(Version Number: "+ mVersionName+")");
		        }
		        catch (Exception e)
		        {
		        	e.printStackTrace();
		        	email.putExtra(Intent.EXTRA_SUBJECT, "Report bug");
		        }
				
				// The message/rfc822 type makes the chooser offer e-mail clients rather than every
				// app that accepts text.
				email.setType("message/rfc822");
				// The chooser opens only when Connections reports a network; otherwise a
				// no-connection toast is shown and nothing is sent.
				if(Connections.connectionAvailable(BaseActivity.this)){
					startActivity(Intent.createChooser(email,"Choose an Email client :"));
					overridePendingTransition(com.LorneTia.gen.R.anim.slide_in_left,com.LorneTia.gen.R.anim.slide_out_right);
				}else{
					Toast.makeText(BaseActivity.this, getResources().getString(com.LorneTia.gen.R.string.noInteretConnection), Toast.LENGTH_LONG).show();
					
				}

			}
		});
		
		mTellFriends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				toggle();
				IClassConstants.sHistoryTaskViewStatus =false;

				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(com.LorneTia.gen.R.string.app_name));
				String sAux = "\n"+getResources().getString(com.LorneTia.gen.R.string.InviteText)+"\n\n" ;
				sAux = sAux + "https://play.google.com/store/apps/details?id=com.LorneTia.gen" + "\n\n";
				i.putExtra(Intent.EXTRA_TEXT, sAux);

				if(Connections.connectionAvailable(BaseActivity.this)){
					startActivity(Intent.createChooser(i, "Choose One"));
					overridePendingTransition(com.LorneTia.gen.R.anim.slide_in_left,	com.LorneTia.gen.R.anim.slide_out_right);	
				}else{
					Toast.makeText(BaseActivity.this, getResources().getString(com.LorneTia.gen.R.string.noInteretConnection), Toast.LENGTH_LONG).show();
				}
				
			}
		});


		mJoinUsOnFacebook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				toggle();
				IClassConstants.sHistoryTaskViewStatus =false;
				
				// The app-specific URI scheme is tried first; if no installed app handles it,
				// startActivity throws and the catch opens the web page instead.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000")));

		        } catch(Exception e) {
		        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.example/exampleapp")));
		        }
				
			}
		});
		
		mFollowUsOnTwitter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				toggle();
				IClassConstants.sHistoryTaskViewStatus =false;
				
				// Same fallback as the entry above: the native app URI first, then the web address
				// if launching it throws.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=exampleapp")));

		        } catch(Exception e) {
		        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.example/exampleapp")));
		        }
				
			}
		});
		// Exit only finishes this activity; it neither closes the menu nor resets the history
		// flag.
		mExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		mMoreOptionActivity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Unlike the other entries, this one closes the menu and resets the flag only when
				// online; offline, the menu stays open and a toast appears.
				if(Connections.connectionAvailable(BaseActivity.this)){
				
				toggle();
				IClassConstants.sHistoryTaskViewStatus =false;
				
				Intent mBdayIntent = new Intent(BaseActivity.this, MoreAppInfoActivity.class);
				mBdayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(mBdayIntent);
				
				overridePendingTransition(com.LorneTia.gen.R.anim.slide_in_right,com.LorneTia.gen.R.anim.slide_out_left);
				
				}else{
					Toast.makeText(BaseActivity.this, getResources().getString(com.LorneTia.gen.R.string.noInteretConnection), Toast.LENGTH_LONG).show();
				}
			}
		});
	
	}

	/**
	 * Callback for the purchase flow started in buyProduct; it is created once per activity
	 * instance as a field initializer.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			// The preferences are fetched again here instead of relying on the assignment made in
			// onCreate.
			mSharPref = getSharedPreferences("pref", 0);
			// With no shared billing helper the result is ignored entirely.
			if (Constants.mHelper == null){
				return;
			}else{
				SharedPreferences.Editor editor = mSharPref.edit();
				
				// On failure the result text is shown in an alert and the method returns at once.
				if (result.isFailure()){
					editor.putString("GET_ADSFREE", "OFF");
					Log.d("", "Error purchasing: " + result);
					alert(result.toString());
					return;
				}else if(purchase.getSku().equals("adfree")){
					
					// Only the "adfree" SKU changes state; any other SKU falls through to a commit
					// with no new values.
					alert("congratulations,Payment Successful !!");
					// Both static flags are set so that the task screens and the birthday screens
					// each stop showing ads during this process.
					IClassConstants.sAdsFreeStatus = true; 
					Constants.sAdsFreeStatusFB = true; 
					// The ad containers are static views of the other activities and are hidden
					// only when they currently exist; the ad-free menu entry is hidden too.
					if(MainActivity.mAdViewLayout!=null)
						MainActivity.mAdViewLayout.setVisibility(View.GONE);
					if(FbMainActivity.mAdViewLayout_fb!=null)
						FbMainActivity.mAdViewLayout_fb.setVisibility(View.GONE);
					if(mAdsFreeActivity!=null)
						mAdsFreeActivity.setVisibility(View.GONE);
					
					editor.putString("GET_ADSFREE", "ON");
					
					
				}
				editor.commit();
			}
			
		}
	};

	/**
	 * Starts the ad-free purchase; it does nothing when Constants.mHelper is null, and the result
	 * arrives in mPurchaseFinishedListener.
	 */
	public void buyProduct() {
		
		if(Constants.mHelper!=null){
			// Called before launching so that an async operation the helper still has flagged does
			// not block this new flow.
			Constants.mHelper.flagEndAsync();
			
			try {
				// The arguments are the "adfree" SKU, request code 100001, the listener above and
				// an empty extra string.
				Constants.mHelper.launchPurchaseFlow(this,
					"adfree", 100001,
					mPurchaseFinishedListener, "");
			} catch (java.lang.IllegalStateException e) {
				e.printStackTrace();
				// If launching throws IllegalStateException, the helper is set up again through
				// ICommon; if that also throws a RuntimeException, the user is asked to try later.
				try{
					ICommon.setupHelper(BaseActivity.this);
				}catch(RuntimeException ex) {
					ex.printStackTrace();
					Toast.makeText(BaseActivity.this,"Please try again later..",Toast.LENGTH_LONG).show();
				}
				
			}
		}
		
	}
	/**
	 * A neutral button with a null listener only dismisses the dialog, so OK simply closes it.
	 */
	void alert(String message) 
	{
		android.app.AlertDialog.Builder bld = new android.app.AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d("Showing alert dialog", "Showing alert dialog: " + message);
		bld.create().show();
	}

	/**
	 * Reached when a CLEAR_TOP or SINGLE_TOP launch, or a notification, targets an instance that
	 * already exists; it applies the same "type" handling as onCreate to the new intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// get data via the key
			try{
         		 if(bundle.getString("type")!=null){
         			 
         			 if(bundle.getString("type").equalsIgnoreCase("pushNotification")){
        				 AlertDialogManager.showPushNotificationDialog(this, bundle);
        			 }
         			 if(bundle.getString("type").equalsIgnoreCase("birthday")){
         				 Intent mBdayIntent = new Intent(BaseActivity.this, FbMainActivity.class);
         					mBdayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         					startActivity(mBdayIntent);
         					overridePendingTransition(com.LorneTia.gen.R.anim.slide_in_right,com.LorneTia.gen.R.anim.slide_out_left);
         			 }
         		 }
 	        }catch(NullPointerException e ){
 	        	e.printStackTrace();
 	        }
			
		}
		
		// getIntent() still returns the old intent after this call, because the new intent is read
		// only from the parameter.
		super.onNewIntent(intent);
	}
	
	/**
	 * Reports the screen start to analytics; a failure there is logged and does not affect the
	 * activity.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		 try {
	            EasyTracker.getInstance(this).activityStart(this);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	}
	
	/**
	 * Paired with onStart, so each activityStart sent to the tracker is matched by an
	 * activityStop.
	 */
	@Override
	public void onStop() 
	{
		super.onStop();
		 try {
	            EasyTracker.getInstance(this).activityStop(this);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
		
	}
	
	
	@Override
    protected void onUserLeaveHint() 
    {
        super.onUserLeaveHint();
    }
	

}
