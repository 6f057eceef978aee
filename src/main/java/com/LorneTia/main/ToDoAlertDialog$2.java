/*
 * The positive-button action for the to-do alert. It maps the alert type to a numeric code for the
 * handler's FragmentListener, then dismisses the dialog.
 */
package com.LorneTia.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.gen.R;

class ToDoAlertDialog$2 implements DialogInterface.OnClickListener {
	public final ToDoInterfaceHandler val$handler;
	public final Bundle val$bundle;
	public final String val$type;
	public final Activity val$activity;
	
	public ToDoAlertDialog$2(String type,
			ToDoInterfaceHandler handler, 
			Bundle bundle, Activity activity)
	{
		val$type = type;
		val$handler = handler;
		val$bundle = bundle;
		val$activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) 
    {
		// The literal comes first, so a null type matches nothing and skips straight to dismiss,
		// with no exception. Matching ignores case.
		if("DELETE_TASK".equalsIgnoreCase(val$type))
 	   	{
			val$handler.FragmentListener(7, val$bundle);
 	   	}
 	   	else if("COMPLETE_TASK".equalsIgnoreCase(val$type))
 	   	{
 		   val$handler.FragmentListener(15, val$bundle);
 	   	}
 	   else if("LISTVIEW_INFO".equalsIgnoreCase(val$type))
 	   	{
 		  // This type passes a null bundle and sets a slide transition on the activity.
 		  val$handler.FragmentListener(30, null);
 		  val$activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
 	   	}
        // Runs for every type, including ones that matched no branch.
        dialog.dismiss();
    }
}
