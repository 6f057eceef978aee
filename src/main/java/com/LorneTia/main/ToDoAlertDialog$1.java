/*
 * The negative-button action for the to-do alert: it only dismisses the dialog, with no callback
 * to the handler.
 */
package com.LorneTia.main;

import android.content.DialogInterface;

class ToDoAlertDialog$1 implements DialogInterface.OnClickListener {
    public ToDoAlertDialog$1() 
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) 
    {
        dialog.dismiss();
    }
}
