/*
 * Saves one UserInfoBean, serialized to a string, in a private preferences file of its own rather
 * than in the default preferences. Before saving, a profile with no image URL gets a generated
 * default image, saved through ICommon, and the value returned by that save is stored as the URL.
 * The getter deserializes the bean back and returns null on failure.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.ObjectSerializer;

import java.io.IOException;

public class UserProfilePref {
    /**
     * Shared static field that getUserProfile sets to null on each call.
     */
    public static android.graphics.Bitmap mBitmap;
    public final static String USER_PROFILE = "USER_PROFILE";
    public static void RemoveUserProfileKey(Context mContext) {
        SharedPreferences lPreference = mContext.getSharedPreferences("USER_PROFILE_PREF", Context.MODE_PRIVATE);
        try {
            lPreference.edit().remove(USER_PROFILE).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UserInfoBean getUserProfile(Context mContext) {
        mBitmap  = null;
        SharedPreferences lPreference = mContext.getSharedPreferences("USER_PROFILE_PREF", Context.MODE_PRIVATE);

        UserInfoBean lUserInfoBean = null;
        try {

            // Returns null when deserialization fails or the stored value is not a UserInfoBean;
            // the exception is only printed.
            lUserInfoBean = (UserInfoBean) ObjectSerializer.deserialize(lPreference.getString(USER_PROFILE, null));
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            e.printStackTrace();
        }
        return lUserInfoBean;
    }

    public static void setUserProfile(Context mContext, UserInfoBean pUserInfoBean) {
        SharedPreferences lPreference = mContext.getSharedPreferences("USER_PROFILE_PREF", Context.MODE_PRIVATE);
        try {
            if(pUserInfoBean!=null) {

                String lUrl = pUserInfoBean.getProfileImageUrl();
                // The literal text null counts as no URL and takes the default-image branch too; a
                // URL containing http is set back unchanged.
                if(lUrl!=null && !lUrl.equalsIgnoreCase("null")) {
                    if(lUrl.contains("http")) {
                        pUserInfoBean.setProfileImageUrl(lUrl);
                    }
                } else {
                    Bitmap bitmap =  ICommon.CreateDefualtImage(mContext,pUserInfoBean.getName());
                   String mUrl = ICommon.SaveContactImage(mContext,bitmap, pUserInfoBean.getProfileID());
                    pUserInfoBean.setProfileImageUrl(mUrl);
                }
            }
            lPreference.edit().putString(USER_PROFILE, ObjectSerializer.serialize(pUserInfoBean)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
