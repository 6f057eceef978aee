/*
 * Screen for backing up and restoring the reminder database on external storage, using the side
 * menu inherited from BaseActivity. A FileChooserActivity fragment in fragment_container lists
 * files. "Take backup" copies the app database into a backup folder and then shows that folder.
 * "Import" browses the storage root instead. The fragment calls back through FragmentActionHandler
 * either to refresh the list after a delete or to start RestoreBackup_Handler, which restores the
 * chosen file off the UI thread and then restarts the alarm service and updates the widget.
 */
package com.LorneTia.Util;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.LorneTia.Interface.BackupInterfaceHandler;
import com.LorneTia.gen.R;
import com.LorneTia.Services.AlarmService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Random;

public class ImportExportActivity extends BaseActivity implements View.OnClickListener,BackupInterfaceHandler{
	
	Button mTakeBackup,mImportBackUp_SD;
	FrameLayout mFrameLayout;
	ImageView  mNavigationBtn,mBackImgIcon;
	/**
	 * The directory most recently handed to the fragment, either the storage root or the backup
	 * folder.
	 */
	String path="";
	TextView mHeaderText;
	public FileChooserActivity mFileChooserActivity;
	public ImportExportActivity(){
		 super(R.string.app_name);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.takebackup);
	
	//Apply Custom Color
	
	getSupportActionBar().setDisplayShowHomeEnabled(false);
	getSupportActionBar().setDisplayUseLogoEnabled(false);
	getSupportActionBar().setDisplayShowTitleEnabled(false);
	
	getSupportActionBar().setCustomView(R.layout.backup_actionbar);
	getSupportActionBar().setDisplayShowCustomEnabled(true);
	getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bg_back));

	mTakeBackup=(Button)findViewById(R.id.uTakeBackup);
	mImportBackUp_SD=(Button)findViewById(R.id.uImportBackup_SD);
	mFrameLayout 	= (FrameLayout)findViewById(R.id.fragment_container);
	mNavigationBtn 	= (ImageView) findViewById(R.id.uNavigationImg);
	mBackImgIcon	= (ImageView)findViewById(R.id.uBackImgIcon);
	
	mNavigationBtn.setOnClickListener(this);
	mBackImgIcon.setOnClickListener(this);
	
	mHeaderText		= (TextView)findViewById(R.id.uHeaderText);
	mHeaderText.setText(getResources().getString(R.string.import_Backup));
	
	mTakeBackup.setOnClickListener(this);
	mImportBackUp_SD.setOnClickListener(this);

	// The fragment is created only on a first launch; after recreation the restored instance is
	// fetched by container id, so no second copy is added.
	if (mFrameLayout!= null) {
        // Create a new Fragment to be placed in the activity layout
        if (savedInstanceState == null) {
            mFileChooserActivity = new FileChooserActivity();

            // Add the fragment to the 'fragment_container' FrameLayout
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFileChooserActivity).addToBackStack("SearchJobFragment").commit();
            
        } else {
            // Null when the layout has no such fragment; the browse calls then throw
            // NullPointerException, which their callers catch.
            mFileChooserActivity = (FileChooserActivity) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

	}
	
	@Override
	public void onClick(View v) {
		
		// Each click routes by view id: the navigation icon toggles the side menu, the back icon
		// returns to the backup folder, and the two buttons back up or browse.
		switch (v.getId())
		{
		case R.id.uNavigationImg:
			
			toggle();
			break;
			
		case R.id.uBackImgIcon:
			
			RefreshFileList();
			break;
			
		case R.id.uTakeBackup:
			
			ForBackup();
			break;
			
		case R.id.uImportBackup_SD:
			
			try {
				// The back icon is shown while browsing the storage root, so the user can return
				// to the backup folder; RefreshFileList hides it again.
				mBackImgIcon.setVisibility(View.VISIBLE);
				path = Environment.getExternalStorageDirectory()+"/";
				mFileChooserActivity.BrowseFile(path,"ROOT_DIR");
			} catch (NullPointerException e) {
				e.printStackTrace();
				Toast.makeText(ImportExportActivity.this, getResources().getString(R.string.tryAgain), Toast.LENGTH_LONG).show();
			}
			
			break;
		}
		
	}
	
	private void ForBackup() 
	{
		try
		{
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();
			
			File sdDir = new File(sd.getAbsolutePath() + "/" + "ToDoReminder_Backup");
			if (!sdDir.exists())
				sdDir.mkdirs();
			
			if (sd.canWrite()) 
			{
				Random rand = new Random();
			    int  randno = (int)(rand.nextInt(1000));
				
				String backupDBPath = "ToDoBackup_"+randno+".db";
				File currentDB = new File(data + "/data/com.LorneTia.gen/databases/reminder.db");
				File backupDB = new File(sdDir, backupDBPath);
				
				if(currentDB.exists())
				{
					FileChannel src = new FileInputStream(currentDB).getChannel();
					FileChannel dst = null;
					// On an IOException the partly written copy is closed and deleted, then the
					// exception is rethrown to the outer catch, which shows the try-again toast.
					try {
						dst = new FileOutputStream(backupDB).getChannel();
						dst.transferFrom(src, 0, src.size());
					} catch (IOException ex) {
						if (dst != null) { dst.close(); dst = null; }
						backupDB.delete();
						throw ex;
					} finally {
						// The nested finally closes dst even when closing src throws.
						try {
							src.close();
						} finally {
							if (dst != null) dst.close();
						}
					}
					
					Toast.makeText(getApplicationContext(), "Backup is successful to SD card",Toast.LENGTH_SHORT).show();
					
					// After a successful copy the list switches to the backup folder, so the new
					// file is visible.
					RefreshFileList();
				}
				else{
					Toast.makeText(getApplicationContext(), "DB not exist",Toast.LENGTH_SHORT).show();
				}
		     	
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.tryAgain), Toast.LENGTH_SHORT).show();
		}
	
		
	}
	
	/**
	 * Points the fragment at the backup folder with the "BACKUP_DIR" mode and hides the back icon;
	 * a missing fragment is only logged.
	 */
	public void RefreshFileList() {
		
		try {
			path = Environment.getExternalStorageDirectory()+"/ToDoReminder_Backup/";
			mFileChooserActivity.BrowseFile(path,"BACKUP_DIR");
			mBackImgIcon.setVisibility(View.GONE);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// Finishes at once instead of popping the fragment's back-stack entry.
		finish();
	}
	/**
	 * Only the "DELETE_FILE" and "RESTORE_FILE" actions do anything; other values are ignored, and
	 * a missing ACTION_TYPE throws NullPointerException.
	 */
	@Override
	public void FragmentActionHandler(Bundle mBundle) {
		if(mBundle.getString("ACTION_TYPE").equalsIgnoreCase("DELETE_FILE")){
			RefreshFileList();
		}else if(mBundle.getString("ACTION_TYPE").equalsIgnoreCase("RESTORE_FILE")){
			new RestoreBackup_Handler(mBundle).execute();
		}
		
	}
	
	//AsyncTask to Restore Backup data
	public class RestoreBackup_Handler extends AsyncTask<Void, Integer, Void>{
		ProgressDialog mProgressDialog;
		Bundle mRestoreBundle 	= 	null; 
		Boolean mResult			=	false; 
		
		public RestoreBackup_Handler(Bundle mBundle) {
			mRestoreBundle = mBundle;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the work starts; tapping outside does not close it.
			mProgressDialog = new ProgressDialog(ImportExportActivity.this);
			mProgressDialog.setMessage("Please Wait...");
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
		}
	
		@Override
		protected Void doInBackground(Void... params) {
			// The bundle must carry FILE_PATH and TITLE; they are passed unchanged to
			// ICommon.RestoreDB.
			mResult = ICommon.RestoreDB(ImportExportActivity.this, mRestoreBundle.getString("FILE_PATH"),mRestoreBundle.getString("TITLE"));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// On success the alarm service is started again, presumably to pick up the restored
			// data, and the home widget is updated.
			if(mResult){
				Intent i = new Intent(ImportExportActivity.this, AlarmService.class);
				startService(i);
				
				Toast.makeText(ImportExportActivity.this, "Database Restored successfully", Toast.LENGTH_LONG).show();
				// The list is refreshed only when the restored file came from outside the backup
				// folder, which switches the view back to that folder.
				if(!mRestoreBundle.getString("FILE_PATH").contains("ToDoReminder_Backup"))
					RefreshFileList();
				
				ICommon.UpdateAppWidget(ImportExportActivity.this);
			}else{
				Toast.makeText(ImportExportActivity.this, "File does not compatible with backup file", Toast.LENGTH_LONG).show();
			}
			// The dialog is dismissed on both outcomes.
			mProgressDialog.dismiss(); 
		}
		
	}

}
