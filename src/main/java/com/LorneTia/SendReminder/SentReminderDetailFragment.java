/*
 * Shows the details of one sent reminder taken from the fragment arguments, and lets the user add
 * recipients by email. onCreateView reads the reminder, fills the date, time, repeat, description
 * and contact views, and for action types other than 1 and 2 loads the recipient list and a
 * distinct email list for autocomplete. Adding an address runs addEmailContact, then
 * validateEmail, then addContactToReminder, which saves the contact and rebuilds the rows through
 * populateContactList. sendReminder posts a request body to a recipient-add URL on a background
 * executor, taking the server task id from the bean or else from the local log table.
 */
package com.LorneTia.SendReminder;

import app.tasks.TaskRunnable;

import app.reminder.ui.StringFilterAdapter;

import app.alarm.dialogs.ItemClickDispatcher;
import app.alarm.dialogs.EditorActionDispatcher;
import app.alarm.dialogs.DialogActionListener;
import app.alarm.dialogs.DialogDismissListener;

import navigation.ActionListener;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.P_2;

import app.reminder.ui2.ContactPickListener;
import app.reminder.ui2.ContactActionListener;
import app.reminder.ui2.ImageLoadCallback;

import com.LorneTia.R;
import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Util.ReminderUtil;

import androidx.activity.result.ActivityResultLauncher;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.chensir.expandabletextview.ExpandableTextView;

import images.ImageRequest;
import images.ImageLoader;

/**
 * Handles clicks for the pick-email icon only; the other buttons get their own listener objects
 * that hold a reference to this fragment.
 */
public class SentReminderDetailFragment extends Fragment implements  View.OnClickListener
{
    public TextView titleView,dateView,timeView,repeatView,advanceView,createdView,actionView,contactNameView;

    public ExpandableTextView descriptionView;
    public LinearLayout contactListLayout,emailInputLayout,contactInfoLayout;
    public RelativeLayout timeRowLayout;
    public View dateRowView;
    public AutoCompleteTextView emailInput;
    public View repeatLabelView,timeRowSeparator;
    /**
     * Counts how often sendReminder has started the TaskRunnable; once it is above zero, a missing
     * server id only shows the toast again.
     */
    public int retryCount =0;

    /**
     * Set in onCreateView from the arguments; every method but the home menu handler uses it
     * without a null check.
     */
    public SendReminderLogBean reminder;
    public ActionListener host;
    public SharedPreferences preferences;
    public ImageView avatarView;
    public View rootView = null;

    /**
     * Registered while the field is initialized, since registerForActivityResult has to run before
     * the fragment is created; onClick launches it, and the result goes to a ContactPickListener
     * bound to this fragment.
     */
    public final ActivityResultLauncher pickContactLauncher = registerForActivityResult(new P_2(3), new ContactPickListener(this));


    /**
     * Sends requestBody to the recipient-add URL for the reminder's server task. The id is tried
     * first from the bean, then from SEND_REMINDER_LOG_TABLE; if neither has one, a toast is shown
     * and a TaskRunnable for the bean is started, at most once per fragment instance.
     */
    public void sendReminder(SendReminderLogBean bean, String requestBody)
    {
        String serverTaskID = bean.getServerTaskID();
        if (serverTaskID != null && !serverTaskID.equalsIgnoreCase(""))
        {
            // For example, a server task id of 42 gives the path /task/42/recipient/add.
            String url = "https://api.tasks.example/task/" + bean.getServerTaskID() + "/recipient/add";
            SendReminderAPICalls.TaskActionStatusUpdate task = new SendReminderAPICalls.TaskActionStatusUpdate(getActivity(), requestBody, url);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(task);
            // shutdown lets the one submitted task finish but accepts no more work, so the
            // executor's thread ends after the request.
            executor.shutdown();
            return;
        }

        // Look up the server task id stored locally for this reminder
        ReminderDatabase.openDatabase(getActivity());
        String query = "select server_task_id from SEND_REMINDER_LOG_TABLE where task_id=" + bean.getTask_id() + " ";
        String storedServerTaskID = null;
        Cursor c = ReminderDatabase.database.rawQuery(query, null);
        // When several rows match the task id, the loop keeps the last row's value; a NULL column
        // leaves the id null.
        if (c.moveToFirst())
        {
            do
            {
                storedServerTaskID = c.getString(0);
            } while (c.moveToNext());
        }
        c.close();

        // Only null counts as missing here, whereas the bean check above also treats an empty
        // string as missing.
        if (storedServerTaskID != null)
        {
            // Storing the id on the bean lets a later call take the first branch without querying
            // the table.
            bean.setServerTaskID(storedServerTaskID);
            String url = "https://api.tasks.example/task/" + bean.getServerTaskID() + "/recipient/add";
            SendReminderAPICalls.TaskActionStatusUpdate task = new SendReminderAPICalls.TaskActionStatusUpdate(getActivity(), requestBody, url);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(task);
            executor.shutdown();
            return;
        }

        // Shown on every call that finds no id, including calls after the runnable was already
        // started.
        Toast.makeText(getActivity(), getResources().getString(2131887171), Toast.LENGTH_LONG).show();
        // Start the task only once per fragment instance
        if (retryCount == 0)
        {
            TaskRunnable task = new TaskRunnable(getActivity(), bean);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(task);
            executor.shutdown();
            retryCount++;
        }
    }

    /**
     * Splits the stored values with ReminderUtil.splitToList, parses each piece as an int and
     * joins the weekday labels with commas, so three values give three comma-separated labels. An
     * empty list returns an empty string; a non-numeric piece throws NumberFormatException, which
     * the repeat-text block in onCreateView catches.
     */
    public String getWeekdayNames(String values)
    {
        ArrayList list = ReminderUtil.splitToList(values);
        String names = "";
        for (int index = 0; index < list.size(); index++)
        {
            if (index == 0)
            {
                names = ReminderUtil.getWeekdaySuffixLabel(getActivity(), Integer.parseInt((String) list.get(index)));
            }
            else
            {
                names = names + "," + ReminderUtil.getWeekdaySuffixLabel(getActivity(), Integer.parseInt((String) list.get(index)));
            }
        }
        return names;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // The soft input mode is set on the host activity's window, so it stays in force for that
        // activity after this fragment is gone.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = inflater.inflate(R.layout.fragment_sent_reminder_detail, container, false);
        preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        String timeFormat = preferences.getString("Selected_TimeFormat", "12hr");
        titleView = (TextView) rootView.findViewById(R.id.titleView);
        dateView = (TextView) rootView.findViewById(R.id.dateView);
        timeView = (TextView) rootView.findViewById(R.id.timeView);
        timeRowSeparator = rootView.findViewById(R.id.timeRowSeparator);
        repeatView = (TextView) rootView.findViewById(R.id.repeatView);
        advanceView = (TextView) rootView.findViewById(R.id.advanceView);
        descriptionView = (ExpandableTextView) rootView.findViewById(R.id.descriptionView);
        createdView = (TextView) rootView.findViewById(R.id.createdView);
        contactListLayout = (LinearLayout) rootView.findViewById(R.id.contactListLayout);
        timeRowLayout = (RelativeLayout) rootView.findViewById(R.id.timeRowLayout);
        emailInputLayout = (LinearLayout) rootView.findViewById(R.id.emailInputLayout);
        actionView = (TextView) rootView.findViewById(R.id.actionView);
        TextView advanceLabelView = rootView.findViewById(R.id.advanceLabelView);
        contactNameView =(TextView)rootView.findViewById(R.id.contactNameView);
        avatarView =(ImageView)rootView.findViewById(R.id.avatarView);
        contactInfoLayout =(LinearLayout)rootView.findViewById(R.id.contactInfoLayout);
        repeatLabelView=rootView.findViewById(R.id.repeatLabelView);
        dateRowView=rootView.findViewById(R.id.dateRowView);
        emailInput = (AutoCompleteTextView) rootView.findViewById(R.id.emailInput);
        ((ImageView)rootView.findViewById(R.id.pickEmailView)).setOnClickListener(this);
        // The host activity has to implement ActionListener, or this cast throws
        // ClassCastException.
        host = (ActionListener) getActivity();

        // Reminder passed in the fragment arguments
        reminder = (SendReminderLogBean) getArguments().getSerializable("SHARE_REMINDER_OBJ");
        titleView.setText(reminder.getTitle());

        // An advance time of "0" hides both the value and its label; any other value is shown
        // after the alert string.
        if(reminder.getAdvance_time().equalsIgnoreCase("0"))
        {
            advanceView.setVisibility(View.GONE);
            advanceLabelView.setVisibility(View.GONE);
        }
        else
        {
            advanceView.setText(getResources().getString(R.string.alert)+" "+reminder.getAdvance_time());
        }


        String created=reminder.getCreated_datetime();
        createdView.setText(created);

        String dateFormat = preferences.getString("selected_dateformat", "MMM dd, yyyy");
        // NoteWithDate shows only the date: the stored dd-MM-yyyy value is reformatted with a
        // weekday prefix and the user's date pattern, which defaults to MMM dd, yyyy.
        if (reminder.getRepeatType().equalsIgnoreCase("NoteWithDate"))
        {
            dateView.setText(ReminderUtil.convertDateFormat(reminder.getDate(), "dd-MM-yyyy", "EEE," + dateFormat));
        }
        else
        {
            String time = reminder.getTime();
            String multiTimes = reminder.getCustomMulti_TimeForaday();
            String selectedTimeFormat = preferences.getString("Selected_TimeFormat", "12hr");
            // With several times per day the times go on the separate time row; otherwise the
            // single time is appended to the date after " at ", converted to 12-hour form when
            // that preference is set.
            if (multiTimes != null && !multiTimes.equalsIgnoreCase(""))
            {
                String times = ReminderUtil.removeTime(reminder.getCustomMulti_TimeForaday(), "", selectedTimeFormat);
                dateView.setText(ReminderUtil.convertDateFormat(reminder.getDate(), "dd-MM-yyyy", "EEE," + dateFormat));
                timeView.setVisibility(View.VISIBLE);
                timeRowSeparator.setVisibility(View.VISIBLE);
                timeView.setText(times);
            }
            else
            {
                String displayTime = selectedTimeFormat.equalsIgnoreCase("12hr") ? ReminderUtil.convert24To12Time(time) : time;
                dateView.setText(ReminderUtil.convertDateFormat(reminder.getDate(), "dd-MM-yyyy", "EEE," + dateFormat) + " at " + displayTime);
                timeView.setVisibility(View.GONE);
                timeRowSeparator.setVisibility(View.GONE);
            }
        }

        // Any exception while building the repeat text, for example a null custom field or a
        // non-numeric weekday, is logged and leaves repeatView with its layout text.
        try
        {
            if (reminder.getRepeatType().equalsIgnoreCase("Custom"))
            {
                String customType = reminder.getCustomType();
                String customExtraValue = reminder.getCustomExtraValue();
                String customValue = reminder.getCustomValue();
                String repeatText;
                if (customType.equalsIgnoreCase("Weekdays"))
                {
                    repeatText = getWeekdayNames(customValue);
                }
                else if (customType.equalsIgnoreCase("MonthlyWeekday"))
                {
                    repeatText = ReminderUtil.formatOrdinalDay(getActivity(), customValue, customExtraValue);
                }
                else
                {
                    // Other custom types show the count and a unit label, for example a value of 3
                    // becomes "3 " followed by the label for that type; Hourly and Minute may add
                    // " on " and weekday names.
                    repeatText = customValue + " " + ReminderUtil.getRepeatLabel(getActivity(), customType, customValue);
                    if ((customType.equalsIgnoreCase("Hourly") || customType.equalsIgnoreCase("Minute"))
                            && customExtraValue != null && !customExtraValue.equalsIgnoreCase(""))
                    {
                        repeatText = repeatText + " on " + getWeekdayNames(customExtraValue);
                    }
                }
                // The string resource is placed before the built text with one space between them.
                repeatView.setText(getResources().getString(2131886974) + " " + repeatText);
            }
            else if (reminder.getRepeatType().equalsIgnoreCase("Once"))
            {
                // Repeat types other than Custom and Once leave repeatView with its layout text.
                repeatView.setText(getResources().getString(2131886813));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // An empty description hides the expandable view; a null description throws here, since no
        // handler surrounds this check.
        if (reminder.getDescription().equalsIgnoreCase(""))
        {
            descriptionView.setVisibility(View.GONE);
        }
        else
        {
            descriptionView.setText(reminder.getDescription());
        }
        try
        {
            // NoteWithoutDate hides the date, time, repeat and date rows; NoteWithDate keeps only
            // the date text; every other type shows the date and the time row.
            if(reminder.getRepeatType().equalsIgnoreCase("NoteWithoutDate"))
            {
                dateView.setVisibility(View.GONE);
                timeRowLayout.setVisibility(View.GONE);
                repeatLabelView.setVisibility(View.GONE);
                dateRowView.setVisibility(View.GONE);
            }
            else if(reminder.getRepeatType().equalsIgnoreCase("NoteWithDate"))
            {
                dateView.setVisibility(View.VISIBLE);
                timeRowLayout.setVisibility(View.GONE);
                dateRowView.setVisibility(View.GONE);
            }
            else
            {
                dateView.setVisibility(View.VISIBLE);
                timeRowLayout.setVisibility(View.VISIBLE);
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        // Action types 1 and 2 show the first contact's name and picture in place of the email
        // input; every other type shows the input and the full recipient list.
        if (reminder.getReminder_action_type() == 2 || reminder.getReminder_action_type() == 1)
        {
            emailInputLayout.setVisibility(View.GONE);
            contactInfoLayout.setVisibility(View.VISIBLE);
            ArrayList<ContactDetailBean> list=reminder.getContactDetailList();
            if(list!=null && list.size()>0)
            {
                contactNameView.setText(list.get(0).getName());
                String image=list.get(0).getImageBitmap();
                if(image!=null)
                {
                    ImageRequest i;
                    // A path containing "http" is loaded as a URL, anything else as a local file,
                    // with the contact placeholder shown until it loads.
                    if(image.contains("http"))
                    {
                        i= ImageLoader.get().loadUrl(image);
                    }
                    else
                        {
                        File file=new File(image);
                        i= ImageLoader.get().loadFile(file);
                    }
                    i.placeholder(R.drawable.contact_big);
                    i.into(avatarView, new ContactPickListener(this));
                }
            }
            actionView.setText(getResources().getString(R.string.sent_on));
            actionView.setCompoundDrawablesWithIntrinsicBounds(ReminderUtil.getDrawableCompat(getActivity(),R.drawable.email_icon_4),null,null,null);
            createdView.setText(created);
    }
        else
        {
            emailInputLayout.setVisibility(View.VISIBLE);
            contactInfoLayout.setVisibility(View.GONE);
        }

            // This visibility check matches the else branch above, so the database is read only
            // for action types other than 1 and 2.
            if (emailInputLayout.getVisibility() == View.VISIBLE)
        {
            ReminderDatabase.openDatabase(getActivity());
            //Get Recipient List
            ArrayList<ContactDetailBean> contacts = ReminderRepository.getContactDetails(reminder.getTask_id());
            // Replaces the contact list carried in the arguments with the one read from the
            // database, which populateContactList then draws.
            reminder.setContactDetailList(contacts);

            populateContactList(contactListLayout,reminder);


            // GET SAVED EMAIL IDs FROM DB
            ArrayList<String> emailIdList = new ArrayList<String>();
            // DISTINCT removes repeated addresses across every stored contact, and the result
            // feeds the autocomplete suggestions.
            String query = "select DISTINCT email_id from CONTACT_DETAIL_TABLE";

            Cursor c=ReminderDatabase.database.rawQuery(query, null);

            if(c.moveToFirst())
            {
                do
                {
                    emailIdList.add(c.getString(0));
                }while(c.moveToNext());
            }
            c.close();

            // Create the adapter and set it to the AutoCompleteTextView
            StringFilterAdapter adapter = new StringFilterAdapter(getActivity(),emailIdList);
            emailInput.setAdapter(adapter);
            // Choosing a suggestion or pressing the keyboard action goes to dispatcher objects
            // bound to this fragment with code 2.
            emailInput.setOnItemClickListener(new ItemClickDispatcher(2, this));
            emailInput.setOnEditorActionListener(new EditorActionDispatcher(this,2));
        }
        return rootView;
    }

    /**
     * Rebuilds contactListLayout with one inflated row per contact, setting status text, colour,
     * button visibility and avatar, then attaching button listeners. An empty list returns early
     * and leaves any old rows in place; a null list throws.
     */
    public void populateContactList(LinearLayout contactListLayout, SendReminderLogBean reminder)
    {

        if (reminder.getContactDetailList().size() > 0)
        {
            // Clearing first lets this run again after a contact is added without duplicating
            // rows.
            contactListLayout.removeAllViews();

            for (ContactDetailBean contact : reminder.getContactDetailList())
            {
                View v = getActivity().getLayoutInflater().inflate(R.layout.sent_reminder_contact_item, contactListLayout, false);
                ImageView imageView = v.findViewById(R.id.contactImageView);
                TextView nameTextView = v.findViewById(R.id.contactNameView);
                TextView statusView =(TextView)v.findViewById(R.id.statusView);
                LinearLayout completeButtonLayout =(LinearLayout)v.findViewById(R.id.completeButtonLayout);
                LinearLayout  acceptDeclineLayout =(LinearLayout)v.findViewById(R.id.acceptDeclineLayout);
                TextView  actionCompleteBut =(TextView)v.findViewById(R.id.actionCompleteBut);
                TextView  acceptBut=(TextView)v.findViewById(R.id.acceptBut);
                TextView declineBut=(TextView)v.findViewById(R.id.declineBut);

                 nameTextView.setText(contact.getName());

                // Status 1 shows "sent" with the complete button, 2 shows "accepted" in green, 3
                // shows "declined" in red, and 4 swaps the complete layout for accept and
                // decline buttons. Any other value shows "sent" with the complete layout.
                if (contact.getTask_accept_status() == 1)
                {
                    statusView.setText(getResources().getString(R.string.sent));
                    actionCompleteBut.setVisibility(View.VISIBLE);
                }

                else if(contact.getTask_accept_status() == 2)
                {
                    statusView.setTextColor(ReminderUtil.getColorCompat(getActivity(),R.color.green_label));
                    statusView.setText(getResources().getString(R.string.accepted));
                    actionCompleteBut.setVisibility(View.GONE);
                }

                else if (contact.getTask_accept_status() == 3)
                {
                    statusView.setTextColor(ReminderUtil.getColorCompat(getActivity(),R.color.red_label));
                    statusView.setText(getResources().getString(R.string.declined));
                    actionCompleteBut.setVisibility(View.GONE);
                }
                else if (contact.getTask_accept_status() == 4)
                {
                    completeButtonLayout.setVisibility(View.GONE);
                    acceptDeclineLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    statusView.setText(getResources().getString(R.string.sent));
                    completeButtonLayout.setVisibility(View.VISIBLE);
                    acceptDeclineLayout.setVisibility(View.GONE);
                }

                String bitmapURL = contact.getImageBitmap();
                if (bitmapURL != null)
                {
                    ImageRequest i;
                    if (bitmapURL.contains("http"))
                         i = ImageLoader.get().loadUrl(bitmapURL);

                    else
                    {
                        File file=new File(bitmapURL);
                        i= ImageLoader.get().loadFile(file);
                    }
                    i.placeholder(R.drawable.contact_big);
                    i.into(imageView, new ImageLoadCallback(imageView,2));
                }

                // The row is added before listeners are attached; the visibility checks below read
                // the values set by the status branch.
                contactListLayout.addView(v);

                // Status 4 rows get accept and decline listeners with codes 0 and 1; rows whose
                // complete button is still visible get the complete listener. Each button's tag
                // holds its contact, and status 2 and 3 rows get no listener.
                if(acceptDeclineLayout.getVisibility()== View.VISIBLE)
                {
                    acceptBut.setTag(contact);
                    declineBut.setTag(contact);
                    acceptBut.setOnClickListener(new ContactActionListener(SentReminderDetailFragment.this, reminder,contactListLayout,0));
                    declineBut.setOnClickListener(new ContactActionListener(SentReminderDetailFragment.this, reminder,contactListLayout,1));
                }

                else if(actionCompleteBut.getVisibility()== View.VISIBLE )
                {
                    actionCompleteBut.setTag(contact);
                    actionCompleteBut.setOnClickListener(new app.reminder.ui.ActionListener(SentReminderDetailFragment.this, 1, reminder));
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.pickEmailView:
                Log.e("Browse Email","Browse Email");

                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                intent.setType(ContactsContract.CommonDataKinds.Email.CONTENT_TYPE);
                // Launching can fail when no activity handles the pick intent; the failure shows
                // the contact picker alert and is logged.
                try
                {
                    pickContactLauncher.launch(intent);
                }
                catch (Exception e)
                {
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.contact_picker_alert),Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Up navigation asks the host for screen 46 when the action type is 1, otherwise 41, then
     * hides the keyboard. Delete opens a confirmation whose OK goes to a DialogActionListener
     * bound to this fragment. Every path returns true, so unknown items are also reported as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:

                if(reminder!=null && reminder.getReminder_action_type() == 1)
                {
                    host.showScreen(46, null);
                }
                else
                {
                    host.showScreen(41, null);
                }
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getView must be non-null here, which holds while the fragment's view exists.
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                return true;

            case R.id.deleteItem:

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(getActivity().getResources().getString(R.string.delete_popup));

                alertDialogBuilder.setPositiveButton(getActivity().getResources().getString(R.string.ok),new DialogActionListener(4,this));
                alertDialogBuilder.setNegativeButton(getActivity().getResources().getString(R.string.cancel),new DialogDismissListener(5));

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                return true;

            default:
                break;
        }

        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.sent_reminder_detail, menu);
    }

    /**
     * Marks the contact with status 4, then rejects it with a toast when its email matches one
     * already in the list ignoring case; otherwise appends it, saves it with the reminder's task
     * id and redraws the rows. The status is changed even on the rejected object.
     */
    public void addContactToReminder(ContactDetailBean contact)
    {
        contact.setTask_accept_status(4);
        for (ContactDetailBean bean : reminder.getContactDetailList())
        {
            if (bean.getEmail_id().equalsIgnoreCase(contact.getEmail_id()))
            {
                Toast.makeText(getActivity(), getResources().getString(R.string.email_already_added), Toast.LENGTH_LONG).show();
                return;
            }
        }

        reminder.getContactDetailList().add(contact);
        ReminderRepository rr = new ReminderRepository(getActivity(), 1);
        // The task id is set before saving so the stored row belongs to this reminder.
        contact.setTask_id(reminder.getTask_id());
        rr.saveContactDetail(contact);
        populateContactList(contactListLayout,reminder);
    }




    /**
     * Empty text and text that fails the platform email pattern both set the same error on the
     * field and return false; only a matching address returns true.
     */
    public boolean validateEmail(EditText editText2)
    {
        //Is Empty
        if (editText2.getText().toString().equalsIgnoreCase(""))
        {

            editText2.setError(getActivity().getResources().getString(R.string.enter_valid_email));
            return false;
        }
        //Is Valid email
        if (!Patterns.EMAIL_ADDRESS.matcher(editText2.getText()).matches())
        {
            editText2.setError(getActivity().getResources().getString(R.string.enter_valid_email));
            return false;
        }
        return true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        try
        {
            // Analytics failures are logged and do not stop the fragment from starting.
            AnalyticsApplication.sendScreenView(getActivity(), "SendReminderDetailFragment");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Validates the typed address, reuses a stored contact with that email or builds a new one
     * named by the part before "@", sets status 1 and passes it to addContactToReminder, which
     * replaces the status with 4, then clears the input. For example, an address whose local part
     * is "info" gives a new contact named "info".
     */
    public void addEmailContact()
    {
        String emailInputValue = emailInput.getText().toString();

        //Check if Email is Valid
        if (validateEmail(emailInput))
        {
            // Passing validation means the text contains "@", so indexOf gives a valid end index
            // for the name.
            String contactName = emailInputValue.substring(0, emailInputValue.indexOf("@"));
            String imagePath;
            ReminderDatabase.openDatabase(getActivity()); //Open the Database

            ContactDetailBean c = ReminderRepository.getContactByEmail(emailInputValue);

            // Checks if contact already present in DB
            if (c == null)
            {
                //Create New Contact
                c = new ContactDetailBean();
                c.setName(contactName);
                c.setEmail_id(emailInputValue);

                //Get Contact Avatar
                if (host.hasPermissions(new String[]{"android.permission.READ_CONTACTS"}))
                {
                    ContentResolver cr = getActivity().getContentResolver();
                    String[] PROJECTION = new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID};
                    String where2 = ContactsContract.CommonDataKinds.Email.DATA + "=?";

                    // Sorts matches whose display name is not itself an address first, then by
                    // contact name and by address ignoring case.
                    String sortOrder = "CASE WHEN "
                            + ContactsContract.CommonDataKinds.Email.DISPLAY_NAME
                            + " NOT LIKE '%@%' THEN 1 ELSE 2 END, "
                            + ContactsContract.Contacts.DISPLAY_NAME
                            + ", "
                            + ContactsContract.CommonDataKinds.Email.DATA
                            + " COLLATE NOCASE";

                    Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, where2, new String[]{emailInputValue}, sortOrder);

                    //Email lookup
                    String contact_id = null;
                    // When several phone contacts share the address, the loop keeps the id from
                    // the last row in that order.
                    if (cursor != null && cursor.moveToFirst())
                    {
                        do {
                            contact_id = cursor.getString(0);
                        } while (cursor.moveToNext());
                    }

                    if (cursor != null)
                    {
                        cursor.close();
                    }

                    if (contact_id != null)
                    {
                        // A matching phone contact supplies its photo path; otherwise a generated
                        // avatar is saved to a file named by the current time in milliseconds, or
                        // the path stays empty when no bitmap is made.
                        imagePath = ReminderUtil.loadContactPhotoPath(getActivity(), contact_id, contactName);
                    } else {
                        Bitmap b = ReminderUtil.createAvatarBitmap(getActivity(), contactName);
                        if (b != null) {
                            //Save the newly created bitmap in file system
                            imagePath = ReminderUtil.saveBitmapToFile(getActivity(), b, System.currentTimeMillis() + "");
                        } else {
                            imagePath = "";
                        }
                    }
                    // Finally Set Pick to contact
                    c.setImageBitmap(imagePath == null ? "" : imagePath);

                } else {
                    c.setImageBitmap("");
                }
            }
            //Save & add to reminder
            c.setStatus(1);
            addContactToReminder(c);
            emailInput.setText("");
        }
    }

}
