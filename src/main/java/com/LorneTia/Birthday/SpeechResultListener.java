/*
 * Handles activity results for SendWishesFragment, with mode choosing the handling. Both modes act
 * only while isScreenReady is true and the result code is -1, Activity.RESULT_OK. Mode 0 opens
 * event screen 23 when the result carries data and shareStarted is set. Any other mode puts the
 * first speech recognition result into the message field.
 */
package com.LorneTia.Birthday;

import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class SpeechResultListener implements ActivityResultCallback {
    public final SendWishesFragment fragment;
    public final int mode;

    public SpeechResultListener(SendWishesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object object) {
        switch (this.mode) {
        case 0: {
            ActivityResult activityResult = (ActivityResult) object;
            SendWishesFragment sendWishesFragment = this.fragment;
            if (sendWishesFragment.isScreenReady() && activityResult.getResultCode() == -1 && activityResult.getData() != null && sendWishesFragment.shareStarted) {
                sendWishesFragment.listener.showEventScreen(23, null);
            }
            break;
        }
        default:
            ActivityResult activityResult2 = (ActivityResult) object;
            SendWishesFragment sendWishesFragment2 = this.fragment;
            if (sendWishesFragment2.isScreenReady() && activityResult2.getResultCode() == -1) {
                Intent intent = activityResult2.getData();
                if (intent != null) {
                    try {
                        // The field is cleared first, so a missing result list leaves it empty
                        // while a toast reports the failure.
                        sendWishesFragment2.messageEdit.setText("");
                        String str = String.valueOf(intent.getStringArrayListExtra("android.speech.extra.RESULTS").get(0));
                        // Capitalizes only the first character, so "happy birthday" becomes "Happy
                        // birthday".
                        String string = str.substring(0, 1).toUpperCase() + str.substring(1);
                        sendWishesFragment2.messageEdit.setText(string);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Toast.makeText(sendWishesFragment2.getActivity(), 2131886241, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
