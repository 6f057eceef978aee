/*
 * Handles taps on a contact row in a sent-reminder detail screen, with the action fixed at
 * construction and the tapped contact read from the view's tag. Action 0 resends the reminder to
 * that contact and records accept status 1 in memory and in CONTACT_DETAIL_TABLE. When that
 * contact is the signed-in user, action 0 also schedules the reminder on this device and raises
 * the status to 2. Any other action deletes the contact's row, drops it from the log's list and
 * removes its image file. Both paths end by redrawing the contact list from the log bean.
 */
package app.reminder.ui2;

import android.content.ContentValues;
import android.view.View;
import android.widget.LinearLayout;

import androidx.emoji2.text.l_2;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import com.LorneTia.SendReminder.JsonBuilder;
import app.support.AppUtils;

import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.SendReminder.SentReminderDetailFragment;

import java.io.File;

public final class ContactActionListener implements View.OnClickListener
{
	public final int action;
	public final SentReminderDetailFragment fragment;
	public final SendReminderLogBean bean;
	public final LinearLayout layout;

	public ContactActionListener( SentReminderDetailFragment fragment, SendReminderLogBean bean, LinearLayout layout, int action )
	{
		this.action = action;
		this.fragment = fragment;
		this.bean = bean;
		this.layout = layout;
	}

	@Override
	public final void onClick( View view )
	{
		SentReminderDetailFragment detailFragment = fragment;
		SendReminderLogBean logBean = bean;
		LinearLayout contactView = layout;
		ContactDetailBean contactBean;
		String target;
		switch( action )
		{
			default:
				// The tapped view must carry its ContactDetailBean as its tag; any other tag type
				// throws ClassCastException here.
				contactBean = (ContactDetailBean) view.getTag();
				ReminderDatabase.openDatabase( detailFragment.getActivity() );
				{
					int ownerId = contactBean.getTask_id();
					String email = contactBean.getEmail_id();
					// Rows are matched on task id and email together; the int id is spliced into
					// the clause and the email goes in as a bound argument, so task 12 gives
					// task_id=12 AND email_id=? with the email filling the placeholder.
					StringBuilder deleteCondition = new StringBuilder();
					deleteCondition.append( "task_id=" );
					deleteCondition.append( ownerId );
					deleteCondition.append( " AND " );
					deleteCondition.append( "email_id" );
					deleteCondition.append( "=?" );
					ReminderDatabase.database.delete( "CONTACT_DETAIL_TABLE", deleteCondition.toString(), new String[]{ String.valueOf( email ) } );
				}
				// The in-memory list loses the same bean so the redraw below agrees with the
				// table.
				logBean.getContactDetailList().remove( contactBean );
				// A null image path skips the file step entirely, and a path whose file no longer
				// exists is skipped as well.
				File file = contactBean.getImageBitmap() == null ? null : new File( contactBean.getImageBitmap() );
				if( file != null && file.exists() )
				{
					file.delete();
				}
				detailFragment.populateContactList( contactView, logBean );
				break;
			case 0:
				contactBean = (ContactDetailBean) view.getTag();
				// A value containing @ is sent as an Email identifier; anything else falls back to
				// the action id sent as a ProfileId identifier.
				if( contactBean.getEmail_id().contains( "@" ) )
				{
					target = JsonBuilder.IdentifierJsonObject( "Email", contactBean.getEmail_id() ).toString();
				}
				else
				{
					target = JsonBuilder.IdentifierJsonObject( "ProfileId", contactBean.getActionId() ).toString();
				}
				detailFragment.sendReminder( logBean, target );
				ReminderDatabase.openDatabase( detailFragment.getActivity() );
				contactBean.setTask_accept_status( 1 );
				int taskId = contactBean.getTask_id();
				String emailId = contactBean.getEmail_id();
				ContentValues values = new ContentValues();
				values.put( "task_accept_status", 1 );
				StringBuilder updateCondition = new StringBuilder();
				updateCondition.append( "task_id=" );
				updateCondition.append( taskId );
				updateCondition.append( " AND " );
				updateCondition.append( "email_id" );
				updateCondition.append( "=?" );
				ReminderDatabase.database.update( "CONTACT_DETAIL_TABLE", values, updateCondition.toString(), new String[]{ String.valueOf( emailId ) } );
				// When the contact is the signed-in user, the reminder is also scheduled on this device
				if( contactBean.getEmail_id().equalsIgnoreCase( AppUtils.getUserProfile( detailFragment.getActivity() ).getEmail() ) || contactBean.getActionId().equalsIgnoreCase( AppUtils.getUserProfile( detailFragment.getActivity() ).getProfileID() ) )
				{
					l_2 scheduler = new l_2( detailFragment.getActivity(), 1 );
					scheduler.d( logBean );
					l_2.b( detailFragment.getActivity(), logBean );
					// Status 2 replaces the 1 set above and is saved through the repository, so
					// for the signed-in user the stored status ends at 2.
					contactBean.setTask_accept_status( 2 );
					ReminderDatabase.openDatabase( detailFragment.getActivity() );
					ReminderRepository.updateContactAcceptStatus( contactBean, contactBean.getTask_id() );
				}
				detailFragment.populateContactList( contactView, logBean );
		}
	}
}
