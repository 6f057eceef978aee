/*
 * Collects a named event's date, type, email, phone and photo, and writes it as one reminder
 * through ReminderRepository, either as a new entry or in place of an existing one when the
 * arguments carry EditOperation. onCreateView binds the views and prefills an edit from its
 * arguments and stored contacts; a draft saved by onSaveInstanceState then overrides the date,
 * type and image. Taps on the date field open a picker whose result passes through onDateSet into
 * setDate, which keeps selectedDay, selectedMonth, selectedYear and dateString in step. Photo and
 * contact picks use activity-result launchers registered at construction, and the shared fields
 * mImagePath, mBitmap and mOld_Image_Path_Edit decide at save time which image path is stored.
 * Cancel, the home item and a successful save each leave through
 * activityCallbacks.showEventScreen(23, null).
 */
package com.LorneTia.Birthday;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.P_2;

import navigation.ActionListener;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import dates.DateValue;
import app.reminder.ui2.DateSetDispatcher;
import images.ImageLoader;
import images.ImageRequest;
import listeners.OnDateSetListener;
import app.scheduling.LiveDataObserver;
import prefs.PreferenceUtil;
import app.support.AppUtils;

import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.R;
import com.LorneTia.Beans.DefaultSettings;
import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Util.DialogWindowUtils;
import com.LorneTia.Util.ReminderUtil;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddNewEventFragment extends Fragment implements
        View.OnClickListener, OnDateSetListener, View.OnTouchListener {

    /**
     * View references bound in onCreateView. They stay null before the view exists, so any method
     * that touches them assumes onCreateView has already run.
     */
    public ImageView photoView, phonePickIcon, emailPickIcon, imageRemoveIcon;
    public EditText nameField, phoneNumberField, dateField, emailField;
    public Button saveButton, cancelButton;
    public TextView birthdayButtonView, anniversaryButtonView;
    /**
     * Day of month of the chosen date. setDate keeps it in step with selectedMonth and
     * selectedYear, and it is also restored from the draft keys.
     */
    public int selectedDay;
    /**
     * Zero-based month, as Calendar and the platform picker use it. setDate stores date.month - 1
     * and the save step writes selectedMonth + 1, so March is 2 here and 3 when saved.
     */
    public int selectedMonth;
    /**
     * Zero means the date has no year; onTouch then opens the picker at 2000.
     */
    public int selectedYear;
    /**
     * Stored date text built by setDate as day-month-year. Day and month are not padded, the month
     * is one-based, and the year is padded to four digits or written as "0". So 5 March 1990
     * becomes "5-3-1990" and a yearless 5 March becomes "5-3-0". Save refuses the form when
     * DateValue.parse rejects this value.
     */
    public String dateString;

    /**
     * Either "birthday" or "anniversary", as set by the toggle buttons. It is replaced from the
     * arguments when editing and from the draft after recreation, and it is saved as event_type.
     */
    public String eventType = "birthday";
    /**
     * Third-party picker created in onTouch when the picker theme is not SIMPLE.
     */
    public DatePickerDialog datePickerDialog = null;

    /**
     * In edit mode, id is the event id used to read and delete EventContacts rows, and targetID is
     * the user_id whose OuterReminder rows are deleted and reused on save. pic is the stored image
     * path. type is overwritten from the arguments in onCreateView, in both the new and edit
     * paths, and is saved as the bean's type.
     */
    public String id, name, pic, targetID,
            type = "Created_Bday";

    public View rootView;
    public ActionListener activityCallbacks;
    /**
     * Fragment arguments, or an empty bundle when none were given, so getBoolean("EditOperation")
     * reads false for a new event.
     */
    public Bundle mBundle;
    public ReminderRepository myHelper;
    /**
     * Image path the event had when the edit began. The remove button sets it to "default", and it
     * is carried through the draft. Save keeps it when no new image was picked.
     */
    public String mOld_Image_Path_Edit;
    /**
     * Newly chosen image for this session. It is null when nothing was picked, a file path from
     * loadImageFromUri, or the marker "bitmap", which tells save to write mBitmap to a file
     * instead.
     */
    public String mImagePath = null;
    /**
     * Bitmap written out by saveBitmapToFile when mImagePath is "bitmap"; it is also saved as the
     * draft thumbnail.
     */
    public android.graphics.Bitmap mBitmap = null;
    /**
     * The private "pref" preferences: read for notificationTime and DatePickerTheme, and written
     * for SORTDATA_DATE.
     */
    public SharedPreferences mSharedPrefs;
    /**
     * Bundle passed to onCreateView, kept so onTouch can tell that the fragment was recreated and
     * rebind an existing picker.
     */
    public Bundle savedState;

    /**
     * Every registerForActivityResult call here and in the two field initializers must run during
     * construction, and always in the same order. AndroidX keys each launcher by registration
     * order, so a result delivered after recreation reaches the right callback only if that order
     * is stable. Field initializers run before this body, so the order is activityLauncher1,
     * activityLauncher2, galleryLauncher, mActivityLauncher, then mCaptureImageStorage.
     */
    public AddNewEventFragment() {
        // Launcher paired with EventPickResultListener index 2. Its contract comes from P_2 with
        // argument 3, the same as both contact launchers and mActivityLauncher.
        galleryLauncher = registerForActivityResult(new P_2(3), new EventPickResultListener(this, 2));
        // Paired with EventPickResultListener index 3, on the same contract as galleryLauncher.
        mActivityLauncher = registerForActivityResult(new P_2(3), new EventPickResultListener(this, 3));
        // The only launcher built on P_2(1); its result goes to a LiveDataObserver given 18 and
        // this fragment.
        mCaptureImageStorage = registerForActivityResult(new P_2(1), new LiveDataObserver(18, this));
    }

    /**
     * Launched by the choose_from_contact button to pick a contact's phone entry; its result goes
     * to EventPickResultListener index 0.
     */
    public final ActivityResultLauncher activityLauncher1 = registerForActivityResult(new P_2(3), new EventPickResultListener(this, 0));
    /**
     * Launched by choose_from_contact_email to pick a contact's email; its result goes to
     * EventPickResultListener index 1.
     */
    public final ActivityResultLauncher activityLauncher2 = registerForActivityResult(new P_2(3), new EventPickResultListener(this, 1));
    public final ActivityResultLauncher galleryLauncher;
    public final ActivityResultLauncher mActivityLauncher;
    public final ActivityResultLauncher mCaptureImageStorage;

    /**
     * Returns a path in a .images folder under the app's private files directory, named IMG_ plus
     * the local time as yyyyMMdd_HHmmss plus .jpg. It only names the file and does not create it.
     * It returns null only when the folder is missing and cannot be made. Images written by save
     * go here, which is why the edit path deletes old files whose path contains .images.
     */
    public static File createImageFile(FragmentActivity fragmentActivity) {
        File mediaStorageDir = new File(fragmentActivity.getFilesDir(), ".images");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("mediaStorageDir", "Oops Failed to create directory");
                return null;
            }
        }

        // The stamp has one-second resolution and is formatted with the device locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        String mImageName = "IMG_" + timeStamp + ".jpg";
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }

    /**
     * Resolves a picked image URI to a file path in mImagePath and shows the image scaled in
     * photoView. It first reads the provider's DATA column. When that yields nothing, it decodes
     * the stream, inserts the bitmap into the media store and reads that entry's path. If decoding
     * runs out of memory, it retries the DATA lookup on the original URI. A failure that leaves no
     * path ends with a toast and an early return, so the preview and remove icon are left
     * unchanged.
     */
    public final void loadImageFromUri(Uri selectedImageUri) {
        // Reset first so a path from an earlier pick cannot survive a failed lookup.
        mImagePath = null;
        try {
            String filePath = null;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The projection asks only for DATA. A provider without that column makes
            // getColumnIndexOrThrow throw IllegalArgumentException, which the RuntimeException
            // catch absorbs, leaving mImagePath null for the fallback.
            @SuppressLint("Recycle") Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                // With no row, getString throws, and the same catch leaves the path null.
                cursor.moveToFirst();
                filePath = cursor.getString(columnIndex);
                cursor.close();
            }
            mImagePath = filePath;
        } catch (NullPointerException e5) {
            e5.printStackTrace();
        } catch (RuntimeException e5) {
            e5.printStackTrace();
        }

        // Fallback for URIs that give no file path: the image is copied into the media store to
        // obtain one.
        if (mImagePath == null) {
            InputStream imageStream;
            try {
                imageStream = getActivity().getContentResolver().openInputStream(selectedImageUri);
            } catch (FileNotFoundException e4) {
                e4.printStackTrace();
                Toast.makeText(getActivity(), R.string.error_server_response, Toast.LENGTH_LONG).show();
                return;
            }
            try {
                // Full decode at the original size; a large photo can raise OutOfMemoryError,
                // which is handled below.
                Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                Calendar c = Calendar.getInstance();
                Date date = c.getTime();

                // insertImage returns the new entry's content URI as a string; the title is IMG_
                // plus the Date's toString text.
                String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), selectedImage, "IMG_" + date, null);
                // insertImage returns null when the media store cannot take the image.
                Uri imageUri = path == null ? null : Uri.parse(path);
                if (imageUri != null) {
                    // Reads DATA from the new media-store row through getImagePathFromUri.
                    mImagePath = getImagePathFromUri(imageUri);
                } else {
                    Toast.makeText(getActivity(), R.string.error_server_response, Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (OutOfMemoryError e4) {
                e4.printStackTrace();
                try {
                    // Last attempt, using only a query, which needs no bitmap memory.
                    mImagePath = getImagePathFromUri(selectedImageUri);
                } catch (OutOfMemoryError e5) {
                    e4.printStackTrace();
                }
            }
        }

        // Still null when the path lookup found no path or the out-of-memory fallback failed.
        if (mImagePath == null) {
            Toast.makeText(getActivity(), R.string.error_server_response, Toast.LENGTH_LONG).show();
            return;
        }
        File imgFile = new File(mImagePath);

        //Get Image Dimensions & preserve the aspect ratio
        Bundle imageBundle = new Bundle();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated, so measuring a large file costs little.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
        double imageWidth = options.outWidth;
        double imageHeight = options.outHeight;
        // The preview width is fixed at 200 and the height follows the aspect ratio. A 4000 by
        // 3000 photo has ratio 1.333 and gets height 150; a 3000 by 4000 one has ratio 0.75 and
        // gets about 266.7. When the bounds decode fails, both sides are -1, the ratio is 1 and
        // the preview is 200 by 200.
        double mImgRatio = imageWidth / imageHeight;
        double imgWidth = 200;
        double imgHeight = imgWidth / mImgRatio;
        // The int casts truncate, so 266.67 becomes 266.
        imageBundle.putInt("IMG_HEIGHT", (int) imgHeight);
        imageBundle.putInt("IMG_WIDTH", (int) imgWidth);

        Log.e("imageHeight==>" + imgHeight, "mImgRatio==>" + mImgRatio);
        Log.e("image path", imgFile.getAbsolutePath());

        ImageLoader mImageLoader = ImageLoader.getInstance();
        ImageRequest mImageRequest = mImageLoader.load(imgFile);
        mImageRequest.placeholder(R.drawable.ic_default_image);
        // The loader is asked for the computed size and shows the default image until the file
        // loads.
        mImageRequest.spec.resize(imageBundle.getInt("IMG_WIDTH"), imageBundle.getInt("IMG_HEIGHT"));
        mImageRequest.into(photoView, null);
        // Reached only after a path was found, so the remove button appears only together with an
        // image.
        imageRemoveIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Logs the message and shows it in a long toast; every save validation error goes through
     * here.
     */
    public final void showError(String string) {
        Log.e("Error msg", string);
        Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
    }

    /**
     * Listener passed to the platform DatePickerDialog in onTouch, built from DateSetDispatcher
     * with 1 and this fragment.
     */
    public final DateSetDispatcher onDateSetListener = new DateSetDispatcher(1, this);

    @Override
    public final void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        selectedYear = year;
        selectedMonth = monthOfYear;
        selectedDay = dayOfMonth;
        setDate(dayOfMonth, monthOfYear, year);
    }

    /**
     * Takes a zero-based month and converts it to one-based for DateValue. From the result it sets
     * the three selected fields, dateString and the visible text. For setDate(5, 2, 1990) the
     * value is day 5, month 3, year 1990, so dateString becomes "5-3-1990" and an English locale
     * shows "March 5, 1990". With year 0, dateString is "5-3-0" and the field shows "March 5".
     */
    public final void setDate(int dayOfMonth, int monthOfYear, int year) {
        final DateValue date = DateValue.of(dayOfMonth, monthOfYear + 1, year);

        // The fields are read back from the DateValue, with the month returned to zero-based, so
        // they match what dateString holds.
        this.selectedDay = date.day;
        this.selectedMonth = date.month - 1;
        this.selectedYear = date.year;

        // A missing year is stored as "0"
        this.dateString = date.day + "-" + date.month + "-" + (date.year == 0 ? "0" : String.format(Locale.ENGLISH, "%04d", date.year));

        // Yearless dates drop the year from the display pattern.
        String pattern = date.year == 0 ? "MMMM d" : "MMMM d, yyyy";
        DateFormat fmt = new SimpleDateFormat(pattern, Locale.getDefault());
        // The formatter and the value share the DateValue's calendar, so the day shown matches the
        // one stored.
        fmt.setCalendar(date.toCalendar());
        dateField.setText(fmt.format(date.toCalendar().getTime()));
        // Clears an error left by a failed save or by an unreadable date in edit mode.
        dateField.setError(null);
    }

    /**
     * Compresses the bitmap as JPEG at quality 90, writes the bytes to a new file named by
     * createImageFile and returns its absolute path. I/O errors are printed rather than thrown.
     */
    public final String saveBitmapToFile(Bitmap bitmap) {
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytesOut);

        File file = createImageFile(getActivity());

        // If no folders
        if (file != null && !file.exists()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                file.getParentFile().mkdirs();
            } catch (Exception x) {
                x.printStackTrace();
            }
        }

        try {
            if (file != null) {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }
            // FileOutputStream creates or truncates the file, so createNewFile's result is not
            // needed.
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytesOut.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file.getAbsolutePath();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.photoView:

                // Declare Build Version Code
                int currentAPIVersion = Build.VERSION.SDK_INT;

                // Request storage permission below Android 13
                if (currentAPIVersion < Build.VERSION_CODES.TIRAMISU &&
                        !activityCallbacks.hasPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    String[] PERMISSIONS = {
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                    activityCallbacks = (ActionListener) getActivity();
                    activityCallbacks.requestAppPermissions(PERMISSIONS, 0);
                }
                // custom dialog
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DialogWindowUtils.applyRoundedWindow(dialog);
                dialog.setContentView(R.layout.dialog_select_photo);
                dialog.setCanceledOnTouchOutside(false);

                // set the custom dialog components
                TextView text = dialog.findViewById(R.id.titleCamera);
                TextView SelectFromGallery = dialog.findViewById(R.id.titleGallery);

                // Each row gets a PhotoSourceClickListener holding the dialog and its own index: 0
                // for the gallery row and 1 for the camera row.
                SelectFromGallery.setOnClickListener(new PhotoSourceClickListener(this, dialog, 0));
                text.setOnClickListener(new PhotoSourceClickListener(this, dialog, 1));

                dialog.show();
                break;

            case R.id.cancel_button:
                // Leaves without saving; the same call ends a successful save and the home menu
                // item.
                activityCallbacks.showEventScreen(23, null);
                break;

            case R.id.birthday_button:
                eventType = "birthday";
                // Restyles the two toggle views so the chosen type is marked.
                AppUtils.selectAnniversaryToggle(birthdayButtonView, anniversaryButtonView, eventType);
                break;

            case R.id.anniversary_button:
                eventType = "anniversary";
                AppUtils.selectAnniversaryToggle(birthdayButtonView, anniversaryButtonView, eventType);
                break;
            // Validation runs in order and stops at the first failure. It needs a non-blank name,
            // a dateString that DateValue.parse accepts, a non-empty date field, and an email that
            // is either empty or matches Patterns.EMAIL_ADDRESS. Phone numbers are not checked.
            case R.id.save_button:
                String strDate = dateField.getText().toString();
                String strEmail = emailField.getText().toString();
                if (nameField.getText().toString().trim().isEmpty()) {
                    this.showError(getString(R.string.txtMsgPleaseEnterEventName));
                    return;
                }

                try {
                    // The parsed value is discarded; only whether dateString parses matters.
                    DateValue.parse(this.dateString);
                } catch (ParseException ex) {
                    this.dateField.setError(getString(R.string.txtMsgPleaseEnterEventDate));
                    this.showError(getString(R.string.txtMsgPleaseEnterEventDate));
                    return;
                }
                if (strDate.equalsIgnoreCase("")) {
                    showError(getActivity().getResources().getString(R.string.txtMsgPleaseEnterEventDate));
                    return;
                }
                if (!strEmail.equalsIgnoreCase("") && !Patterns.EMAIL_ADDRESS.matcher(emailField.getText()).matches()) {
                    showError(getActivity().getResources().getString(R.string.txtMsgPleaseEnterEmailAddress));
                    return;
                }
                Bundle prefBundle = new Bundle();
                if (!mBundle.getBoolean("EditOperation", false)) {
                    // A new event gets a user id from the current time in milliseconds. The cast
                    // to int keeps the low 32 bits, and the result is then negated.
                    int userID = -(int) System.currentTimeMillis();

                    // Image for a new event: with no pick it stores "default", the "bitmap" marker
                    // writes mBitmap to a file, and any other path is copied into the .images
                    // folder so the event does not depend on the original file.
                    if (mImagePath == null) {
                        mImagePath = "default";
                    } else if (mImagePath.equalsIgnoreCase("bitmap")) {
                        if (mBitmap != null) {
                            mImagePath = saveBitmapToFile(mBitmap);
                        }
                    } else {
                        mImagePath = copyImageToAppDir(mImagePath);
                    }

                    prefBundle.putString("userID", "" + userID);
                } else {
                    // Editing replaces the event. Its OuterReminder rows for targetID and its
                    // EventContacts rows for the event id are deleted here, and saveOuterReminders
                    // writes the new rows below.
                    ReminderDatabase.openDatabase(getActivity());
                    String event_id = id;
                    String THE_ID = targetID;
                    Log.e("User id db", THE_ID);
                    String WHERE_CLAUSE = "user_id" + "=" + THE_ID;
                    ReminderDatabase.database.delete("OuterReminder", WHERE_CLAUSE, null);
                    ReminderDatabase.database.delete("EventContacts", "event_id=" + event_id, null);

                    // Edit image rules: with no old path the event falls back to "default", and
                    // with no new pick the old path is kept. A new pick is saved or copied as for
                    // a new event, and then the old file is removed.
                    if (mOld_Image_Path_Edit == null) {
                        mImagePath = "default";
                    } else if (mImagePath == null || mImagePath.equalsIgnoreCase("")) {
                        mImagePath = mOld_Image_Path_Edit;
                    } else {
                        if (mImagePath.equalsIgnoreCase("bitmap")) {
                            if (mBitmap != null) {
                                mImagePath = saveBitmapToFile(mBitmap);
                            }
                        } else {
                            mImagePath = copyImageToAppDir(mImagePath);
                        }
                        // To delete the old bitmap from .images directory
                        if (mOld_Image_Path_Edit.contains(".images")) {
                            File fileToDelete = new File(mOld_Image_Path_Edit);
                            if (fileToDelete.exists()) {
                                try {
                                    fileToDelete.delete();
                                } catch (SecurityException ex1) {
                                    ex1.printStackTrace();
                                }
                            }
                        }
                    }

                    // Edits keep the existing user id, so the rewritten rows use the same key.
                    prefBundle.putString("userID", targetID);
                }

                // Values are staged in a bundle and read back into the bean. The month is stored
                // one-based, so selectedMonth 2 is saved as 3.
                prefBundle.putString("name", nameField.getText().toString());
                prefBundle.putString("imgURL", mImagePath);
                prefBundle.putString("date", this.dateString);
                prefBundle.putInt("month", this.selectedMonth + 1);
                prefBundle.putInt("day", this.selectedDay);
                prefBundle.putString("type", type);
                prefBundle.putString("event_type", this.eventType);
                prefBundle.putString("status", "active");
                prefBundle.putString("email", emailField.getText().toString());
                prefBundle.putString("phoneNumber", phoneNumberField.getText().toString());

                // Second guard on the visible name and date text; when it fails, nothing is
                // written.
                if (nameField.getText().toString().equalsIgnoreCase("") ||
                        dateField.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.txtMsgPleaseEnterEventName, Toast.LENGTH_LONG).show();
                } else {
                    ArrayList<FbFriendsInfoBean> birthdayInfoBeanArrayList = new ArrayList<>();
                    String name = prefBundle.getString("name");
                    String imgURL = prefBundle.getString("imgURL");
                    String date = prefBundle.getString("date");
                    int month = prefBundle.getInt("month", 0);
                    int day = prefBundle.getInt("day", 0);
                    String email = prefBundle.getString("email");
                    String phoneNumber = prefBundle.getString("phoneNumber");
                    String userID = prefBundle.getString("userID");
                    String eventType = prefBundle.getString("type");
                    String event_type = prefBundle.getString("event_type");

                    // The reminder time comes from the notificationTime preference, or "08:00 AM"
                    // when unset.
                    String reminderTime = mSharedPrefs.getString("notificationTime", "08:00 AM");

                    FbFriendsInfoBean obj = new FbFriendsInfoBean();
                    obj.setUser_id(userID);
                    obj.setName(name);
                    // The email is also stored as the bean's username.
                    obj.setUsername(email);
                    obj.setPicUrl(imgURL);
                    obj.setType(eventType);
                    obj.setReminder_time(reminderTime);
                    obj.setStatus("active");
                    obj.setMonth(month);
                    obj.setDay(day);
                    obj.setBirthday(date);
                    obj.setEvent_type(event_type);

                    // Attach email and phone number as contacts
                    ArrayList<DefaultSettings> personContacts = obj.getPersonContactArray();

                    if (email != null && !email.equalsIgnoreCase("")) {
                        if (personContacts == null) {
                            personContacts = new ArrayList<>();
                        }
                        //Add Email
                        DefaultSettings emailSetting = new DefaultSettings();
                        // second holds the kind and third the value. onCreateView reads them back,
                        // treating any kind other than "email" as the phone number.
                        emailSetting.second = "email";
                        emailSetting.third = email;
                        personContacts.add(emailSetting);
                    }
                    if (phoneNumber != null && !phoneNumber.equalsIgnoreCase("")) {
                        if (personContacts == null) {
                            personContacts = new ArrayList<>();
                        }
                        DefaultSettings phoneNumberSetting = new DefaultSettings();
                        phoneNumberSetting.second = "phone_number";
                        phoneNumberSetting.third = phoneNumber;
                        personContacts.add(phoneNumberSetting);
                    }
                    // Only a non-empty list is attached, so an event with neither value keeps
                    // whatever the bean holds by default.
                    if (personContacts != null && personContacts.size() > 0) {
                        obj.setPersonContactArray(personContacts);
                    }

                    birthdayInfoBeanArrayList.add(obj);

                    if (birthdayInfoBeanArrayList.size() > 0) {
                        ReminderRepository myDb = new ReminderRepository(getActivity(), 0);
                        // The single bean is written in one call.
                        myDb.saveOuterReminders(birthdayInfoBeanArrayList);
                    }

                    // Resets the SORTDATA_DATE preference to an empty string after each save.
                    PreferenceUtil.putString(mSharedPrefs, "SORTDATA_DATE", "");

                    activityCallbacks.showEventScreen(23, null);
                }
                break;

            case R.id.choose_from_contact:
                // Contact picker limited to phone entries; when no app can handle the intent, the
                // tap does nothing.
                Intent contactIntent1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                contactIntent1.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                if (contactIntent1.resolveActivity(getActivity().getPackageManager()) != null) {
                    activityLauncher1.launch(contactIntent1);
                }
                break;

            case R.id.choose_from_contact_email:
                // Same pattern for email entries, launched through activityLauncher2.
                Intent contactIntent2 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                contactIntent2.setType(ContactsContract.CommonDataKinds.Email.CONTENT_TYPE);
                if (contactIntent2.resolveActivity(getActivity().getPackageManager()) != null) {
                    activityLauncher2.launch(contactIntent2);
                }
                break;

            case R.id.remove_image:
                // Saving then stores "default": a new event has no image path, and an edited one
                // takes its old path, set to "default" here.
                mImagePath = null;
                mBitmap = null;
                mOld_Image_Path_Edit = "default";
                photoView.setImageDrawable(ReminderUtil.getDrawableCompat(getActivity(), R.drawable.ic_default_image));
                imageRemoveIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Resizes the window for the keyboard so the form stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = inflater.inflate(R.layout.activity_add_new_event, container, false);
        AppUtils.applyLargeFontLayout(rootView);
        this.savedState = savedInstanceState;
        // The host activity must implement ActionListener, or this cast throws.
        activityCallbacks = (ActionListener) getActivity();
        mSharedPrefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        photoView = rootView.findViewById(R.id.photoView);
        nameField = rootView.findViewById(R.id.nameField);
        emailField = rootView.findViewById(R.id.emailField);
        phoneNumberField = rootView.findViewById(R.id.phoneNumberField);
        dateField = rootView.findViewById(R.id.dateField);
        saveButton = rootView.findViewById(R.id.save_button);
        cancelButton = rootView.findViewById(R.id.cancel_button);
        birthdayButtonView = rootView.findViewById(R.id.birthday_button);
        anniversaryButtonView = rootView.findViewById(R.id.anniversary_button);
        // Marks the default "birthday" toggle before the arguments or the draft change it.
        AppUtils.selectAnniversaryToggle(birthdayButtonView, anniversaryButtonView, eventType);
        emailPickIcon = rootView.findViewById(R.id.choose_from_contact_email);
        phonePickIcon = rootView.findViewById(R.id.choose_from_contact);
        imageRemoveIcon = rootView.findViewById(R.id.remove_image);

        birthdayButtonView.setOnClickListener(this);
        anniversaryButtonView.setOnClickListener(this);
        photoView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        phonePickIcon.setOnClickListener(this);
        emailPickIcon.setOnClickListener(this);
        imageRemoveIcon.setOnClickListener(this);
        // Without a key listener the date field cannot be typed into; touches go to onTouch, which
        // opens a picker.
        dateField.setKeyListener(null);
        dateField.setOnTouchListener(this);

        if (getArguments() == null) {
            mBundle = new Bundle();
        } else {
            mBundle = getArguments();
        }

        // Check for edit operation
        if (mBundle.getBoolean("EditOperation", false)) {
            id = mBundle.getString("id");
            mBundle.getString("MyFBId");
            targetID = mBundle.getString("targetID");
            name = mBundle.getString("name");
            pic = mBundle.getString("pic");
            mBundle.getString("username");
            type = mBundle.getString("type");
            dateString = mBundle.getString("date");
            mBundle.getString("EditFor");
            eventType = mBundle.getString("event_type");
            // The original pic is remembered so save can keep it, or delete it after a new pick.
            mOld_Image_Path_Edit = pic;
            AppUtils.selectAnniversaryToggle(birthdayButtonView, anniversaryButtonView, eventType);

            String eventId = id;
            myHelper = new ReminderRepository(getActivity(), 0);
            // Stored contacts fill the email field for kind "email" and the phone field for
            // anything else; with several of one kind, the last one wins.
            ArrayList<DefaultSettings> eventContacts = myHelper.getEventContacts(eventId);
            if (eventContacts.size() > 0) {
                for (DefaultSettings obj : eventContacts) {
                    if (obj.second.equalsIgnoreCase("email")) {
                        emailField.setText(obj.third);
                    } else {
                        phoneNumberField.setText(obj.third);
                    }
                }
            }
            nameField.setText(name);
            String oldDateString = dateString;
            try {
                DateValue date = DateValue.parse(oldDateString);
                // dateString from the arguments uses a one-based month, so it is lowered before
                // setDate.
                setDate(date.day, date.month - 1, date.year);
            } catch (ParseException ex) {
                // An unreadable stored date leaves the selection on today with an empty date
                // field. The error shows only when there was a real value, not for blank text or
                // "00-00-0000".
                Calendar c = Calendar.getInstance();
                this.selectedDay = c.get(Calendar.DATE);
                this.selectedMonth = c.get(Calendar.MONTH);
                this.selectedYear = c.get(Calendar.YEAR);
                this.dateString = "";
                dateField.setText("");
                if (oldDateString != null && !oldDateString.trim().isEmpty() && !oldDateString.equals("00-00-0000")) {
                    this.dateField.setError(getString(R.string.txtMsgPleaseEnterEventDate));
                }
            }

            // Image display depends on the stored type. Phonebook and calendar entries may hold a
            // content URI or a file path, created entries hold a file path or "default", and any
            // other type holds an http URL or a file path.
            if (type.equalsIgnoreCase("phonebook") ||
                    type.equalsIgnoreCase("calendar")) {
                if (pic.equalsIgnoreCase("default") || pic.equalsIgnoreCase("")) {
                    photoView.setImageDrawable(ReminderUtil.getDrawableCompat(getActivity(), R.drawable.ic_default_image));
                    imageRemoveIcon.setVisibility(View.GONE);
                } else {
                    try {
                        // A content URI is opened first to check that it still resolves; if the
                        // entry is missing, the person placeholder is shown.
                        if (pic.contains("content://")) {
                            try {
                                InputStream stream = getActivity().getContentResolver().openInputStream(Uri.parse(pic));
                                if (stream != null) {
                                    photoView.setImageURI(Uri.parse(pic));
                                    try {
                                        stream.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e2) {
                                photoView.setImageDrawable(ReminderUtil.getDrawableCompat(getActivity(), R.drawable.ic_default_image_person));
                            } catch (Resources.NotFoundException e2) {
                                photoView.setImageDrawable(ReminderUtil.getDrawableCompat(getActivity(), R.drawable.ic_default_image_person));
                            }
                        } else {
                            File imgFile = new File(pic);
                            ImageLoader mImageLoader = ImageLoader.getInstance();
                            ImageRequest mImageRequest = mImageLoader.load(imgFile);
                            mImageRequest.placeholder(R.drawable.ic_default_image_person);
                            // Contact images are resized to 120 by 120.
                            mImageRequest.spec.resize(120, 120);
                            mImageRequest.into(photoView, null);
                        }
                        imageRemoveIcon.setVisibility(View.VISIBLE);
                    } catch (NullPointerException e) {
                        photoView.setImageDrawable(ReminderUtil.getDrawableCompat(getActivity(), R.drawable.ic_default_image));
                        imageRemoveIcon.setVisibility(View.GONE);
                    }
                }
            } else if (type.equalsIgnoreCase("Created_Bday") ||
                    type.equalsIgnoreCase("Created_Anniversary")) {
                if (pic.equalsIgnoreCase("default")) {
                    photoView.setImageDrawable(ReminderUtil.getDrawableCompat(getActivity(), R.drawable.ic_default_image));
                    imageRemoveIcon.setVisibility(View.GONE);
                } else {
                    try {
                        try {
                            File imgFile = new File(pic);
                            ImageLoader mImageLoader = ImageLoader.getInstance();
                            ImageRequest mImageRequest = mImageLoader.load(imgFile);
                            mImageRequest.placeholder(R.drawable.ic_default_image);
                            // Created entries are loaded without a resize, with the default image
                            // as placeholder.
                            mImageRequest.into(photoView, null);
                            imageRemoveIcon.setVisibility(View.VISIBLE);
                        } catch (NullPointerException e1) {
                            Toast.makeText(getActivity(), R.string.error_no_image_found, Toast.LENGTH_LONG).show();
                            photoView.setImageDrawable(ReminderUtil.getDrawableCompat(getActivity(), R.drawable.ic_default_image));
                            imageRemoveIcon.setVisibility(View.GONE);
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A pic containing http is loaded as a URL; anything else is loaded as a file.
                if (pic.contains("http")) {
                    ImageLoader mImageLoader = ImageLoader.getInstance();
                    ImageRequest mImageRequest = mImageLoader.load(pic);
                    mImageRequest.placeholder(R.drawable.ic_default_image_person);
                    mImageRequest.spec.resize(120, 120);
                    mImageRequest.into(photoView, null);
                } else {
                    File imgFile = new File(pic);
                    ImageLoader mImageLoader = ImageLoader.getInstance();
                    ImageRequest mImageRequest = mImageLoader.load(imgFile);
                    mImageRequest.placeholder(R.drawable.ic_default_image_person);
                    mImageRequest.spec.resize(120, 120);
                    mImageRequest.into(photoView, null);

                }
                imageRemoveIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // New event: type comes from the arguments, and the selection starts on today's date
            // from ReminderUtil. The local bundle here shadows the mBundle field.
            type = mBundle.getString("type");
            Bundle mBundle = ReminderUtil.getCurrentDateTimeBundle();
            selectedDay = mBundle.getInt("CurrentDay");
            selectedMonth = mBundle.getInt("CurrentMonth");
            selectedYear = mBundle.getInt("CurrentYear");
        }
        // Runs only for a bundle written by onSaveInstanceState, marked by draft.eventType, and
        // overrides whatever the branches above set.
        if (savedInstanceState != null && savedInstanceState.containsKey("draft.eventType")) {
            this.selectedDay = savedInstanceState.getInt("draft.day");
            this.selectedMonth = savedInstanceState.getInt("draft.month");
            this.selectedYear = savedInstanceState.getInt("draft.year");
            this.dateString = savedInstanceState.getString("draft.date");
            this.eventType = savedInstanceState.getString("draft.eventType");
            AppUtils.selectAnniversaryToggle(birthdayButtonView, anniversaryButtonView, eventType);
            mOld_Image_Path_Edit = savedInstanceState.getString("draft.image");
            mImagePath = savedInstanceState.getString("draft.newImage");
            mBitmap = savedInstanceState.getParcelable("draft.thumbnail");

            // Display priority is the saved bitmap first, then the default image when both paths
            // are empty or "default", then the new path over the old one. A path containing "://"
            // is treated as a URI; anything else is treated as a file.
            if (mBitmap != null) {
                photoView.setImageBitmap(mBitmap);
            } else if ((mImagePath == null || mImagePath.isEmpty() || "default".equals(mImagePath)) &&
                    (mOld_Image_Path_Edit == null || mOld_Image_Path_Edit.isEmpty() || "default".equals(mOld_Image_Path_Edit))) {
                photoView.setImageResource(R.drawable.ic_default_image);
            } else {
                String imagePath = (mImagePath != null && !mImagePath.isEmpty()) ? mImagePath : mOld_Image_Path_Edit;
                Uri imageUri = imagePath.contains("://") ? Uri.parse(imagePath) : Uri.fromFile(new File(imagePath));
                ImageLoader imageLoader = ImageLoader.getInstance();
                ImageRequest request = new ImageRequest(imageLoader, imageUri);
                request.placeholder(R.drawable.ic_default_image);
                request.into(photoView, null);
            }
            // Visibility is restored as saved, or set to GONE when it was not recorded.
            imageRemoveIcon.setVisibility(savedInstanceState.getInt("draft.imageVisibility", View.GONE));
        }
        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            activityCallbacks.showEventScreen(23, null);
        }
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("draft.day", this.selectedDay);
        outState.putInt("draft.month", this.selectedMonth);
        outState.putInt("draft.year", this.selectedYear);
        outState.putString("draft.date", this.dateString);
        outState.putString("draft.eventType", this.eventType);
        outState.putString("draft.image", mOld_Image_Path_Edit);
        outState.putString("draft.newImage", mImagePath);
        outState.putParcelable("draft.thumbnail", mBitmap);
        // The icon is null when no view was created, and then no visibility is saved.
        if (imageRemoveIcon != null) {
            outState.putInt("draft.imageVisibility", imageRemoveIcon.getVisibility());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            AnalyticsApplication.trackScreenView(getActivity(), "AddNewEventFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v.getId() == R.id.dateField) {
            ReminderUtil.hideKeyboard(getActivity(), dateField);
            // Yearless dates store year 0, so the picker opens at 2000 instead.
            int year = (this.selectedYear == 0) ? 2000 : this.selectedYear;
            String selectedTheme = mSharedPrefs.getString("DatePickerTheme", "SIMPLE");
            if (selectedTheme.equalsIgnoreCase("SIMPLE")) {
                boolean mIsSamsungDevice = Build.MANUFACTURER.equalsIgnoreCase("samsung");
                try {
                    // The platform dialog reports through onDateSetListener; an
                    // IllegalArgumentException from its arguments is shown as a toast.
                    android.app.DatePickerDialog dateDlg = new android.app.DatePickerDialog(getActivity(), onDateSetListener, year, selectedMonth, selectedDay);
                    dateDlg.show();
                } catch (IllegalArgumentException e) {
                    Toast.makeText(getActivity(), R.string.error_date_picker, Toast.LENGTH_LONG).show();
                }
            } else {
                try {
                    datePickerDialog = DatePickerDialog.newInstance(this, year, selectedMonth, selectedDay);
                    // Years outside 1902 to 2028 cannot be picked in this dialog.
                    datePickerDialog.setYearRange(1902, 2028);
                    pickers.PickerHost.show(getActivity(), datePickerDialog, "datepicker");
                    // After recreation, the picker shown under the tag "datepicker" is looked up
                    // and given this fragment as its listener again. If none is found, the method
                    // returns early.
                    if (savedState != null) {
                        final DatePickerDialog picker = (DatePickerDialog) pickers.PickerHost.find("datepicker");
                        if (picker == null) {
                            return false;
                        }
                        picker.setOnDateSetListener(this);
                    }
                } catch (Exception e) {
                    android.app.DatePickerDialog dateDlg = new android.app.DatePickerDialog(getActivity(), onDateSetListener, year, selectedMonth, selectedDay);
                    dateDlg.show();
                }
            }
        }
        return false;
    }

    /**
     * Copies an image file into a new file in the .images folder and returns the new path. The
     * result is the original path unchanged when the files directory is not writable. It is an
     * empty string when the copy fails with an I/O error, and null when a null value is hit, such
     * as createImageFile returning null.
     */
    public final String copyImageToAppDir(String mImagePath) {
        String mNewImagePath_Edit = "";
        if (getActivity().getFilesDir().canWrite()) {
            try {
                File f = new File(mImagePath);
                File savedimagefile = createImageFile(getActivity());
                String savedImagePath = savedimagefile.getAbsolutePath();

                if (f.exists()) {
                    try {
                        FileChannel src = new FileInputStream(f).getChannel();

                        FileChannel dst = new FileOutputStream(savedimagefile).getChannel();

                        // The channel transfer copies the whole file, using the size taken from
                        // the source channel.
                        dst.transferFrom(src, 0, src.size());

                        src.close();
                        dst.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return mNewImagePath_Edit;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return mNewImagePath_Edit;
                    }
                }
                // The parameter is reused to carry the result.
                mImagePath = savedImagePath;
            } catch (NullPointerException e) {
                e.printStackTrace();
                mImagePath = null;
            }
        }
        return mImagePath;
    }

    /**
     * Returns the DATA column of the first row the provider returns for the URI, or null when it
     * returns no cursor, no row or no DATA column.
     */
    public final String getImagePathFromUri(Uri contentUri) {
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        String path = null;
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // getColumnIndex gives -1 when the provider has no DATA column, so the value is read
            // only when both the row and the column exist.
            if (cursor.moveToFirst() && column >= 0) {
                path = cursor.getString(column);
            }
            cursor.close();
        }
        return path;
    }

}
