/*
 * Checks two things the reminder code shares. One is how user-typed times and dates are converted
 * into the forms kept in the database. The other is how the list of pending API requests is saved
 * in default shared preferences, and how a corrupt stored value reads back.
 */
package com.LorneTia.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.LorneTia.Beans.PendingRequestBean;
import com.LorneTia.Util.PreferencesUtils.PendingAPIReminderRequests;

import app.reminder.data.ReminderRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SharedPiecesTest {
    /**
     * Robolectric's application context, which backs the default shared preferences that the
     * second test writes and reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void timesAndDatesAreStoredInTheDatabaseForms() {
        // A single-digit hour and minute are both zero-padded, so "9:5" becomes "09:05".
        assertEquals("09:05", ReminderUtil.normalizeTime("9:5"));
        // With PM, twelve is added to the hour (9 PM gives 21). With AM, the hour 12 maps to 00.
        assertEquals("21:05", ReminderUtil.normalizeTime("9:05 PM"));
        assertEquals("00:30", ReminderUtil.normalizeTime("12:30 AM"));
        // Unparseable input is kept as given.
        assertEquals("soon", ReminderUtil.normalizeTime("soon"));

        // The string is parsed with the second pattern and formatted with the third, so day and
        // year swap places. Input that does not match the source pattern comes back unchanged.
        assertEquals("2027-03-05", ReminderRepository.convertDateFormat("05-03-2027", "dd-MM-yyyy", "yyyy-MM-dd"));
        assertEquals("05-03-2027", ReminderRepository.convertDateFormat("2027-03-05", "yyyy-MM-dd", "dd-MM-yyyy"));
        assertEquals("not a date", ReminderRepository.convertDateFormat("not a date", "dd-MM-yyyy", "yyyy-MM-dd"));
    }

    @Test
    public void pendingRequestsRoundTripThroughPreferences() {
        ArrayList<PendingRequestBean> requests = new ArrayList<>();
        for (String id : new String[]{"17", "18"}) {
            PendingRequestBean bean = new PendingRequestBean();
            bean.setUrl("https://api.service.example/task/" + id + "/accepted");
            bean.setRecieverIDJson("{\"ProfileId\":\"1001\"}");
            requests.add(bean);
        }
        // Both beans are written as one list and read back in the same order. Index 1 is still the
        // second id's URL, and each keeps its JSON body.
        PendingAPIReminderRequests.setReminderPendingRequest(context, requests);
        ArrayList<PendingRequestBean> read = PendingAPIReminderRequests.getReminderPendingRequest(context);
        assertEquals(2, read.size());
        assertEquals("https://api.service.example/task/18/accepted", read.get(1).getUrl());
        assertEquals("{\"ProfileId\":\"1001\"}", read.get(0).getRecieverIDJson());

        // A stored value that is not a serialized list reads as an empty list.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PendingAPIReminderRequests.NO_NETWORK_PENDING_REMINDER_REQUESTS, "garbage").commit();
        assertTrue(PendingAPIReminderRequests.getReminderPendingRequest(context).isEmpty());
    }
}
