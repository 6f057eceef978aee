/*
 * A tag click listener whose callback does nothing, so taps on tags have no effect.
 */
package com.LorneTia.main;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;

	class SetReminderDialog$24
	implements TagView.OnTagClickListener {

		public SetReminderDialog$24() {
		}

		@Override
		public void onTagClick(Tag tag, int i) {

		}

	}
