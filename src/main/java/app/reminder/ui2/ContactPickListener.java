/*
 * Receives the outcome of a contact-picker activity for the sent-reminder detail screen. It reads
 * the chosen contact through the content resolver and hands a new ContactDetailBean to the
 * fragment. It also handles the fragment's avatar image: after a load the avatar is redrawn as a
 * circular bitmap, and on failure a fixed drawable resource is shown instead.
 */
package app.reminder.ui2;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import activityresult.ResultListener;
import callbacks.FailureListener;

import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.SendReminder.SentReminderDetailFragment;
import com.LorneTia.Util.ReminderUtil;

public final class ContactPickListener implements ResultListener, FailureListener
{
	public final SentReminderDetailFragment fragment;

	public ContactPickListener( SentReminderDetailFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onResult( Object result )
	{
		e.a_2 activityResult = (e.a_2) result;
		Log.e( "Browse Email-2", "Browse Email" );
		SentReminderDetailFragment detailFragment = fragment;
		detailFragment.getActivity();
		// Only a result whose a field equals -1 and whose b Intent is non-null is read; any other
		// result is dropped without notice.
		if( activityResult.a == -1 )
		{
			Intent data = activityResult.b;
			if( data != null )
			{
				Uri contactUri = data.getData();
				String[] projection = { "data1", "display_name", "contact_id", "data1" };
				Cursor cursor = detailFragment.getActivity().getContentResolver().query( contactUri, projection, null, null, null );
				if( cursor != null )
				{
					ContactDetailBean bean = null;
					try
					{
						// A fresh bean is built per row, so with several rows only the last
						// survives, and with no rows bean stays null and null is what the fragment
						// receives.
						while( cursor.moveToNext() )
						{
							int phoneColumnIndex = cursor.getColumnIndex( "data1" );
							String phoneNumber = cursor.getString( phoneColumnIndex );
							String displayName = cursor.getString( cursor.getColumnIndex( "display_name" ) );
							String contactId = cursor.getString( cursor.getColumnIndex( "contact_id" ) );
							String emailAddress = cursor.getString( cursor.getColumnIndex( "data1" ) );
							String imagePath = ReminderUtil.loadContactPhotoPath( detailFragment.getActivity(), contactId, displayName );
							bean = new ContactDetailBean();
							bean.setName( displayName );
							bean.setContact_number( phoneNumber );
							bean.setContact_id( contactId );
							bean.setEmail_id( emailAddress );
							// The action id copies the same email column, and its type is set to
							// 0.
							bean.setActionId( emailAddress );
							bean.setActionIDType( 0 );
							bean.setImageBitmap( imagePath );
							bean.setStatus( 1 );
						}
					}
					finally
					{
						// Closing in finally releases the cursor even when a column read throws.
						cursor.close();
					}
					detailFragment.addContactToReminder( bean );
				}
			}
		}
	}

	@Override
	public void onPostProcess()
	{
		SentReminderDetailFragment detailFragment = fragment;
		ImageView avatarView = detailFragment.avatarView;
		// The avatar must currently hold a BitmapDrawable; any other drawable type throws
		// ClassCastException here.
		Bitmap bitmap = ( (BitmapDrawable) avatarView.getDrawable() ).getBitmap();
		Bitmap circularBitmap = ReminderUtil.makeCircular( bitmap );
		avatarView.setImageBitmap( circularBitmap );
	}

	@Override
	public void onFailure( Exception e )
	{
		e.printStackTrace();
		fragment.avatarView.setImageResource( 0x7F0801DC );
	}
}
