package app.alarm.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.LorneTia.Birthday.AlertDialog_fragment;
import com.LorneTia.Fragments.ToDoAlertDialogFragment;
import navigation.ActionListener;

/**
 * Shared listener for confirmation dialogs; {@code tag} selects the action.
 */
public final class ConfirmDialogClickListener2 implements DialogInterface.OnClickListener {

    /**
     * Decides the cast in onClick, so the fragment passed in must match the type this code
     * expects, or a ClassCastException follows.
     */
    public final int action;
	public final DialogFragment fragment;
	/**
	 * Compared ignoring case; a null tag throws on the first comparison.
	 */
	public final String tag;
	public final Bundle args;
	
	public ConfirmDialogClickListener2(DialogFragment fragment, String tag, Bundle args, int action) {
		this.action = action;
		this.fragment = fragment;
		this.tag = tag;
		this.args = args;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		switch (action) {
			case 0:
				ToDoAlertDialogFragment toDoAlertDialogFragment = (ToDoAlertDialogFragment) fragment;

				// DELETE_TASK opens screen 7 and COMPLETE_TASK opens screen 15, both with args;
				// LISTVIEW_INFO opens screen 30 without args and overrides the activity's
				// transition animation.
				if(tag.equalsIgnoreCase("DELETE_TASK")){
                    toDoAlertDialogFragment.listener.showScreen(7, args);
				} else if(tag.equalsIgnoreCase("COMPLETE_TASK")) {
                    toDoAlertDialogFragment.listener.showScreen(15, args);
				} else if(tag.equalsIgnoreCase("LISTVIEW_INFO")) {
                    toDoAlertDialogFragment.listener.showScreen(30, null);
					toDoAlertDialogFragment.getActivity().overridePendingTransition(2130772029, 2130772030);
                }

				((ToDoAlertDialogFragment) fragment).dismiss();
				break;
				
			default:
				AlertDialog_fragment alertDialogFragment = (AlertDialog_fragment) fragment;
				if(tag.equalsIgnoreCase("LOGOUT")){
					alertDialogFragment.actionListener.showEventScreen(8, null);
				}
				else if(tag.equalsIgnoreCase("DELETE")){
					alertDialogFragment.actionListener.showEventScreen(9, args);
				}
				else if(tag.equalsIgnoreCase("MULTIPLE_DELETE")){
					alertDialogFragment.actionListener.showEventScreen(29, args);
				}
				else if(tag.equalsIgnoreCase("NoBirthday")){
					// Only this branch checks the listener for null; the transition override still
					// runs when the listener is null.
					ActionListener listener = alertDialogFragment.actionListener;
					if (listener != null) {
						listener.showEventScreen(39, null);
					}
					
					alertDialogFragment.getActivity().overridePendingTransition(2130772010, 2130772026);
				} else if(tag.equalsIgnoreCase("Confirmation")){
					// Starts an ACTION_VIEW intent for a fixed web address, and the system picks
					// which app handles it.
					final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.calendar"));
					alertDialogFragment.getActivity().startActivity(intent);
				}
				
				((AlertDialog_fragment) fragment).dismissInternal(false, false); 
				break;	
		}
		
	}
}
