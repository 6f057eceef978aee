/*
 * Contract through which a fragment hands its host a list-view status code and a Bundle of data.
 */
package com.LorneTia.Interface;

import android.os.Bundle;

public interface BirthdayInterfaceHandler {

	public void FragmentListener(int mViewListStatus, Bundle mBundle);

}
