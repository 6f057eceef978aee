/*
 * A click handler that dismisses the Dialog given to its constructor, whichever view was clicked.
 */
package com.LorneTia.main;

import android.app.Dialog;
import android.view.View;

	class SetReminderDialog$20
	implements View.OnClickListener {
		public final Dialog val$dialog;

		public SetReminderDialog$20(Dialog dailog) {

			val$dialog = dailog;

		}

		@Override
		public void onClick(View view) {
			val$dialog.dismiss();
		} 
	}
