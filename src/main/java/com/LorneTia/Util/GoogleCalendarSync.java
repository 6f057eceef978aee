/*
 * Builds birthday records from the device calendar and contacts. readCalendarEvent walks every
 * event, gets the id of the visible calendar named "Birthdays" from readAllCalender, and sends
 * each event that is in that calendar or has a birthday-style title to CalendarBirthdayInfo. That
 * method derives a name from the title, looks up a contact with exactly that display name, and
 * adds the contact's email, photo URI and the stored notification time to a FbFriendsInfoBean. It
 * reads the shared cursor by column position (1 title, 3 dtstart, 6 _id), so it depends on the
 * projection order set in readCalendarEvent.
 */
package com.LorneTia.Util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Beans.PersonContactBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class GoogleCalendarSync {


    /**
     * The cursor must sit on a row with readCalendarEvent's projection, and the bundle must hold
     * MONTH and DAY_OF_MONTH for the event date; the month is stored plus one.
     */
    public static FbFriendsInfoBean CalendarBirthdayInfo(Bundle CurrentTime, Cursor cur, Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Calendar c = Calendar.getInstance();
        // If no time has been saved, "08:00 AM" is used.
        String Time = pref.getString("notificationTime", "08:00 AM");
        FbFriendsInfoBean fbFriendsInfoBean = new FbFriendsInfoBean();

        String mTitle = cur.getString(1);
        String mName = mTitle;

        // The name is cut at the first "'s": "Anna's Birthday" gives "Anna", "Chris's Mom's
        // Birthday" gives "Chris", and a title without "'s" stays whole. A null title throws
        // NullPointerException here, which readCalendarEvent catches, and then it skips the event.
        if (mName.contains("'s")) {
            mName = mName.substring(0, mName.indexOf("'s")).trim();
        }
        System.out.println("mName==" + mTitle);
        // This returns an empty string when no contact has exactly this display name, which skips
        // the photo and email lookups below.
        String ContactId = GetContactIdAddress(context, mName);
        // dtstart is in milliseconds and is formatted as dd-MM-yyyy in UTC.
        String mStartDate = getDate(Long.parseLong(cur.getString(3)));
        final Uri mcontactPic;
        String mContactEmail = "";
        if (ContactId == null || ContactId.equalsIgnoreCase("")) {
            mcontactPic = null;
        } else {
            mcontactPic = getPhotoUri(context, ContactId);
            mContactEmail = GetEmailAddress(context, ContactId);
        }
        // This guards the equalsIgnoreCase below against a null email.
        if (mContactEmail == null)
            mContactEmail = "";
        // Column 6 is the event's _id, so the stored user id is the calendar event id.
        fbFriendsInfoBean.setUser_id(cur.getString(6));
        fbFriendsInfoBean.setName(mName);
        fbFriendsInfoBean.setUsername(mContactEmail);
        fbFriendsInfoBean.setEvent_type("birthday");
        fbFriendsInfoBean.setType("calendar");
        fbFriendsInfoBean.setReminder_time(Time);
        fbFriendsInfoBean.setStatus("active");
        fbFriendsInfoBean.setMonth(CurrentTime.getInt("MONTH") + 1);
        fbFriendsInfoBean.setDay(CurrentTime.getInt("DAY_OF_MONTH"));
        fbFriendsInfoBean.setBirthday(mStartDate);

        // A contact list with one entry is set only when an email was found; otherwise the bean's
        // contact list is left unset.
        if (!mContactEmail.equalsIgnoreCase("")) {
            ArrayList<PersonContactBean> arrayList = new ArrayList<PersonContactBean>();
            PersonContactBean contactBean = new PersonContactBean();
            contactBean.setContactType("email");
            contactBean.setContactDetail(mContactEmail);
            arrayList.add(contactBean);
            fbFriendsInfoBean.setPersonContactArray(arrayList);
        }
        // A missing photo is stored as an empty string, not null.
        if (mcontactPic == null) {
            fbFriendsInfoBean.setPicUrl("");
        } else {
            fbFriendsInfoBean.setPicUrl(mcontactPic.toString());
        }

        return fbFriendsInfoBean;
    }

    /**
     * Exact-match query on DISPLAY_NAME with the name as a bound argument; it takes the first
     * row's _ID. It returns an empty string when the cursor is null, there are no rows or the
     * column is missing.
     */
    public static String GetContactIdAddress(Context context, String contactName) {
        String contactId = "";

        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID},

                ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{contactName}, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                int indexid = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                if (indexid != -1) {
                    try {
                        contactId = cursor.getString(indexid);
                    } catch (Exception e) {
                        // The exception is rethrown unchecked, so it is not caught by
                        // readCalendarEvent, which catches only NullPointerException and
                        // NumberFormatException.
                        throw new RuntimeException(e);
                    }
                }

            }

            // Close the cursor.
            cursor.close();

        }

        return contactId;
    }

    /**
     * Reads all Email data rows of the contact and returns the last address; any exception is
     * logged and the result stays an empty string, since the result is assigned only after the
     * loop.
     */
    public static String GetEmailAddress(Context context, String contactId) {
        String emailAddress = "";
        try {
            // Construct the content URI.
            Uri uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;

            // Create the query string.
            String where = ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?";

            // Query the data.
            Cursor cursor = context.getContentResolver().query(uri, null, where, new String[]{contactId}, null);

            if (cursor != null) {
                // The last email row of the contact wins.
                String lastEmail = "";
                while (cursor.moveToNext()) {
                    lastEmail = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));

                }

                // Close the cursor.
                cursor.close();
                emailAddress = lastEmail;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return emailAddress;
    }

    /**
     * Formatting in UTC keeps the date of all-day events, whose start the calendar stores at UTC
     * midnight, whatever the device time zone; for example, 0 gives "01-01-1970".
     */
    public static String getDate(long milliSeconds) {
        String dateFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return sdf.format(calendar.getTime());
    }

    /**
     * The photo URI is returned only when a Photo data row exists for the contact; null comes back
     * when there is no row, when the cursor is null or when the query throws.
     */
    public static Uri getPhotoUri(Context context, String contactId) {
        try {
            Cursor cursor = context.getContentResolver()
                    .query(ContactsContract.Data.CONTENT_URI,
                            null,
                            ContactsContract.Data.CONTACT_ID + "=? AND "
                                    + ContactsContract.Data.MIMETYPE + "='"
                                    + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", new String[]{contactId},
                            null);
            if (cursor != null) {
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return null; // no photo
                }
            } else {
                return null; // error in cursor process
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // This builds the contact URI plus the photo directory segment, e.g. id "42" ends in
        // contacts/42/photo; a non-numeric id throws NumberFormatException here, outside the try.
        Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
        return Uri.withAppendedPath(person, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    }


    /**
     * Looks through the visible calendars for the one named "Birthdays".
     *
     * @param context
     * @return id of the "Birthdays" calendar, or 0 if none is found
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static long readAllCalender(Context context) {
        // It stays 0 when READ_CALENDAR is not granted, when no name matches or when the query
        // throws.
        long mcalenderID = 0;
        try {
            String[] projection = new String[]{
                    CalendarContract.Calendars._ID,
                    CalendarContract.Calendars.NAME,
                    CalendarContract.Calendars.ACCOUNT_NAME,
                    CalendarContract.Calendars.ACCOUNT_TYPE};

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                Cursor cursor = context.getContentResolver().
                        query(CalendarContract.Calendars.CONTENT_URI,
                                projection, CalendarContract.Calendars.VISIBLE + " = 1",
                                null, CalendarContract.Calendars._ID + " ASC");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            final long id = cursor.getLong(0);
                            String calendername = cursor.getString(1);
                            if (calendername != null) {
                                Log.i(id + "NAME==", cursor.getString(1));
                                Log.i(id + "ACCOUNT_NAME==", cursor.getString(2));
                                Log.i(id + "ACCOUNT_TYPE==", cursor.getString(3));
                                // The match ignores case, and rows come in ascending _ID order, so
                                // if several calendars match, the one with the highest id wins.
                                if (calendername.equalsIgnoreCase("Birthdays")) {
                                    mcalenderID = id;
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mcalenderID;
    }

    /**
     * The projection order fixes the column indices used here and in CalendarBirthdayInfo: 0
     * calendar_id, 1 title, 3 dtstart, 6 _id. It returns null when the cursor is null or has no
     * events; otherwise it returns a list, which may be empty.
     */
    public static ArrayList<FbFriendsInfoBean> readCalendarEvent(Context context) {
        Cursor cursor = context.getContentResolver()
                .query(Uri.parse("content://com.android.calendar/events"),
                        new String[]{"calendar_id", "title", "description",
                                "dtstart", "dtend", "eventLocation", "_id"}, null,
                        null, null);
        FbFriendsInfoBean fbFriendsInfoBean = null;
        if (cursor != null) {
            cursor.moveToFirst();

            // event titles
            int CNT = cursor.getCount();
            String CNames[] = new String[CNT];

            long mcalenderID = readAllCalender(context);
            if (CNT > 0) {
                ArrayList<FbFriendsInfoBean> mData = new ArrayList<FbFriendsInfoBean>();
                for (int i = 0; i < CNT; i++) {
                    fbFriendsInfoBean = null;
                    try {
                        // parseLong runs here before the null check below, so a null or
                        // non-numeric dtstart throws NumberFormatException and the catch skips the
                        // event.
                        System.out
                                .println(cursor.getString(1)
                                        + "=="
                                        + getDate(Long.parseLong(cursor.getString(3))));

                        CNames[i] = cursor.getString(1);

                        if (cursor.getString(3) == null) {

                        } else {
                            Bundle EventCalendar = ICommon.DateBundleConversion(getDate(Long.parseLong(cursor.getString(3))));

                            // There are three ways to match: the row's calendar_id string equals
                            // the Birthdays id (e.g. 5 and "5"), checked only when an id was
                            // found; or the title contains "s Birthday"; or it contains "s
                            // birthday". "Chris Birthday" matches too, and keeps its whole title
                            // as the name.
                            if ((mcalenderID != 0 && cursor.getString(0).equalsIgnoreCase(mcalenderID + "")) || (cursor.getString(1) != null && cursor.getString(1).contains("s Birthday")) || (cursor.getString(1) != null && cursor.getString(1).contains("s birthday"))) {
                                fbFriendsInfoBean = CalendarBirthdayInfo(EventCalendar, cursor, context);
                            }

                            if (fbFriendsInfoBean != null)
                                mData.add(fbFriendsInfoBean);
                        }
                    } catch (NullPointerException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Advancing outside the try means a row that throws is still left behind,
                    // instead of being read again on the next pass.
                    cursor.moveToNext();
                }
                // The cursor is closed on both return paths, whether or not any events were found.
                cursor.close();
                return mData;
            }
            cursor.close();
        }
        return null;
    }

}
