package com.LorneTia.Util.Profile;

import android.content.Context;

import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Model.UserProfile;

/**
 * Reads the signed-in sharing profile (app.support.AppUtils' USER_PROFILE); null when nobody is
 * signed in.
 */
public final class ProfileManager {

    private ProfileManager() {
    }

    public static UserProfile getProfile(Context context) {
        UserInfoBean user = app.support.AppUtils.getUserProfile(context);
        return user == null ? null : new UserProfile(user.getProfileID());
    }
}
