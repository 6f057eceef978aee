/*
 * A tag long-click listener whose callback does nothing, so long presses on tags have no effect.
 */
package com.LorneTia.main;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;

	class SetReminderDialog$26
	implements TagView.OnTagLongClickListener {

		public SetReminderDialog$26() {
		}

		@Override
		public void onTagLongClick(Tag tag, int i) {
		}

	}
