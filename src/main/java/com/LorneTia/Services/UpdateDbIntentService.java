/*
 * Runs periodic housekeeping as a JobIntentService. Each work item refreshes the app widget,
 * purges expired send-reminder log rows, takes an automatic backup when online with backup enabled
 * and a signed-in Google account, and deletes completed tasks older than the configured number of
 * months. It then caches a days-left-sorted friends list, with the date it was computed, in the
 * "pref" preferences. The steps run in that order on the service's worker thread.
 */
package com.LorneTia.Services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Birthday.SpecialDaysMainFragment;
import com.LorneTia.Util.Connections;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.ObjectSerializer;
import com.LorneTia.Util.PreferencesUtils.AutoDeleteCompletedTasksPref;
import com.LorneTia.Util.PreferencesUtils.BackupSettingsPref;
import com.LorneTia.Util.ReminderDateTimeCodec;
import com.LorneTia.database.DataManipulator;
import com.LorneTia.database.SendReminderDB;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.Calendar;

public class UpdateDbIntentService extends JobIntentService {

    public static void enqueueWork(Context context, Intent work) {
        // JobIntentService needs the same job id for all work sent to one service class, so every
        // caller goes through this fixed id.
        enqueueWork(context, UpdateDbIntentService.class, 98571, work);
    }

    public void CalculateDayLeft() {
        try {
            ArrayList<FbFriendsInfoBean> mSORT_FbFriends = new ArrayList<>();
            DataManipulator mdata = new DataManipulator(this);
            ArrayList<FbFriendsInfoBean> mFriendsInfoBeans = mdata.selectAllFbInfo();
            mdata.close();
            // When no friend records exist, nothing is written, so any earlier sorted list and
            // date stay in place.
            if (mFriendsInfoBeans != null && mFriendsInfoBeans.size() > 0) {
                mSORT_FbFriends = SpecialDaysMainFragment.calculateDaysLeft(mFriendsInfoBeans);

                BaseBundle mBundle = ICommon.GetCurrentDateTime();
                final int mYear = mBundle.getInt("CurrentYear");
                final int mMonth = mBundle.getInt("CurrentMonth");
                final int mDay = mBundle.getInt("CurrentDay");

                // The month is passed as CurrentMonth plus one, the same one-based form used for
                // the cleanup cutoff below.
                String SORTDATA_DATE = ReminderDateTimeCodec.formatStorageDate(mYear, mMonth + 1, mDay);

                final SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                /* Store the sorted list and the date it was sorted */
                if (mSORT_FbFriends != null && mSORT_FbFriends.size() > 0) {
                    editor.putString("Sorted_FBFbFriendsInfo", ObjectSerializer.serialize(mSORT_FbFriends));
                }
                editor.putString("SORTDATA_DATE", SORTDATA_DATE);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onHandleWork(@NonNull final Intent mIntent) {
        ICommon.GetCurrentDateTime();
        this.getSharedPreferences("pref", MODE_PRIVATE);

        /************************************* Update App Widget ***********************************************************************************/
        ICommon.UpdateAppWidget(this);

        /*************************************** DELETE SendReminderLog *****************************************************************************************/
        try {
            SendReminderDB sendDR = new SendReminderDB(this);
            // Only SQLiteException is caught here, so other failures in this step end the whole
            // work item.
            if (sendDR.isExpiryDateSendReminderLogTaskExist() > 0) {
                sendDR.DeleteExpiryTasks();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if (Connections.connectionAvailable(this)) {
            Log.e("BG", "TakeAutoBackup");
            if (BackupSettingsPref.getIsBackupEnable(this)) {
                GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(this);
                if (acct != null) {
                    ICommon.TakeAutoBackup(this);
                    // The last backup date is recorded only after TakeAutoBackup returns, and only
                    // when every condition above holds.
                    BackupSettingsPref.setLastAutoBackupDate(this, ICommon.CurrentDate());
                }
            }
        }

        /*************************************** Auto Delete Completed Task ***********************************************************************************/
        final DataManipulator mData = new DataManipulator(this);
        final int PrefValue = AutoDeleteCompletedTasksPref.getCount(this);
        // Zero disables cleanup. Otherwise the cutoff is that many months before today, e.g. a
        // value of 3 on 15 May gives 15 Feb, with the month made one-based. Calendar.add clamps
        // the day, so 31 May minus 3 months becomes the last day of February.
        if (PrefValue != 0) {
            final Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -PrefValue);
            int toDay = cal.get(Calendar.DATE);
            int toMonth = (cal.get(Calendar.MONTH) + 1);
            int toYear = cal.get(Calendar.YEAR);

            String toDate = ReminderDateTimeCodec.formatStorageDate(toYear, toMonth, toDay);
            mData.DeleteExpiryTasks(toDate);
        }
        // The helper is opened even when cleanup is disabled, so it is closed on both paths.
        mData.close();

        /*************************************** Calculate The Day left for facebook Friends ***********************************************************************************/
        CalculateDayLeft();
    }
}
