/*
 * Backs up the app's shared preferences and its reminder.db file through Android's key/value
 * backup service. onCreate registers the two helpers. onBackup compares the database's
 * last-modified time with the value stored in the previous state, returns early when it is
 * unchanged, and otherwise lets the helpers write. Backup and restore both hold
 * DataManipulator.sDataLock, which excludes other code synchronised on that lock while files are
 * copied.
 */
package com.LorneTia.Util;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.LorneTia.database.DataManipulator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DbBackupAgent extends BackupAgentHelper
{

	String databaseName = "reminder";




	// The file backup helper requires the absolute path of the file.

	@Override
	public File getFilesDir()
	{
		// FileBackupHelper resolves its names against getFilesDir, so returning the databases
		// directory makes reminder.db in onCreate point at the database file.
		File path = new File(Environment.getDataDirectory() + "/data/com.LorneTia.gen/databases/reminder.db");
		return path.getParentFile();
	}

	@Override
	public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
						 ParcelFileDescriptor newState) throws IOException
	{

		// Hold the lock while the FileBackupHelper performs backup

		synchronized (DataManipulator.sDataLock)
		{
			FileInputStream instream = new FileInputStream(oldState.getFileDescriptor());
			DataInputStream in = new DataInputStream(instream);

			File dbFile = new File( Environment.getDataDirectory() + "/data/com.LorneTia.gen/databases/reminder.db");
			long current = dbFile.lastModified();
			FileOutputStream outstream = new FileOutputStream(newState.getFileDescriptor());
			DataOutputStream out = new DataOutputStream(outstream);
			// The current time is written to newState before the comparison, so the next backup
			// compares against it even when this run returns early.
			out.writeLong(current);

			try
			{
				// On the first backup oldState is empty, so readLong throws; the empty catch
				// swallows it and a full backup runs.
				long lastModified = in.readLong();
				// Current db has not been modified
				if (lastModified == current)
				{
					return;
				}
			}
			catch (IOException e)
			{
			}

			super.onBackup(oldState, data, newState);
		}
	}

	@Override
	public void onCreate()
	{
		// The name package + "_preferences" is the file used by the default shared preferences.
		SharedPreferencesBackupHelper prefs = new SharedPreferencesBackupHelper(this, getPackageName()
				+ "_preferences");
		addHelper("pref", prefs);
		FileBackupHelper dbs = new FileBackupHelper(this, databaseName + ".db");
		addHelper(databaseName, dbs);
	}

	@Override
	public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState)
			throws IOException
	{
		Log.d("ConnectBot.BackupAgent", "onRestore called");
		synchronized (DataManipulator.sDataLock)
		{
			Log.d("ConnectBot.BackupAgent", "onRestore in-lock");
			super.onRestore(data, appVersionCode, newState);
		}
	}
}
