package app.runnables;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.LorneTia.Googleplus.GooglePlusSingInActivity;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.Constants;
import com.LorneTia.Util.ReminderUtil;

import app.dispatch.DispatchRunnable;

/**
 * Server calls whose result DispatchRunnable applies on the main thread. From the sign-in screen
 * (owner GooglePlusSingInActivity) data is the profile body: profile/create, progress dialog, then
 * kind 16. From the profile screen data is the account-deletion URL, then the default kind (29),
 * which signs out locally whatever the answer. The five-argument form is the consent-information
 * update started at launch: consent is never required here, so it has nothing to do.
 */
public final class ResultRunnable implements Runnable {
    public final Object owner;
    public final Object source;
    public final Object data;
    public Object dialog;
    public Object response;

    /** Must be called on the main thread for the sign-in form: it shows the progress dialog. */
    public ResultRunnable(Object owner, Context source, String data) {
        this.owner = owner;
        this.source = source;
        this.data = data;
        if (owner instanceof GooglePlusSingInActivity) {
            this.dialog = new h.h_2(ReminderUtil.showDialog((Context) owner));
        }
    }

    public ResultRunnable(Object runner, Object activity, Object params, Object onSuccess, Object onFailure) {
        this.owner = runner;
        this.source = activity;
        this.data = params;
    }

    @Override
    public final void run() {
        if (!(data instanceof String)) {
            return;
        }
        Context context = (Context) source;
        boolean createProfile = owner instanceof GooglePlusSingInActivity;
        try {
            String version = ReminderUtil.getAppVersionName(context);
            response = createProfile
                    ? AppUtils.postRequest(Constants.sCreateProfileURL, (String) data, version)
                    : AppUtils.postRequest((String) data, "{}", version);
        } catch (Exception e) {
            Log.d("Background Task", e.toString());
        }
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(createProfile ? 16 : 29, this));
    }
}
