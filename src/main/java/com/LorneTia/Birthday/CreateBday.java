package com.LorneTia.Birthday;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LorneTia.Util.BitmapLoader;
import com.LorneTia.Util.ICommon;
import com.LorneTia.database.DataManipulator;
import com.LorneTia.gen.R;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**This class is used for showing the activity for creating/Editing/ birthday reminder**/
public class CreateBday extends SherlockFragmentActivity implements View.OnClickListener{
	
	/** Text view for Date**/
	TextView mDateText;
	
	/** Variable for storing the userID,targetID,name,pic and type**/
	String userID,targetID,name ,pic,type;
	
	/** Edittext to store the First and Last name**/
	EditText mFirstName,mLastName;
	
	/** String for storing the date, image url, username and birthday date**/
	String mDate,mImgURL,mUsername,mBdayDate;
	
	/**Gallery image select code**/
	private static final int SELECT_PICTURE =1;
	
	/**Button for Save and cancel**/
	Button mSaveBtn,uCancelBtn ;
	
	/**ImageView for selecting a picture from the gallery for creating bday alarm**/
	ImageView mAddImg ;
	
	/**Intent object**/
	Intent intent ; 

	/**Variable to hold on current day,month and year**/
	public int mDay,mMonth,mYear;
	
	/**EditText for email address**/
	EditText mEmailText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The theme has to be set before super.onCreate and setContentView, otherwise it is not
		// applied to the inflated layout.
		setTheme(com.slidingmenu.lib.R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createbday);
		
		ICommon.setupUI(findViewById(R.id.uParentLayout), CreateBday.this);

		/**Setting action bar: hide icon, logo and title and show the custom header view**/
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(R.layout.create_bday_actionbar);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bg_back));
	        
		mAddImg			= (ImageView) findViewById(R.id.uAdd_img);
		
		mFirstName 		= (EditText) findViewById(R.id.uFirstNameText);
		mLastName 		= (EditText) findViewById(R.id.uLastNameText);
		mEmailText 		= (EditText) findViewById(R.id.uEmailText);
		
		mDateText 		= (TextView) findViewById(R.id.uDateText);
		
		mSaveBtn   		= (Button) findViewById(R.id.uSaveBtn);
		uCancelBtn 		= (Button) findViewById(R.id.uCancelBtn);
		
		LinearLayout uDateLayout = (LinearLayout) findViewById(R.id.uDateLayout);
		
		mAddImg.setOnClickListener(this);
		mSaveBtn.setOnClickListener(this);
		uCancelBtn.setOnClickListener(this);
		uDateLayout.setOnClickListener(this);
		
		intent  = getIntent();
		
		/**Edit mode is requested through the starting intent**/
		boolean mEditOperation =  intent.getBooleanExtra("EditOperation", false);
		if(mEditOperation)
		{
			Bundle mBundle = intent.getExtras();
			
			/**Retrieving data from the bundle**/
			userID   = mBundle.getString("MyFBId");
			targetID = mBundle.getString("targetID");
			name  	 = mBundle.getString("name");
			pic   	 = mBundle.getString("pic");
			mUsername = mBundle.getString("username");
			type    	= mBundle.getString("type");
			mDate     = mBundle.getString("date");
			
			String mFirstValue= "",mLastValue = "";
			
			/**check first name and last name exist or not**/
			if(name.indexOf(" ") > -1)
			{
				mFirstValue = name.substring(0,name.indexOf(" "));
				mLastValue  = name.substring(name.indexOf(" ")+1);
			}
			else
			{
				mFirstValue = name ; 
			}
			
			/**set value to the fields**/
			mFirstName.setText(mFirstValue);
			mLastName.setText(mLastValue);
			
			// The date is expected as day-month-year with a 1-based month, e.g. "7-3-1990" gives
			// day 7, month 3, year 1990. A string with fewer than two dashes throws here.
			String str = mDate ; 
			
			/**Find day ,month and year from the string**/
			mDay 	= Integer.parseInt(str.substring(0,str.indexOf("-")));
			str = str.substring(str.indexOf("-") + 1);
			
			mMonth   = Integer.parseInt(str.substring(0,str.indexOf("-")));
			str = str.substring(str.indexOf("-") + 1);
			mYear 	 = Integer.parseInt(str);
			
			/**update date**/
			updateDate(mDay,(mMonth-1),mYear);

			// The type selects the image source. Phonebook pictures are content URIs, Created_Bday
			// pictures are file paths decoded to 64x64, and any other type is downloaded. The
			// value "default" always means the placeholder.
			if(type.equalsIgnoreCase("phonebook"))
			{
				if(pic.equalsIgnoreCase("default"))
				{
					mAddImg.setImageDrawable(getResources().getDrawable(R.drawable.com_facebook_profile_default_icon));
				}
				else
				{
					try 
					{
						Uri uri = Uri.parse(pic);//handle images from phonebook
						mAddImg.setImageURI(uri);
					}
					catch (NullPointerException e) 
					{
						mAddImg.setImageDrawable(getResources().getDrawable(R.drawable.com_facebook_profile_default_icon));
					}
				}
			}
			else if(type.equalsIgnoreCase("Created_Bday"))
			{
				if(pic.equalsIgnoreCase("default"))
				{
					mAddImg.setImageDrawable(getResources().getDrawable(R.drawable.com_facebook_profile_default_icon));
				}
				else 
				{
					try 
					{
						try 
						{
							mAddImg.setImageBitmap(BitmapLoader.loadBitmap(pic,64,64));
						} 
						catch (NullPointerException e) 
						{
							Toast.makeText(CreateBday.this, "Image not Found", Toast.LENGTH_LONG	).show();
							mAddImg.setImageDrawable(getResources().getDrawable(R.drawable.com_facebook_profile_default_icon));
						}
					} 
					catch (OutOfMemoryError e1) 
					{
						e1.printStackTrace();
					}
				}
			}
			else
			{
				ImageDownloader mdownloader = new ImageDownloader();
				mdownloader.download(pic, mAddImg);
			}
			
			mEmailText.setText(mUsername);
		}
		else
		{
			Bundle mBundle = ICommon.GetCurrentDateTime();
			
			mDay 	=  mBundle.getInt("CurrentDay");
			mMonth	=  mBundle.getInt("CurrentMonth");
			mYear	=  mBundle.getInt("CurrentYear");
			
			/**update date**/
			updateDate(mDay,mMonth ,mYear);
		}
	}
	
	/**Receives the year, month and day chosen in the date picker dialog**/
	private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() 
	{
		@Override
		public void onDateSet(DatePicker datepicker, int year, int month,int day)
		{
			mYear  = year;
			mMonth = month;
			mDay   = day;
			updateDate(mDay,mMonth ,mYear);
		}
	};

	/** (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 * Handles the click events **/
	@Override
	public void onClick(View arg0)
	{
		switch(arg0.getId())
		{
			case R.id.uAdd_img :
				Intent mImgIntent = new Intent();
				mImgIntent.setType("image/*");
				mImgIntent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(mImgIntent, "Select Picture"),SELECT_PICTURE);
				break;
				
			case R.id.uDateLayout:
			{
				try 
				{
					// If the dialog rejects the stored date and the year is 0, it is reopened with
					// the year 2000. Any other rejection only shows a toast.
					new DatePickerDialog(CreateBday.this,dateListener, mYear, mMonth,mDay).show();
				} 
				catch (IllegalArgumentException e1) 
				{
					if(mYear == 0)
					{
						new DatePickerDialog(CreateBday.this,dateListener,2000, mMonth,mDay).show();
					}
					else	
					{
						Toast.makeText(CreateBday.this, "Something is wrong in date.", Toast.LENGTH_LONG).show();
					}
				}
				break;
			}
		    case R.id.uSaveBtn:
		    {
		    	if(!intent.getBooleanExtra("EditOperation", false))
		    	{
		    		// The cast keeps only the low 32 bits of the clock before negation, so the
		    		// sign of this id is not fixed.
		    		String randomUserId = -(int)System.currentTimeMillis() + "";
		    		
		    		if(mImgURL == null)
		    			mImgURL = "default";
		    		
		    		// The name is saved as first and last joined by a space. An empty last name
		    		// leaves a trailing space.
		    		intent.putExtra("name", mFirstName.getText()+ " " + mLastName.getText());
		    		intent.putExtra("userID",randomUserId );
		    		intent.putExtra("imgURL",mImgURL);
		    		intent.putExtra("date", mBdayDate);
		    		// The month is sent 1-based, while mMonth itself stays 0-based.
		    		intent.putExtra("month", (mMonth +1));
		    		intent.putExtra("day", mDay);
		    		intent.putExtra("type", "Created_Bday");
		    		intent.putExtra("email",mEmailText.getText().toString());
		    	}
		    	else
		    	{
		    		Log.e("User id ",targetID);
		    		
					// The old record is deleted only when the first name is filled, the same check
					// that decides below whether the result is returned.
					if(!mFirstName.getText().toString().equalsIgnoreCase(""))
					{
						DataManipulator mDb=new DataManipulator(this);
						mDb.DeleteFbBdayRecord("", targetID);
						mDb.close();
					}

		    		// A newly picked image turns the record into Created_Bday. Without one, the
		    		// original picture and type are kept.
		    		if(mImgURL != null)
						intent.putExtra("type", "Created_Bday");
					else
					{
						mImgURL = pic;
						intent.putExtra("type", type);
					}
		    		
		    		intent.putExtra("name", mFirstName.getText()+ " " + mLastName.getText());
		    		intent.putExtra("userID",targetID );
		    		intent.putExtra("imgURL",mImgURL);
		    		intent.putExtra("date", mBdayDate);
		    		intent.putExtra("month", (mMonth +1));
		    		intent.putExtra("day", mDay);
		    		intent.putExtra("email",mEmailText.getText().toString());
		    	}
		    	// Only a non-empty first name lets the activity finish. Whitespace alone counts as
		    	// filled.
		    	if(!mFirstName.getText().toString().equalsIgnoreCase(""))
				{
		    		setResult(RESULT_OK, intent);
					finish();
					overridePendingTransition(R.anim.grow_from_middle,R.anim.shrink_to_middle);
				}
				else
				{
					Toast.makeText(CreateBday.this, "Please fill the First Name", Toast.LENGTH_LONG).show();
				}
			    break;
		    }
					
			case R.id.uCancelBtn : 
			{
				setResult(RESULT_CANCELED, intent);
			    finish();
			    break;
			}
		}
		
	}
	
	/** Updating the date and storing the corresponding values **/
	public void updateDate(int mDay,int mMonth ,int mYear)
	{
		this.mDay = mDay;
		this.mMonth = mMonth;
		this.mYear = mYear;
		
		Calendar ca1 = Calendar.getInstance();
		// The year 2000 is used only to format the month name. It is a leap year, so February 29
		// does not roll over into March.
		ca1.set(2000, mMonth, mDay);
		
		Date d = new Date(ca1.getTimeInMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("MMMM");
		
		String Month = formatter.format(d);
	    
	    mDateText.setText(new StringBuilder().append(Month).append(' ').append(mDay).append(',').append(mYear));
	    // For example, day 7, mMonth 2 and year 1990 give "7-3-1990", the same format that
	    // onCreate parses in edit mode.
	    mBdayDate = mDay + "-" + (mMonth + 1 ) +"-"+ mYear ;
	}
	
	/** (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 * Retrieving the picked image from the picture chooser intent
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if (resultCode == RESULT_OK) 
		{
			if (requestCode == SELECT_PICTURE) 
			{
				// getPath runs the query once for this check and again for the value.
				if(getPath(data.getData()) != null)
				{
					mImgURL =  getPath(data.getData());
					try
					{
						mAddImg.setImageBitmap(BitmapLoader.loadBitmap(mImgURL,64,64));
					} 
					catch (OutOfMemoryError e) 
					{
						e.printStackTrace();
						Toast.makeText(CreateBday.this, "Image not Found", Toast.LENGTH_LONG).show();
						mAddImg.setImageDrawable(getResources().getDrawable(R.drawable.com_facebook_profile_default_icon));
					}
				}
				else
				{
					Toast.makeText(CreateBday.this, "Image not Found", Toast.LENGTH_LONG).show();
					mAddImg.setImageDrawable(getResources().getDrawable(R.drawable.com_facebook_profile_default_icon));
				}
			}
		}
	}
	
	/**
	 * Returns the MediaStore DATA path for the picked URI. A null cursor, or one without the DATA
	 * column or a row, ends in the caught exception and gives null.
	 */
	public  String getPath(Uri uri) 
	{
		try 
		{
			/**Resolve the file path of the picked image**/
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(uri, projection, null, null,null);

			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();

			String path = cursor.getString(column_index);
			cursor.close();
			return path;
		}
		catch (RuntimeException e) 
		{
			e.printStackTrace();
		}
		return null;
	}
}
