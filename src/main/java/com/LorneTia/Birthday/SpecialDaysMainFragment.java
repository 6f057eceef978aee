/*
 * Builds a screen that lists contacts' birthdays and anniversaries, grouped by how soon each date
 * comes round. e() reads contact-event rows from a Cursor, normalises each date through formatDate
 * and fills friendsList with FbFriendsInfoBean objects. refreshList then sorts that list into
 * recent, today, tomorrow, this-week, this-month and later sections of one SectionedAdapter on
 * listView, and filterFriends swaps in a single name-filtered section. onViewCreated uses the
 * SORTDATA_DATE preference to choose between running SyncTask and loading the cached list from
 * preferences. onCreateView has to run first, because it sets the preferences, listView and
 * actionListener fields that the other methods read.
 */
package com.LorneTia.Birthday;

import app.alarm.dialogs.DialogDismissListener;
import app.alarm.dialogs.ItemClickDispatcher;
import app.alarm.dialogs.EditorActionDispatcher;
import app.alarm.dialogs.SearchMenuActionListener;
import app.reminder.BackgroundTask;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import app.reminder.ui.ReminderListAdapter2;
import navigation.ActionListener;
import comparators.DateComparator;
import prefs.PreferenceUtil;
import app.ui.handlers.ViewClickListener;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.Beans.DefaultSettings;
import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ReminderUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State lives in public fields, and helper objects such as SyncTask, SpecialDaysClickListener,
 * DaySelectListener and the dispatchers take this fragment as a constructor argument; g, e and b
 * are the overrides for j0.a_2.
 */
public class SpecialDaysMainFragment extends Fragment implements j0.a_2
{
   static
   {
      TextUtils.join(",", new String[] { "id", "name", "email", "picture" });
   }

   /**
    * Per-row scratch values written by e() from the yyyy-MM-dd string; the month here is 1-based,
    * unlike Calendar months.
    */
   public int birthYear;
   public int birthMonth;
   public int birthDay;
   public int notificationHour;
   public int notificationMinute;
   public ListView listView;
   /**
    * The bean e() is filling for the current cursor row; it is replaced by a new instance on each
    * row.
    */
   public FbFriendsInfoBean friendInfo;
   public ReminderRepository reminderRepository;
   public AutoCompleteTextView searchView;
   public FriendListAdapter friendListAdapter;
   public BirthdayAdapter birthdayAdapter;
   public ReminderListAdapter2 recentAdapter;
   public SectionedAdapter sectionedAdapter;
   public Dialog optionsDialog;
   public ActionListener actionListener;
   public View rootView;
   public SharedPreferences preferences;
   /**
    * Master list that refreshList, filterFriends and the search suggestions read; it stays null
    * until e() fills it or onViewCreated deserializes it from preferences.
    */
   public ArrayList friendsList = null;
   /**
    * The today, recent and later lists are replaced with new lists on every refreshList call;
    * tomorrow, week and month are locals there.
    */
   public ArrayList todayList = null;
   public ArrayList recentList = null;
   public ArrayList laterList = null;
   public ArrayList withoutDateList = null;
   /**
    * Holds one RecentBdayArrayBean that wraps the whole recent list, because ReminderListAdapter2
    * is given a list of those beans.
    */
   public ArrayList recentBeanList = null;
   /**
    * Dismissed at the end of e() when it is set.
    */
   public h.h_2 loadingDialog = null;
   public final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

   /**
    * Empty or null groups, or a call while the fragment has no activity, add no header at all;
    * otherwise the header is the title plus the count, e.g. title T with 3 friends gives "T (3)".
    */
   public final void addSection(String title, ArrayList friends)
   {
      if ((this.getActivity()!= null) && (friends!= null) && (friends.size() != 0))
      {
         // The field is overwritten on each call, so it ends up holding the adapter of the last
         // section added.
         this.friendListAdapter = new FriendListAdapter(this.getActivity(), friends, Boolean.valueOf(false));
         this.sectionedAdapter.addSection(title + " (" + friends.size() + ")", this.friendListAdapter);
      }
   }

   // Tries the known date patterns in turn and writes the first match with the given format.
   public static String formatDate(String dateText, SimpleDateFormat outputFormat) {
      int zero = ReminderUtil.zero;
      ArrayList formatsList = new ArrayList<>();
      // Order matters, because the first pattern that parses wins; "03-04-2020" is read by
      // dd-MM-yyyy as 3 April and never reaches the month-first patterns further down.
      formatsList.add("dd-MMM-yyyy");
      formatsList.add("dd-MM-yyyy");
      // DateFormat.parse(String) does not have to consume the whole text, so
      // "2020-05-01T10:00:00Z" already matches yyyy-MM-dd here and the longer time-stamped
      // patterns are not reached for it.
      formatsList.add("yyyy-MM-dd");
      formatsList.add("MMM dd,yyyy");
      formatsList.add("yyyyMMdd");
      formatsList.add("dd/MM/yyyy");
      formatsList.add("dd/MMM/yyyy");
      formatsList.add("dd.MMM.yyyy");
      formatsList.add("yyyy-MMM-dd");
      formatsList.add("M/dd/yyyy");
      formatsList.add("dd.MM.yyyy");
      formatsList.add("MM.dd.yyyy");
      formatsList.add("yyyy.MM.dd");
      formatsList.add("dd.M.yyyy");
      formatsList.add("M/dd/yyyy hh:mm:ss a");
      formatsList.add("dd.M.yyyy hh:mm:ss a");
      formatsList.add("yyyy-MM-dd HH:mm");
      formatsList.add("yyyy-MM-dd HH:mm'Z'");
      formatsList.add("yyyy-MM-dd HH:mm:ss.SSS'Z'");
      formatsList.add("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
      formatsList.add("yyyy-MM-dd'T'HH:mm:ss'Z'");
      formatsList.add("yyyy/MM/dd HH:mm'Z'");
      formatsList.add("yyyy/MM/dd HH:mm:ss.SSS'Z'");
      formatsList.add("yyyy/MM/dd'T'HH:mm:ss.SSS'Z'");
      formatsList.add("yyyy/MM/dd'T'HH:mm:ss'Z'");
      formatsList.add("yyyy.MM.dd HH:mm'Z'");
      formatsList.add("yyyy.MM.dd HH:mm:ss.SSS'Z'");
      formatsList.add("yyyy.MM.dd'T'HH:mm:ss.SSS'Z'");
      formatsList.add("yyyy.MM.dd'T'HH:mm:ss'Z'");

      Date parsedDate = null;
      Iterator iter = formatsList.iterator();

      while(iter.hasNext()) {
          String inputFormatter = (String) iter.next();
          try {
              // Input patterns use the device locale, so MMM month names must be in the device
              // language to match; e() supplies an English output format.
              SimpleDateFormat formatter = new SimpleDateFormat(inputFormatter, Locale.getDefault());
              // Strict parsing rejects out-of-range fields, e.g. "31-02-2020" fails dd-MM-yyyy
              // instead of rolling over to 2 March.
              formatter.setLenient(false);
              parsedDate = formatter.parse(dateText);
              Log.e("format", inputFormatter);
              // parse either returns a Date or throws, so the loop stops at the first pattern that
              // succeeds.
              if(parsedDate != null) {
                  break;
              }
          } catch (ParseException e) {
              // try the next pattern
          }
      }

      String str = "";
      // When no pattern matches, the result is the empty string, and e() skips that row.
      if(parsedDate == null) {
          return str;
      }

      // A null outputFormat ends in the caught NullPointerException and also yields "".
      try {
          SimpleDateFormat formatterOut = outputFormat;
          str = formatterOut.format(parsedDate);
      } catch (NullPointerException e) {
        e.printStackTrace();
      }

      return str;
   }

    // Sets each friend's days left until the next occurrence of their day and month.
    public static ArrayList calculateDaysLeft(ArrayList friends)
    {
        ArrayList result = new ArrayList();
        Iterator friendIterator = friends.iterator();
        while (friendIterator.hasNext()) {
            FbFriendsInfoBean friend = (FbFriendsInfoBean)friendIterator.next();
            new FbFriendsInfoBean();
            // The bundle's CurrentMonth is 0-based, which is why the friend's 1-based month is
            // lowered by one before comparing.
            BaseBundle dateBundle = ReminderUtil.getCurrentDateTimeBundle();
            Calendar todayCalendar = new GregorianCalendar();
            Calendar eventCalendar = new GregorianCalendar();
            // set(y, m, d) changes only the date, so both calendars keep the current time of day
            // and their difference is close to whole days.
            todayCalendar.set(dateBundle.getInt("CurrentYear"), dateBundle.getInt("CurrentMonth"), dateBundle.getInt("CurrentDay"));
            String str;
            // Chooses the year of the next occurrence. With today 10 March (bundle month 2), a 20
            // January date (0 < 2) and a 5 March date (same month, 5 < 10) move to next year,
            // while 10 March and 25 March stay in this year.
            if (friend.getMonth() - 1 < dateBundle.getInt("CurrentMonth"))
                str = friend.getDay() + "-" + friend.getMonth() + "-" + (1 + dateBundle.getInt("CurrentYear"));
            else if (-1 + friend.getMonth() == dateBundle.getInt("CurrentMonth")) {
                if (friend.getDay() < dateBundle.getInt("CurrentDay"))
                    str = friend.getDay() + "-" + friend.getMonth() + "-" + (1 + dateBundle.getInt("CurrentYear"));
                else
                    str = friend.getDay() + "-" + friend.getMonth() + "-" + dateBundle.getInt("CurrentYear");
            } else
                str = friend.getDay() + "-" + friend.getMonth() + "-" + dateBundle.getInt("CurrentYear");
            if (str.equalsIgnoreCase("")) {
                break;
            }
            // Splits the "d-m-yyyy" string back into numbers, e.g. "5-3-2025" gives day 5, month 3
            // and year 2025; the month is then lowered by one for Calendar.
            int day = Integer.parseInt(str.substring(0, str.indexOf("-")));
            String monthAndYear = str.substring(1 + str.indexOf("-"));
            int month = Integer.parseInt(monthAndYear.substring(0, monthAndYear.indexOf("-")));
            int year = Integer.parseInt(monthAndYear.substring(1 + monthAndYear.indexOf("-")));
            eventCalendar.set(year, month - 1, day);
            Date todayDate = todayCalendar.getTime();
            Date eventDate = eventCalendar.getTime();
            long eventMillis = eventDate.getTime();
            long todayMillis = todayDate.getTime();
            long difference = eventMillis - todayMillis;
            // Both calendars carry almost the same time of day, so the difference is whole days
            // give or take a daylight-saving hour, and it is rounded to the nearest day
            // (86,400,000 ms is one day). Today gives 0. Yesterday's date gives 364, or 365 when
            // the year ahead includes 29 February.
            friend.setDaysLeft((int)Math.round(difference / 86400000.0));
            // The same bean objects are updated in place and added to the result, so the input
            // list sees the new days-left values too.
            result.add(friend);
        }
        return result;
    }

    /**
     * Sorts in place with DateComparator mode 5; null and single-element lists are left alone.
     */
    public static void sortByDaysLeft(ArrayList friends)
    {
        if ((friends != null) && (friends.size() > 1))
            Collections.sort(friends, new DateComparator(5));
    }

   /**
    * Passes the type and text to ActionBarDelegate as TYPE and MESSAGE bundle entries; an
    * IllegalStateException while showing the dialog is caught and logged.
    */
   public final void showMessage(String type, String message) {
      try {
          if(this.getActivity() != null) {
              Bundle args = new Bundle();
              args.putString("TYPE", type);
              args.putString("MESSAGE", message);
              if(this.getActivity() != null) {
                  new ActionBarDelegate(this.getActivity()).showMessageDialog(args);
              }
          }
      } catch (IllegalStateException e) {
          e.printStackTrace();
      }

   }

   public final void filterFriends(String query) {
      // An empty query runs SyncTask mode 1 on a one-thread executor; shutdown() after execute
      // lets the queued task finish and then lets the thread end.
      if(query.equalsIgnoreCase("")) {
          this.getActivity();
          SyncTask task = new SyncTask(this, 1);
          ExecutorService executor = Executors.newSingleThreadExecutor();
          executor.execute(task);
          executor.shutdown();
      } else {
          ArrayList filteredList = new ArrayList();
          Iterator friendIterator = this.friendsList.iterator();

          while(friendIterator.hasNext()) {
              FbFriendsInfoBean filterFriendBean = (FbFriendsInfoBean)friendIterator.next();
              // Case-insensitive substring match on the name, e.g. "an" matches both "Ann" and
              // "Dan".
              String friendName = filterFriendBean.getName().toLowerCase();
              if(friendName.contains(query.toLowerCase())) {
                  filteredList.add(filterFriendBean);
              }
          }

          FragmentActivity activity = this.getActivity();
          this.sectionedAdapter = new SectionedAdapter(activity);
          // The test is on the full list, so a query with no matches still gets the section, with
          // zero rows and no count in its header.
          if(this.friendsList.size() != 0) {
              this.listView.setAdapter(null);
              TextView title = new TextView(this.getActivity());
              title.setText(this.getActivity().getResources().getString(2131887011));
              this.friendListAdapter = new FriendListAdapter(this.getActivity(), filteredList, Boolean.valueOf(false));
              SectionedAdapter sa = this.sectionedAdapter;
              sa.addSection(title.getText().toString(), this.friendListAdapter);
              this.listView.setAdapter(this.sectionedAdapter);
          }
      }

   }

   /**
    * The order of the addSection calls below sets the display order: recent, today, tomorrow,
    * week, month, later, then entries without a date.
    */
   public final void refreshList()
   {
       try
       {
           this.todayList = new ArrayList();
           this.recentList = new ArrayList();
           this.laterList = new ArrayList();
           ArrayList tomorrowList = new ArrayList();
           ArrayList weekList = new ArrayList();
           ArrayList monthList = new ArrayList();
           this.sectionedAdapter = new SectionedAdapter(this.getActivity());
           // 357 to 364 days left means the date passed within the last few days
           Iterator recentIterator = this.friendsList.iterator();
           while (recentIterator.hasNext())
           {
               FbFriendsInfoBean friend = (FbFriendsInfoBean) recentIterator.next();
               if ((friend.getDaysLeft() >= 357) && (friend.getDaysLeft() <= 364))
                   this.recentList.add(friend);
           }

           ArrayList allFriends = this.friendsList;
           ArrayList today = this.todayList;
           ArrayList later = this.laterList;
           if (allFriends != null)
           {
               // Adds one to turn the 0-based bundle month into the 1-based month stored on the
               // beans.
               int currentMonth = ReminderUtil.getCurrentDateTimeBundle().getInt("CurrentMonth") + 1;
               int currentDay = ReminderUtil.getCurrentDateTimeBundle().getInt("CurrentDay");
               Iterator friendIterator = allFriends.iterator();
               while (friendIterator.hasNext()) {
                   FbFriendsInfoBean fbFriendsInfoBean = (FbFriendsInfoBean) friendIterator.next();
                   int daysLeft = fbFriendsInfoBean.getDaysLeft();
                   if (daysLeft >= 357) {
                       continue;
                   }
                   // Example with today 10 March: 0 days goes to today, 1 to tomorrow and 2 to 7
                   // to the week list; a 25 March date (15 days) goes to month, and 2 April (23
                   // days) goes to later.
                   if (daysLeft == 0) {
                       today.add(fbFriendsInfoBean);
                   } else if (daysLeft == 1) {
                       tomorrowList.add(fbFriendsInfoBean);
                   } else if (daysLeft > 1 && daysLeft <= 7) {
                       weekList.add(fbFriendsInfoBean);
                   } else if (fbFriendsInfoBean.getMonth() == currentMonth && fbFriendsInfoBean.getDay() >= currentDay) {
                       monthList.add(fbFriendsInfoBean);
                   } else {
                       later.add(fbFriendsInfoBean);
                   }
               }
           }

           if ((this.recentList.size() != 0) && (this.recentList != null))
           {
               this.recentBeanList = new ArrayList();
               RecentBdayArrayBean recentBdayArrayBean = new RecentBdayArrayBean();
               // The recent list is sorted with mode 4 and then wrapped whole in one bean, so the
               // recent adapter gets a one-element list.
               Collections.sort(this.recentList, new DateComparator(4));
               recentBdayArrayBean.setRecentBdayInfoList(this.recentList);
               this.recentBeanList.add(recentBdayArrayBean);
               if (this.getActivity() != null)
               {
                   TextView titleView = new TextView(this.getActivity());
                   titleView.setText(this.getActivity().getResources().getString(2131886913));
                   this.recentAdapter = new ReminderListAdapter2(this.getActivity(), this.recentBeanList, 3);
                   this.sectionedAdapter.addSection(titleView.getText().toString(), this.recentAdapter);
               }
           }
           // Each bucket is sorted before its adapter is built, so rows appear in comparator order
           // inside each section.
           sortByDaysLeft(this.todayList);
           sortByDaysLeft(tomorrowList);
           sortByDaysLeft(weekList);
           sortByDaysLeft(monthList);
           sortByDaysLeft(this.laterList);
           if (this.getActivity() != null)
           {
               if ((this.todayList != null) && (this.todayList.size() != 0))
               {
                   this.birthdayAdapter = new BirthdayAdapter(this.getActivity(), this.todayList, 1);
                   // Today's header carries the count like addSection does, but uses
                   // BirthdayAdapter in mode 1 instead of FriendListAdapter.
                   this.sectionedAdapter.addSection(getResources().getString(2131887167) + " (" + this.todayList.size() + ")", this.birthdayAdapter);
               }
           }
           addSection(getResources().getString(2131887170), tomorrowList);
           addSection(getResources().getString(2131886778), weekList);
           addSection(getResources().getString(2131887159), monthList);
           addSection(getResources().getString(2131887176), this.laterList);
           // The flag is stored as the string "true" or "false", not as a boolean.
           if (this.preferences.getString("AddedBirthdayWitoutDate", "false").equalsIgnoreCase("true"))
           {
               // Opens the database with the activity context before the static repository query
               // reads from it.
               ReminderDatabase.openDatabase(this.getActivity());
               this.withoutDateList = ReminderRepository.getDeactiveOuterReminders();
               if (this.withoutDateList.size() <= 0)
               {
                   // When no such reminders remain, the flag is reset so that later refreshes skip
                   // the database query.
                   SharedPreferences.Editor editor = this.preferences.edit();
                   editor.putString("AddedBirthdayWitoutDate", "false");
                   editor.apply();
               }
               else
               {
                   FriendListAdapter2 withoutDateAdapter = new FriendListAdapter2(this.getActivity(), this.withoutDateList);
                   TextView titleView = new TextView(this.getActivity());
                   titleView.setText(this.getActivity().getResources().getString(2131887193));
                   this.sectionedAdapter.addSection(titleView.getText().toString(), withoutDateAdapter);
               }
           }
           // The adapter is replaced wholesale on each refresh instead of being updated.
           this.listView.setAdapter(this.sectionedAdapter);
           // searchView exists only after onCreateOptionsMenu has run, so suggestions are
           // refreshed here only once the menu has been built.
           if (this.searchView != null)
           {
               ArrayList names = new ArrayList();
               if (this.friendsList != null)
               {
                   Iterator nameIterator = this.friendsList.iterator();
                   while (nameIterator.hasNext())
                   {
                       FbFriendsInfoBean fbFriendsInfoBean = (FbFriendsInfoBean)nameIterator.next();
                       names.add(fbFriendsInfoBean.getName());
                   }
               }
               ArrayAdapter namesAdapter = new ArrayAdapter(this.getActivity(), android.R.layout.simple_list_item_1, names);
               this.searchView.setAdapter(namesAdapter);
           }
       }
       catch (Exception e)
       {
           // Any failure, such as a null friendsList at the first iterator, ends the refresh here
           // and leaves listView with its previous adapter.
           e.printStackTrace();
       }
   }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2131623942, menu);
        MenuItem searchItem = menu.findItem(2131297302);
        // The action view is cast to AutoCompleteTextView, so the menu resource must declare that
        // view class or a ClassCastException follows.
        this.searchView = ((AutoCompleteTextView)searchItem.getActionView());
        this.searchView.setHint(this.getActivity().getResources().getString(2131887008));
        MenuItem optionsItem = menu.findItem(2131296895);
        MenuItem openItem = menu.findItem(2131297027);
        MenuItem addItem = menu.findItem(2131297315);
        optionsItem.setShowAsAction(5);
        addItem.setShowAsAction(5);
        openItem.setShowAsAction(5);
        searchItem.setShowAsAction(13);
        searchItem.setOnActionExpandListener(new SearchMenuActionListener(this, 2));
        // If friendsList has not loaded yet, the suggestions start empty; refreshList rebuilds
        // them later.
        ArrayList names = new ArrayList();
        if (this.friendsList != null)
        {
            Iterator friendIterator = this.friendsList.iterator();
            while (friendIterator.hasNext())
            {
                FbFriendsInfoBean fbFriendsInfoBean = (FbFriendsInfoBean)friendIterator.next();
                names.add(fbFriendsInfoBean.getName());
            }
        }
        ArrayAdapter namesAdapter = new ArrayAdapter(this.getActivity(), android.R.layout.simple_list_item_1, names);
        this.searchView.setAdapter(namesAdapter);
        this.searchView.setOnItemClickListener(new ItemClickDispatcher(3, this));
        this.searchView.setOnEditorActionListener(new EditorActionDispatcher(this, 3));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(2131492945, container, false);
        // The host activity must implement ActionListener, or this cast throws ClassCastException.
        this.actionListener = (ActionListener)this.getActivity();
        this.preferences = this.getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        this.listView = ((ListView) this.rootView.findViewById(2131297086));
        // ListView shows this empty view whenever its adapter is null or empty, which is what
        // setAdapter(null) elsewhere relies on.
        this.listView.setEmptyView(this.rootView.findViewById(2131297369));
        this.rootView.findViewById(2131297370).setOnClickListener(new ViewClickListener(4, this));
        return this.rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // Every item, including ids not matched here, is reported as handled by returning true.
        if (itemId == 2131296895)
        {
            showOptionsDialog();
        }
        else if (itemId == 2131297027)
        {
            this.actionListener.showEventScreen(28, null);
            this.getActivity().overridePendingTransition(2130772029, 2130772030);
        }
        else if (itemId == 2131297315)
        {
            Bundle bundle = new Bundle();
            // Only the stored MyFBId and MyFBName are passed; the other event fields go in as
            // empty strings.
            bundle.putString("MyFBId", this.preferences.getString("MyFBId", ""));
            bundle.putString("MyFBName", this.preferences.getString("MyFBName", ""));
            bundle.putString("name", "");
            bundle.putString("targetID", "");
            bundle.putString("username", "");
            bundle.putString("pic", "");
            bundle.putString("type", "");
            bundle.putString("event_type", "");
            this.actionListener.showEventScreen(27, bundle);
            this.getActivity().overridePendingTransition(2130772010, 2130772026);
        }
        return true;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // onViewCreated runs first and normally stores today's date under this key, and apply()
        // updates the in-memory preferences at once, so this branch runs only when that key is
        // still empty.
        if (this.preferences.getString("SORTDATA_DATE", "").equalsIgnoreCase("")) {
            // run() is called directly, so the task runs on this thread and finishes before
            // refreshList.
            new SyncTask(this,0).run();
            refreshList();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        try
        {
            // Analytics failures are caught and logged so they cannot stop the screen from
            // starting.
            AnalyticsApplication.trackScreen(this.getActivity(), "SpecialDaysMainFragment");
        }

        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stores the window size in static fields of IClassConstants for other code to read.
        IClassConstants.sScreenHeight = displayMetrics.heightPixels;
        IClassConstants.sScreenWidth = displayMetrics.widthPixels;
        try {
            BaseBundle dateBundle = ReminderUtil.getCurrentDateTimeBundle();
            // Builds a date key without zero padding, e.g. year 2024 with bundle month 2 and day 9
            // gives "2024-3-9".
            String str = dateBundle.getInt("CurrentYear") + "-" + (1 + dateBundle.getInt("CurrentMonth")) + "-" + dateBundle.getInt("CurrentDay");
            // A key that differs from today's runs SyncTask mode 0 and saves the new key, which
            // limits this branch to once per day; on the same day, the cached list is deserialized
            // instead.
            if (!this.preferences.getString("SORTDATA_DATE", "").equalsIgnoreCase(str)) {
                new SyncTask(this,0).run();
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.putString("SORTDATA_DATE", str);
                editor.apply();
            }
            else {
                try {
                    this.friendsList = ((ArrayList) AppUtils.deserialize(this.preferences.getString("Sorted_FBFbFriendsInfo", null)));
                }
                catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // SyncTask mode 0 runs again whenever friendsList is still null at this point,
            // whichever branch ran above.
            if (this.friendsList == null) {
                new SyncTask(this, 0).run();
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        // Mode 2 runs only for a non-empty list; otherwise the null adapter makes the empty view
        // appear.
        if ((this.friendsList != null) && (this.friendsList.size() != 0)) {
            new SyncTask(this,2).run();
        } else {
            this.listView.setAdapter(null);
        }
    }

    public final void showOptionsDialog()
    {
        this.optionsDialog = new Dialog(this.getActivity());
        // requestWindowFeature has to come before setContentView, or Android throws when it adds
        // the content.
        this.optionsDialog.requestWindowFeature(1);
        AppUtils.setupDialogWindow(this.optionsDialog);
        this.optionsDialog.setContentView(2131492894);
        RelativeLayout firstLayout = (RelativeLayout)this.optionsDialog.findViewById(2131297229);
        RelativeLayout secondLayout = (RelativeLayout)this.optionsDialog.findViewById(2131296995);
        RelativeLayout thirdLayout = (RelativeLayout)this.optionsDialog.findViewById(2131296971);
        TextView textView = (TextView)this.optionsDialog.findViewById(2131297153);
        ((ImageView)this.optionsDialog.findViewById(2131296988)).setOnClickListener(new SpecialDaysClickListener(this, 0));
        textView.setOnClickListener(new SpecialDaysClickListener(this, 1));
        firstLayout.setOnClickListener(new SpecialDaysClickListener(this, 2));
        thirdLayout.setOnClickListener(new SpecialDaysClickListener(this, 3));
        secondLayout.setOnClickListener(new SpecialDaysClickListener(this, 4));
        this.optionsDialog.getWindow().getAttributes().windowAnimations = 2131951628;
        this.optionsDialog.show();
    }

    public final void showChoiceDialog(FragmentActivity activity, String title, String[] choices, int selection)
    {
        D3.g_2 dialogBuilder = new D3.g_2(activity);
        ((h.d_2)dialogBuilder.c).f = title;
        // The positive button's listener gets the choices array and the preselected index; the
        // negative button uses DialogDismissListener with code 8.
        DaySelectListener daySelectListenerHolder = new DaySelectListener(this, choices, selection);
        dialogBuilder.j(activity.getResources().getString(2131886806), daySelectListenerHolder);
        dialogBuilder.h(activity.getResources().getString(2131886402), new DialogDismissListener(8));
        dialogBuilder.a().show();
    }

    @Override
    public final k0.b_2 g(int loaderId)
    {
        // Only id 10 produces a result, and only while attached to an activity; every other case
        // returns null.
        if (loaderId == 10)
        {
            Uri uri = ContactsContract.Data.CONTENT_URI;
            // The projection names data1 three times; e() looks up data1 by name, display_name,
            // contact_id and data2.
            String[] projection = new String[6];
            projection[0] = "display_name";
            projection[1] = "data1";
            projection[2] = "contact_id";
            projection[3] = "data2";
            projection[4] = "data1";
            projection[5] = "data1";
            String[] selectionArgs = new String[1];
            // The single selection argument is the MIME type of contact event rows.
            selectionArgs[0] = "vnd.android.cursor.item/contact_event";
            if (this.getActivity() != null)
                return new k0.c_2(this.getActivity(), projection, selectionArgs);
        }
        return null;
    }

    @Override
    public final void e(Object data)
    {
        Cursor cursor = (Cursor) data;
        // The list is rebuilt from scratch for every cursor delivered here.
        this.friendsList = new ArrayList<>();
        int dateIndex = cursor.getColumnIndex("data1");
        while (cursor.moveToNext()) {
            // For these rows, data1 holds the event date text and data2 holds the event type code.
            String eventDate = cursor.getString(dateIndex);
            String name = cursor.getString(cursor.getColumnIndex("display_name"));
            String contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
            String eventType = cursor.getString(cursor.getColumnIndex("data2"));
            // Also reached with a null activity, because the activity check comes on the following
            // lines.
            String email = AppUtils.getContactEmail(this.getActivity(), contactId);
            Context context = this.getActivity();
            String phoneNumber;
            if ((context != null) && (contactId != null) && (!contactId.equalsIgnoreCase("")))
            {
                phoneNumber = "";
                Cursor phoneCursor = null;
                try
                {
                    // Takes the first phone number found for the contact; a query failure or a
                    // null value both leave the number as "", and the finally block closes the
                    // cursor on every path.
                    phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] { "data1" }, "contact_id=?", new String[] { contactId }, null);
                    if ((phoneCursor != null) && (phoneCursor.moveToFirst()))
                        phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow("data1"));
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    phoneNumber = "";
                }
                finally
                {
                    if ((phoneCursor != null) && (!phoneCursor.isClosed()))
                        phoneCursor.close();
                }
                if (phoneNumber == null)
                    phoneNumber = "";
            }
            else
            {
                phoneNumber = "";
            }
            String photoUri;
            // The photo lookup returns null when the contact has no photo row, and the picture URL
            // is then stored as "".
            if (this.getContactPhotoUri(contactId) != null)
                photoUri = this.getContactPhotoUri(contactId).toString();
            else
                photoUri = "";
            if (email == null)
                email = "";
            // Rows without a date or with an unparseable date are skipped with continue.
            if ((eventDate == null) || (eventDate.equalsIgnoreCase("")))
                continue;
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String formattedDate;
            try
            {
                formattedDate = formatDate(eventDate, outputFormat);
            }
            catch (Exception exception)
            {
                Toast.makeText(getActivity(), getActivity().getString(2131886377), Toast.LENGTH_LONG).show();
                // A runtime exception from formatDate shows a toast and returns from e(), so the
                // rows after it, the sync status, the background task and the dialog dismissal
                // below do not run.
                return;
            }
            if ((formattedDate == null) || (formattedDate.equalsIgnoreCase("")))
                continue;
            if (formattedDate.contains("-"))
            {
                // "1990-05-21" splits into year 1990, month 5 and day 21, because parseInt drops
                // leading zeros; the stored birthday then reads "21-5-1990", day first.
                this.birthYear = Integer.parseInt(formattedDate.substring(0, formattedDate.indexOf("-")));
                String monthAndDay = formattedDate.substring(1 + formattedDate.indexOf("-"));
                this.birthMonth = Integer.parseInt(monthAndDay.substring(0, monthAndDay.indexOf("-")));
                this.birthDay = Integer.parseInt(monthAndDay.substring(1 + monthAndDay.indexOf("-")));
            }
            try
            {
                System.out.println(formattedDate + "==name==" + name + "====mEmailID==>" + email);
                this.friendInfo = new FbFriendsInfoBean();
                this.friendInfo.setUser_id(contactId);
                this.friendInfo.setName(name);
                this.friendInfo.setUsername(email);
                if (photoUri != null)
                    this.friendInfo.setPicUrl(photoUri);
                else
                    this.friendInfo.setPicUrl("default");
                // The reminder time comes from preferences, with "08:00 AM" as the default.
                String reminderTime = this.preferences.getString("notificationTime", "08:00 AM");
                this.friendInfo.setType("phonebook");
                // A type of "1" is labelled anniversary and any other value is labelled birthday;
                // a null type throws here, the catch below logs it, and the row is dropped.
                if (eventType.equalsIgnoreCase("1"))
                    this.friendInfo.setEvent_type("anniversary");
                else
                    this.friendInfo.setEvent_type("birthday");
                this.friendInfo.setReminder_time(reminderTime);
                this.friendInfo.setStatus("active");
                this.friendInfo.setMonth(this.birthMonth);
                this.friendInfo.setDay(this.birthDay);
                this.friendInfo.setBirthday(this.birthDay + "-" + this.birthMonth + "-" + this.birthYear);
                // The email entry is added first and the phone entry is appended to the same list,
                // so a contact has at most two entries, in email-then-phone order.
                if (!email.equalsIgnoreCase(""))
                {
                    ArrayList<DefaultSettings> contactList = new ArrayList<>();
                    DefaultSettings emailContact = new DefaultSettings();
                    emailContact.second = "email";
                    emailContact.third = email;
                    contactList.add(emailContact);
                    this.friendInfo.setPersonContactArray(contactList);
                }
                if (!phoneNumber.equalsIgnoreCase(""))
                {
                    ArrayList<DefaultSettings> personContactArray = this.friendInfo.getPersonContactArray();
                    if (personContactArray == null)
                        personContactArray = new ArrayList<>();
                    DefaultSettings phoneContact = new DefaultSettings();
                    phoneContact.second = "phone_number";
                    phoneContact.third = phoneNumber;
                    personContactArray.add(phoneContact);
                    this.friendInfo.setPersonContactArray(personContactArray);
                }
                this.friendsList.add(this.friendInfo);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }

        // The sync status is recorded only when at least one row produced a friend.
        if (this.friendsList != null && getActivity() != null && this.friendsList.size() > 0 && getActivity() != null) {
            this.preferences = this.getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            PreferenceUtil.saveString(this.preferences, "syncStatus", "phonebookSync");
        }
        if (getActivity() != null) {
            // BackgroundTask mode 3 starts on a new single-thread executor whether or not any
            // friends were found.
            BackgroundTask fetchFacebookFriendsAsyncTask = new BackgroundTask(this, 3, getActivity());
            Executors.newSingleThreadExecutor().execute(fetchFacebookFriendsAsyncTask);
        }
        h.h_2 dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void b() {
        try {
            if (getActivity() == null) {
                return;
            }

            // Returns early when detached; a NullPointerException from this call chain is caught
            // and logged.
            j0.b_2.a(getActivity()).e(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public static final int DEFAULT_FLAG = 0;

    public final Uri getContactPhotoUri(String contactId) {
        try {
            // Checks for a photo data row for the contact; without one the method returns null and
            // no photo URI is built.
            Cursor photoCursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "contact_id=? AND mimetype='vnd.android.cursor.item/photo'", new String[] { contactId }, null);
            if (photoCursor == null) {
                return null;
            }
            if (!photoCursor.moveToFirst()) {
                photoCursor.close();
                return null;
            }
            photoCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Builds the contact's photo sub-path, e.g. id 42 gives the Contacts content URI followed
        // by /42/photo.
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));

        return Uri.withAppendedPath(contactUri, "photo");
    }
}
