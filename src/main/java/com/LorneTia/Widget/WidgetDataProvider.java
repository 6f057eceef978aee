/*
 * Supplies the rows of a home-screen list widget from reminders read through DataManipulator.
 * onCreate and onDataSetChanged both rebuild the shared reminders list via initData, which sorts
 * by date and time and keeps only reminders dated in the past or up to seven days ahead, giving
 * each a fixed color for its band. If nothing falls in that window, every loaded reminder is shown
 * with one fallback color instead. getViewAt then reads the date and time format preferences on
 * each call and binds one reminder's fields into a list_row view.
 */
package com.LorneTia.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.LorneTia.Beans.ReminderDataBean;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.ListSectionView.Item;
import com.LorneTia.database.DataManipulator;
import com.LorneTia.gen.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

@SuppressLint("NewApi")
public class WidgetDataProvider implements RemoteViewsService.RemoteViewsFactory{
	/**
	 * Filled only by initData; getCount and getViewAt index into it, so positions shift whenever
	 * it is rebuilt.
	 */
	public ArrayList<ReminderDataBean> reminders=new ArrayList<ReminderDataBean>();
	public  Context context=null;
	public String mSelectedDateFormat;
	public String mSelectedTimeFormat;
	public WidgetDataProvider(Context context, Intent intent){
		this.context=context;
	}
	@Override
	public void onCreate() {
		initData();
	}

	@Override
	public void onDataSetChanged() {
		initData();
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public int getCount() {
		// The null check is defensive, since the field is initialized and only ever cleared.
		return reminders==null ? 0 : reminders.size();
	}

	@Override
	public RemoteViews getViewAt(int position) {
		RemoteViews remoteView = new RemoteViews(context.getPackageName(),R.layout.list_row); 
		SharedPreferences pre = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// Read again for every row, so a changed preference shows on the next redraw without a
		// data reload.
		this.mSelectedDateFormat=pre.getString("selected_dateformat", "MMM dd, yyyy");
		this.mSelectedTimeFormat =pre.getString("Selected_TimeFormat", "12hr");
		// An out-of-range position, which can happen if the list shrank between getCount and this
		// call, yields a blank row rather than an exception.
		if(reminders==null || reminders.size()==0 || position<0 || position >= reminders.size())
			return remoteView; 
		Item item=reminders.get(position);
		
		if(!(item instanceof ReminderDataBean))
			return remoteView;
		
		ReminderDataBean cRow=(ReminderDataBean)item;
		
		CharSequence title=nullToEmpty(cRow.getTitle());
		String status=nullToEmpty(cRow.getStatus());
		String repeatType=nullToEmpty(cRow.getRepeat());
		String customEndDate=nullToEmpty(cRow.getCustomEnd_date());
		String date=nullToEmpty(cRow.getDate());
		String time=nullToEmpty(cRow.getTime());
		String customType=nullToEmpty(cRow.getCustomType());
		String customValue=nullToEmpty(cRow.getCustomValue());	
		// The status comparison ignores case; a snoozed item gets its status appended in an HTML
		// font tag, which Html.fromHtml turns into styled text.
		if(status.equalsIgnoreCase("Snoozed"))
		{
			String sTitle=title+"  <font color='red'>("+status+")"+"</font>";
			title=Html.fromHtml(sTitle);
		}
		else if(status.equalsIgnoreCase("OVERDUE"))
		{
			// An overdue status alone is not enough; the missed label is added only if the stored
			// date and time are already past.
			boolean val=ICommon.isReminderDateTimePast(date, time);
			if(val)
			{
				String sTitle=title+"  <font color='red'>("+context.getResources().getString(R.string.missed)+")"+"</font>";
				title=Html.fromHtml(sTitle);
			}
		}
		remoteView.setTextViewText(R.id.uTitle, title);
		String strDate="";
		// A reminder without a custom end date shows one date; otherwise it shows a range. The
		// start date is parsed as dd-MM-yyyy but the end date as yyyy-MM-dd, so the two stored
		// fields use different layouts.
		if(customEndDate.equalsIgnoreCase(""))
			strDate=parseDate(date, "dd-MM-yyyy",mSelectedDateFormat);
		else
			strDate=parseDate(date, "dd-MM-yyyy",mSelectedDateFormat)+" to "+parseDate(customEndDate, "yyyy-MM-dd",mSelectedDateFormat);	
		remoteView.setTextViewText(R.id.uDateText, strDate);
		remoteView.setInt(R.id.uHeadingTxt, "setBackgroundColor", ((ReminderDataBean)reminders.get(position)).getTaskColor());
		// Only the exact value 24hr, ignoring case, shows the stored time unchanged; any other
		// preference value goes through the 12-hour conversion.
		if("24hr".equalsIgnoreCase(mSelectedTimeFormat))			
			remoteView.setTextViewText(R.id.uTimeText, time);
		else			
			remoteView.setTextViewText(R.id.uTimeText, ICommon.Time12hrConversion(time));
		try {			
			if(repeatType.equalsIgnoreCase("Custom"))
			{
				if(customType.equalsIgnoreCase("Weekdays"))
				{
					// customValue holds comma-separated day numbers; blanks are skipped, and the
					// remaining names are joined with commas. A non-numeric entry throws
					// NumberFormatException, which the outer catch absorbs, leaving the repeat
					// text unset.
					ArrayList<String> listdays=ICommon.CommaSeparatedList(customValue);
					String strdays="";
					for(int i=0;i<listdays.size();i++)
					{
						if(!isNullOrEmpty(listdays.get(i)))
						{
							if(strdays.length()==0)
								strdays=ICommon.CheckWeekDaysName(context,Integer.parseInt(listdays.get(i)));
							else
								strdays=strdays+","+ICommon.CheckWeekDaysName(context,Integer.parseInt(listdays.get(i)));
						}									
					}				 
					remoteView.setTextViewText(R.id.uRepeatText, ""+strdays);		
				}
				else
					remoteView.setTextViewText(R.id.uRepeatText, ""+customValue+ICommon.CheckRepeatLable(context,customType,customValue));
			}
			else
			{
				if(repeatType.equalsIgnoreCase("NoteWithDate"))
				{
					// Notes with a date hide the whole time and repeat block and return before it
					// is made visible below.
					remoteView.setViewVisibility(R.id.uTimeRepeatLayout, View.GONE);
					return remoteView;
				}
				else
				{
				remoteView.setTextViewText(R.id.uRepeatText, ""+repeatType);
				}
			}
			// Reached only when no exception occurred, so a failed repeat label leaves the block
			// at the layout's own visibility.
			remoteView.setViewVisibility(R.id.uTimeRepeatLayout, View.VISIBLE);
		}catch (Exception e) {
			e.printStackTrace();
		}		
		return remoteView;
	}

	@Override
	public RemoteViews getLoadingView() { 
		// Returning null makes the widget host use its default loading view.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1; 
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions and hasStableIds is false, because the list is re-sorted and
		// refiltered on every refresh.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	public static String nullToEmpty(String text) 
	{
		return (text == null) ? "" : text;
	}
	/**
	 * Returns an empty string for blank input or text that does not match fromType. The output
	 * pattern is toType prefixed with an abbreviated weekday and a comma, using the default
	 * locale.
	 */
	private String parseDate(String datestring,String fromType,String toType)
	{
		if(isNullOrEmpty(datestring))
		return "";
		DateFormat df =new SimpleDateFormat(fromType,Locale.getDefault());
		Date myDate=null;
		try {
			myDate = df.parse(datestring);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(myDate==null)
			return "";
		DateFormat formatter = new SimpleDateFormat("EEE, "+toType,Locale.getDefault());
		String da =formatter.format(myDate);
		return da;
	}
	/**
	 * Clears the list first, so a database with no active tasks leaves the widget empty. Today,
	 * tomorrow, the day after and today plus eight days are formatted as dd-MM-yyyy strings to be
	 * compared with each reminder's date.
	 */
	private void initData(){
		reminders.clear();
		ArrayList<ReminderDataBean> list1=new ArrayList<ReminderDataBean>();
		DataManipulator dm=new DataManipulator(context);
		ArrayList<ReminderDataBean> list=dm.SelectActiveTasksForWidget();
		dm.close();
		Calendar cal=Calendar.getInstance();
		DateFormat df=new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH);
		cal.add(Calendar.DATE, 0);
		String today=df.format(cal.getTime());		
		Calendar cal1=Calendar.getInstance();
		cal1.add(Calendar.DATE, 1);
		String tomorrow=df.format(cal1.getTime()); 
		Calendar cal2=Calendar.getInstance();
		cal2.add(Calendar.DATE, 2);
		String dayAfterTomorrow=df.format(cal2.getTime()); 
		Calendar cal3=Calendar.getInstance();
		cal3.add(Calendar.DATE, 8);
		String week=df.format(cal3.getTime());

		if(list==null || list.size()==0)
			return;

		// Sorting before filtering keeps the widget rows in chronological order.
		SortArrayInfo(list);				
		for(ReminderDataBean item:list)
		{	
			String date=safeString(item.getDate());  // default date format is dd-MM-yyyy
			if(isNullOrEmpty(date))
				continue;

			Calendar calcurdate=ICommon.DateCalObject(today);
			Calendar caldate=ICommon.DateCalObject(date);
			Calendar caldayaftertoday=ICommon.DateCalObject(dayAfterTomorrow);
			Calendar calweek=ICommon.DateCalObject(week);

			if(calcurdate==null ||caldate==null || caldayaftertoday==null || calweek==null )
				continue;

			String colorHexa;
			// Bands: earlier than today, today, tomorrow, then the day after tomorrow through
			// today plus seven days. A reminder dated exactly eight days out fails the strict
			// before check and is skipped, as is anything later.
			if(caldate.before(calcurdate)){
				colorHexa="#FF2222";
			}else if(date.equalsIgnoreCase(today)){	
				colorHexa="#FF4444";
			}else  if(date.equalsIgnoreCase(tomorrow) ){			
				colorHexa="#FFBB33";
			}else  if(dayAfterTomorrow.equalsIgnoreCase(date) 
					|| (caldate.after(caldayaftertoday) && caldate.before(calweek))){			
				colorHexa="#2196F3";
			}else			
				continue;

			int color=Color.parseColor(colorHexa);								
			item.setTaskColor(color);
			reminders.add(item);					
		}
		// Fallback: when no reminder falls in any band, all sorted reminders are shown with one
		// color.
		if(reminders.size()==0)
		{
			for(ReminderDataBean item:list)
			{
				int color=Color.parseColor("#99CC00");								
				item.setTaskColor(color);
				reminders.add(item);
			}
		}
	}
	public void SortArrayInfo(ArrayList<ReminderDataBean> ctaskinfor){		 
		Collections.sort(ctaskinfor, new Comparator<ReminderDataBean>() {
			// Both fields are joined into one dd-MM-yyyy HH:mm string. A missing or unparsable
			// value throws ParseException, and the comparator then treats the pair as equal.
			final SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");  //default date format is dd-MM-yyyy
			@Override
			public int compare(ReminderDataBean c1, ReminderDataBean c2) {
				try {					
					return timeFormat.parse(nullToEmpty(c1 == null ? "" : c1.getDate()) + " "+nullToEmpty(c1 == null ? "" : c1.getTime()))
							.compareTo(
									timeFormat.parse(nullToEmpty(c2 == null ? "" : c2
											.getDate())
											+ " "
											+ nullToEmpty(c2 == null ? "" : c2
													.getTime())));
				} catch (ParseException e) {
					return 0;
				}
			}
		});

	}
	private static String safeString(String s) {
		return s == null ? "" : s;
	}
	private static boolean isNullOrEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
