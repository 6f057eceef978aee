package com.LorneTia.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.gen.R;

public class ToDoAlertDialog {

	public void ShowAlertDialog(Activity activity, Bundle args)
	{
		final ToDoInterfaceHandler handler = (ToDoInterfaceHandler) activity;
		String type = args.getString("TYPE");
		String message = args.getString("MESSAGE");
		String positiveText;
		String negativeText;
		
		// "LISTVIEW_INFO", in any case, gets settings/got-it labels. Every other type, including
		// null, gets yes/no.
		if(type != null && type.equalsIgnoreCase("LISTVIEW_INFO"))
		{
			positiveText = activity.getResources().getString(R.string.settings);
			negativeText = activity.getResources().getString(R.string.gotIt);
		}
		else
		{
			positiveText = activity.getResources().getString(R.string.yes);
			negativeText = activity.getResources().getString(R.string.no);
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The whole args bundle goes to the positive action, which forwards it to the handler for
		// delete and complete.
		builder.setMessage(message)
		       .setPositiveButton(positiveText, new ToDoAlertDialog$2(type, handler, args, activity))
		       .setNegativeButton(negativeText, new ToDoAlertDialog$1());
		
		AlertDialog dlg = builder.create();
		dlg.show();
	}
}
