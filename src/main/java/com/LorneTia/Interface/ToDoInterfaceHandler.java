package com.LorneTia.Interface;

import android.os.Bundle;

/**
 * Host-activity callbacks of the older screens (adapters, dialogs and fragments that cast their
 * activity to this). Screens are opened by the codes in Util/IClassConstants. The current host,
 * NavigationMainActivity, has the same calls as navigation.ActionListener.
 *
 * The oldest host (main/MainActivity) took every code in FragmentListener and predates runtime
 * permissions, so the later calls default to that.
 */
public interface ToDoInterfaceHandler {

	public void FragmentListener(int mViewListStatus, Bundle mBundle);

	/** Refreshes the list screen with the given code. */
	public default void UpdateFragmentList(int mViewListStatus, Bundle mBundle) {
		FragmentListener(mViewListStatus, mBundle);
	}

	/** Opens a special-days screen. */
	public default void SpecialDaysFragmentListener(int mViewListStatus, Bundle mBundle) {
		FragmentListener(mViewListStatus, mBundle);
	}

	public default void AskPermissions(String[] permissions, int requestCode) {
	}

	public default boolean isPermissionsGranted(String[] permissions) {
		return true;
	}
}
