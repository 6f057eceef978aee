/*
 * Wraps Firebase Cloud Messaging token calls. One call deletes the registration token. The other
 * requests the token asynchronously and, when the request succeeds, stores it in the gcmToken
 * field and in GCMKeyPref.
 */
package com.LorneTia.gen;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.LorneTia.Util.PreferencesUtils.GCMKeyPref;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FCMHandler {

    public String gcmToken = null;

    public void deleteGCMToken(){
        FirebaseMessaging.getInstance().deleteToken();
    }

    /**
     * getToken completes asynchronously, so the value returned is whatever gcmToken held when this
     * call returns; the listener writes the field and the preference later.
     */
    public String getGCMToken(Context context)
    {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure the field and the stored key keep their previous values.
                        if (!task.isSuccessful()) {
                            Log.w("FCMHandler", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        gcmToken = task.getResult();

                        GCMKeyPref.setGCMKey(context, task.getResult());


                    }
                });

        return gcmToken;
    }
}
