package com.LorneTia.Interface;

import android.os.Bundle;

/**
 * Receives what a repeat dialog collected (null when it was cancelled).
 */
public interface DialogReturnListener {

	public void reportDialogData(Bundle bundle);

}
