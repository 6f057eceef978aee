package com.LorneTia.Interface;

import android.os.Bundle;

/**
 * Host of the older backup file list: ACTION_TYPE DELETE_FILE or RESTORE_FILE (with FILE_PATH and
 * TITLE) for the chosen file.
 */
public interface BackupInterfaceHandler {

	public void FragmentActionHandler(Bundle mBundle);

}
