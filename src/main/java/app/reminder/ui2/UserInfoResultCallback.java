/*
 * Handles a result passed to i on behalf of a SendReminderFragment. Only kind 0 acts on it: when
 * the result's a is -1 and b is non-null, it reloads the user profile into the fragment and
 * requests logs for the profile id. Other kinds read the result and return.
 */
package app.reminder.ui2;

import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.SendReminder.SendReminderFragment;

import app.support.AppUtils;
import app.billing2.SupportUtils;

import java.util.ArrayList;

public final class UserInfoResultCallback
implements e.b_2 {
    public final int kind;
    public final SendReminderFragment fragment;

    public UserInfoResultCallback(SendReminderFragment sendReminderFragment, int n) {
        this.kind = n;
        this.fragment = sendReminderFragment;
    }

    @Override
    public final void i(Object object) {
        switch (this.kind) {
            case 0:
                {
                    e.a_2 activityResult = (e.a_2) object;
                    int resultCode = activityResult.a;
                    SendReminderFragment fragment = this.fragment;
                    fragment.getActivity();
                    if (resultCode == -1 && activityResult.b != null) {
                        // When a GCM key is present, the today, yesterday and older lists are
                        // replaced with empty ones and allLogs is set to null before loadLogs, so
                        // loadLogs starts from empty lists.
                        if (SupportUtils.getGcmKey(fragment.getActivity()) != null) {
                            UserInfoBean userInfoBean = AppUtils.getUserProfile(fragment.getActivity());
                            fragment.userInfo = userInfoBean;
                            // A null profile skips the rest of the branch and leaves userInfo
                            // null.
                            if (userInfoBean != null) {
                                fragment.profileId = userInfoBean.getProfileID();
                                fragment.requestLogs(fragment.getActivity(), fragment.userInfo.getProfileID());
                                fragment.todayLogs = new ArrayList();
                                fragment.yesterdayLogs = new ArrayList();
                                fragment.olderLogs = new ArrayList();
                                fragment.allLogs = null;
                                fragment.loadLogs();
                            }
                        } else {
                            // Without a key, logs are requested but the lists are left unchanged
                            // and loadLogs isn't called.
                            UserInfoBean userInfoBean = AppUtils.getUserProfile(fragment.getActivity());
                            fragment.userInfo = userInfoBean;
                            if (userInfoBean != null) {
                                fragment.profileId = userInfoBean.getProfileID();
                                fragment.requestLogs(fragment.getActivity(), fragment.userInfo.getProfileID());
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    int resultCode = ((e.a_2) object).a;
                    this.fragment.getActivity();
                    return;
                }
        }
    }
}
