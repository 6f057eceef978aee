/*
 * Handles a button press in a confirm dialog on the user profile screen. The `which` value fixed
 * at construction picks one of two actions. Value 0 wipes the stored profile and messaging keys
 * and moves the host to another screen. Any other value sends a request for the current profile id
 * on a background thread.
 */
package app.reminder.ui2;

import android.content.DialogInterface;
import android.support.v4.media.session.TaskResults;

import app.billing2.SupportUtils;
import jobs.TaskRunner;
import prefs.PreferenceUtil;
import app.runnables.ResultRunnable;
import app.support.AppUtils;
import tasks.ProgressHolder;
import threading.LabeledThreadFactory;

import com.LorneTia.SendReminder.UserProfileFragment;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener
{
	public final int which;
	public final UserProfileFragment fragment;

	public ConfirmDialogListener( UserProfileFragment fragment, int which )
	{
		this.which = which;
		this.fragment = fragment;
	}

	@Override
	public final void onClick( DialogInterface dialog, int id )
	{
		UserProfileFragment profileFragment = fragment;
		String profileId;
		// The dialog's own id argument is ignored; only the constructor's which value picks the
		// branch.
		switch( which )
		{
			default:
				profileId = AppUtils.getUserProfile( profileFragment.getActivity() ).getProfileID();
				// The profile id is appended to a fixed endpoint string to form the request target
				// handed to ResultRunnable.
				String url = PreferenceUtil.join( "https://api.taskapp.example/gdpr/deleteme//", profileId );
				// A fresh single-thread executor runs this one request; shutdown still lets the
				// queued task finish and then lets its thread end, so nothing is kept running
				// afterward.
				ExecutorService executor = Executors.newSingleThreadExecutor();
				executor.execute( new ResultRunnable( profileFragment, profileFragment.getActivity(), url ) );
				executor.shutdown();
				break;
			case 0:
				AppUtils.clearUserProfile( profileFragment.getActivity() );
				SupportUtils.clearGcmKey( profileFragment.getActivity() );
				FirebaseMessaging messaging = FirebaseMessaging.getInstance();
				// Without a cached token, no network work is started (FirebaseMessaging.deleteToken).
				messaging.deleteToken();
				profileFragment.host.showScreen( 17, null );
		}
	}
}
