/*
 * Holds two untyped collaborators and implements several unrelated callback interfaces. Each
 * method casts primary and secondary to the types it needs and forwards the work to them. The work
 * includes compressed writing, reminder and snooze alarm scheduling, a task continuation,
 * reporting ad load failures, preference reads and writes on a work database, action-mode
 * callbacks, parsing constraint XML, failing pending results and building a view-model provider.
 * The pair stored decides which methods can be used: calling a method on a holder built for
 * another purpose fails with ClassCastException.
 */
package app.reminder.util;

import app.reminder.ReminderHelper;
import app.reminder.ReminderOccurrences;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;
import android.view.ActionMode;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao;

import com.LorneTia.Beans.ReminderRecord;
import com.LorneTia.Services.ReminderAlarms;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.measurement.C_2;
import com.google.android.gms.internal.play_billing.m1_2;
import com.google.api.client.util.z_2;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.zip.GZIPOutputStream;

import mediation.AdapterHolder;
import mediation.ClientConfig;
import mediation.MediationListener;

import menu.ActionMenu;
import menu.MenuWrapper;

import org.xmlpull.v1.XmlPullParserException;

import inject.CreationExtras;
import inject.CreationExtrasHolder;
import inject.FactoryProvider;
import inject.InstanceProvider;
import inject.ViewModelFactory;
import inject.Preconditions;

import tasks.ProgressHolder;
import tasks.TaskContinuation;
import tasks.TaskResult;

import worker.ActionRunnable;
import worker.EventData;
import worker.TaskExecutor;

import listeners.DataListener;

import app.holder.ValueHolder;
import callbacks.ActivityResultHandler;
import app.runners.ListViewInfoRunnable;

import viewcompat.ViewCompat;
import viewcompat.ViewGroupCompat;
import viewcompat.ViewPropertyAnimatorCompat;

import viewmodel.ViewModelProvider;

import remote.BackupClient;
import remote.ErrorHandlers;
import remote.LoadError;
import remote.ResultHandlers;

import app.playapi.ApiException;

import actionmode.ActionModeHolder;
import logging.AdLog;
import modes.ActionModeHandle;
import modes.ActionModeWrapper;
import popup.PopupDelegate;
import popup.AnimatorEndListener;
import collection.MenuCache;

import constraint.ConstraintInfo;
import constraint.ConstraintCustomizer;
import constraint.ConstraintSet;

import sqlite.StatementHolder;
import streams.NoCloseOutputStream;

public final class DelegatingHolder implements TaskContinuation, app.reminder.AlarmScheduler, C_2, DataListener, InstanceProvider, z_2
{
	/**
	 * Their meaning depends on the method called, since each method casts both fields to its own
	 * expected types.
	 */
	public Object primary;
	public Object secondary;

	/**
	 * Stores the two collaborators in argument order; the three-argument constructor takes them
	 * the other way round.
	 */
	public DelegatingHolder(Object obj, Object obj2)
	{
		this.primary = obj;
		this.secondary = obj2;
	}

	// Counts the full groups of the given size among count items.
	public static int countFullGroups(int count, int size)
	{
		// Worked example with count 7 and size 3: ret runs 1,2,3 (first group, reset), then 1,2,3
		// (second group, reset), then 1, so the method returns 2 and the trailing partial group is
		// not counted.
		int ret = 0, tmpHeight = 0;
		for (int i = 0; i < count; i++)
		{
			if (++ret == size)
			{
				tmpHeight++;
				ret = 0;
			} else if (ret > size)
			{
				tmpHeight++;
				ret = 1;
			}
		}
		if (ret + 1 > size)
		{
			tmpHeight++;
		}
		return tmpHeight;
	}

	/**
	 * GZIP-compresses whatever the primary writer produces into stream.
	 */
	@Override
	public final void c(OutputStream stream) throws IOException
	{
		((ClientConfig) this.secondary).getClass();
		// The getClass call on secondary above throws NullPointerException if secondary is null,
		// or ClassCastException if it is not a ClientConfig, before any byte is written.
		NoCloseOutputStream noCloseOutputStream = new NoCloseOutputStream(stream);
		GZIPOutputStream gzipStream = new GZIPOutputStream(noCloseOutputStream);
		((z_2) this.primary).c(gzipStream);
		// Closing the GZIP stream finishes the compressed data and writes its trailer, then closes
		// the NoCloseOutputStream wrapper beneath it rather than stream itself.
		gzipStream.close();
	}

	/**
	 * Re-arms a pending snooze for alarm id. When a snooze row exists, the bundle is rewritten as
	 * a snoozed occurrence and scheduled at the snooze deadline; with no row the method returns
	 * without touching the bundle.
	 */
	@Override
	public final void schedule(Context context, int id, Bundle alarmIntent)
	{
		ReminderDatabase.openDatabase(context);
		ReminderRecord snoozeByAlarm = ReminderRepository.getSnoozeByAlarm(id);
		if (snoozeByAlarm != null)
		{
			// The bundle is filled before the overdue check, so the caller's bundle carries the
			// snooze values even when the snooze is dropped.
			alarmIntent.putString("REMINDER_DATE", snoozeByAlarm.snoozeTime);
			alarmIntent.putString("REMINDER_TIME", snoozeByAlarm.snoozeInterval);
			alarmIntent.putString("STATUS", "Snoozed");
			alarmIntent.putInt("SNOOZE_REPEAT", 1);
			long snoozeFireAt = ReminderOccurrences.resolveSnoozeDeadline(context, snoozeByAlarm);
			// A snooze more than 30 minutes overdue is dropped instead of rescheduled
			if (snoozeFireAt < System.currentTimeMillis() - 1800000L)
			{
				// Example: a deadline 40 minutes ago falls below now minus 1,800,000 ms and is
				// dropped, while one 10 minutes ago is still scheduled. Dropping cancels the
				// snooze occurrence, deletes its row and resets the status to OVERDUE when REPEAT
				// is Once (any case), and to ACTIVE otherwise.
				ReminderOccurrences.cancelOccurrence(id, context, "snooze");
				ReminderDatabase.openDatabase(context);
				ReminderDatabase.database.delete("SnoozeManagerTabel", "alarm_id=" + id, null);
				new ReminderRepository(context, 0)
						.updateReminderStatus(
								"Once".equalsIgnoreCase(alarmIntent.getString("REPEAT")) ? "OVERDUE" : "ACTIVE",
								id);
				return;
			}
			// A FAILED result becomes an IllegalStateException carrying the alarm id; any other
			// result counts as success.
			if (ReminderOccurrences.scheduleReminder(context, alarmIntent, snoozeFireAt,
					"snooze") == ReminderAlarms.ScheduleResult.FAILED)
			{
				throw new IllegalStateException(m1_2.g("Snooze registration failed: ", id));
			}
		}
	}

	/**
	 * Replaces the notification keyed by the secondary string with argument, then returns the same
	 * primary helper so that calls can be chained.
	 */
	@Override
	public final NotificationHelper e(com.google.android.gms.internal.measurement.o_2 argument) {
		((NotificationHelper) this.primary).replaceNotification((String) this.secondary, argument);
		return (NotificationHelper) this.primary;
	}

	@Override
	public final void cancel() {
		ReminderHelper.scheduleBirthdayAlarm((Context) this.primary, (SharedPreferences) this.secondary);
	}

	/**
	 * Returns the task unchanged if it failed, or if its result bundle is null or lacks the
	 * google.messenger key. Otherwise it sends the secondary bundle through the client and returns
	 * that new task, which has its completion listener attached.
	 */
	@Override
	public final Object continueWithTask(TaskResult task) {
		BackupClient client = (BackupClient) this.primary;
		client.getClass();
		if (!task.isSuccessful()) {
			return task;
		}
		BaseBundle bundle = (Bundle) task.getResult();
		if (bundle != null && bundle.containsKey("google.messenger")) {
			return client.sendBundle((Bundle) this.secondary).addOnCompleteListener(ResultHandlers.DIRECT, ErrorHandlers.IGNORE);
		}
		return task;
	}

	/**
	 * Logs the error, then reports it to the listener in three steps: the response, then the
	 * failure with its message and code, then the bare code.
	 */
	@Override
	public final void onLoadFailed(LoadError loadError) {
		MediationListener mediationListener = (MediationListener) this.primary;
		String canonicalName = ((AdapterHolder) this.secondary).adapter.getClass().getCanonicalName();
		int code = loadError.code;
		String message = (String) loadError.message;
		// A RemoteException from any notify call skips the calls that remain and is only logged.
		try {
			AdLog.warn(canonicalName + "failed to load mediation ad: ErrorCode = " + code + ". ErrorMessage = " + message + ". ErrorDomain = " + ((String) loadError.domain));
			mediationListener.notifyResponse(loadError.toResponse());
			mediationListener.notifyFailure(message, code);
			mediationListener.notifyError(code);
		} catch (RemoteException e) {
			AdLog.error("", e);
		}
	}

	/**
	 * Reads one long preference by key and returns null when no row matches or when the stored
	 * value is SQL NULL.
	 */
	public Long getLongPreference(String key)
	{
		StatementHolder statement = StatementHolder.acquire("SELECT long_value FROM Preference where `key`=?", 1);
		statement.bindString(key, 1);
		WorkDatabase workDatabase = (WorkDatabase_Impl) this.primary;
		// The main-thread check runs before the query, so calling this on the main thread fails
		// without touching the database.
		workDatabase.assertNotMainThread();
		Cursor cursor = workDatabase.query((androidx.sqlite.db.SupportSQLiteQuery) statement);
		try
		{
			Long value = null;
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				value = Long.valueOf(cursor.getLong(0));
			}
			return value;
		}
		finally
		{
			// The cursor and the acquired statement are both released here, even when reading
			// throws.
			cursor.close();
			statement.release();
		}
	}

	/**
	 * Inserts through the secondary DAO inside a transaction on the primary database.
	 */
	public void insertPreference(Preference preference)
	{
		WorkDatabase workDatabase = (WorkDatabase_Impl) this.primary;
		workDatabase.assertNotMainThread();
		workDatabase.beginTransaction();
		try
		{
			((PreferenceDao) this.secondary).insertPreference(preference);
			// The transaction is marked successful only after the insert returns. If the insert
			// throws, endTransaction runs without this mark and the insert is rolled back.
			workDatabase.setTransactionSuccessful();
		}
		finally
		{
			workDatabase.endTransaction();
		}
	}

	/**
	 * Primary must be a SparseIntArray, which is what the int constructor creates for mode 11.
	 */
	public void clearEntries() {
		((SparseIntArray) this.primary).clear();
	}

	/**
	 * Schedules the main occurrence at the calendar's instant in epoch milliseconds; a FAILED
	 * result becomes an IllegalStateException carrying the id.
	 */
	@Override
	public final void scheduleAt(Context context, int id, Bundle bundle, Calendar calendar) {
		if (ReminderOccurrences.scheduleReminder(context, bundle, calendar.getTimeInMillis(), "main")
				== ReminderAlarms.ScheduleResult.FAILED) {
			throw new IllegalStateException(m1_2.g("Alarm registration failed: ", id));
		}
	}

	/**
	 * Tears down an action mode in a fixed order. The app callback is told first, with the mode
	 * wrapped. Then the pending popup dismissal is unhooked, the anchor view fades out, the mode
	 * reference is cleared, and the delegate is notified last.
	 */
	public final void finishActionMode(ActionModeHandle actionMode) {
		ActionModeHolder actionModeHolder = (ActionModeHolder) this.primary;
		ActionModeWrapper wrapper = actionModeHolder.wrap(actionMode);
		((ActionMode.Callback) actionModeHolder.callback).onDestroyActionMode(wrapper);
		PopupDelegate delegate = (PopupDelegate) this.secondary;
		if (delegate.popupView != null) {
			// Removes the pending dismiss runnable so that it cannot fire after the mode has
			// ended.
			delegate.window.getDecorView().removeCallbacks(delegate.dismissRunnable);
		}
		if (delegate.anchorView != null) {
			ViewPropertyAnimatorCompat current = delegate.animator;
			// Any running animation is cancelled before the fade, so two animators never drive the
			// anchor view at once. The new animator is stored so that a later call can cancel it.
			if (current != null) {
				current.cancel();
			}
			ViewPropertyAnimatorCompat fadeAnimator = ViewCompat.animate(delegate.anchorView);
			fadeAnimator.alpha(0.0f);
			delegate.animator = fadeAnimator;
			fadeAnimator.setListener(new AnimatorEndListener(2, this));
		}
		delegate.actionMode = null;
		ViewGroup viewGroup = delegate.decorGroup;
		WeakHashMap animatorMap = ViewCompat.tags;
		ViewGroupCompat.suppressLayout(viewGroup);
		delegate.onActionModeFinished();
	}

	/**
	 * Suppresses layout on the decor group, then passes the prepare call to the app callback with
	 * the mode and the menu both wrapped.
	 */
	public final boolean prepareActionMode(ActionModeHandle actionMode, ActionMenu menu) {
		ViewGroup decorGroup = ((PopupDelegate) this.secondary).decorGroup;
		WeakHashMap animatorMap = ViewCompat.tags;
		ViewGroupCompat.suppressLayout(decorGroup);
		ActionModeHolder actionModeHolder = (ActionModeHolder) this.primary;
		ActionModeWrapper wrapper = actionModeHolder.wrap(actionMode);
		MenuCache menus = (MenuCache) actionModeHolder.menus;
		// Wrappers are cached per menu, so repeated prepares for the same menu reuse one
		// MenuWrapper instead of creating a new one each time.
		Menu menu2 = (Menu) menus.get(menu);
		if (menu2 == null) {
			menu2 = new MenuWrapper((Context) actionModeHolder.context, menu);
			menus.put(menu, menu2);
		}
		return ((ActionMode.Callback) actionModeHolder.callback).onPrepareActionMode(wrapper, menu2);
	}

	/**
	 * Hands the event to the executor. Result code 0 passes the event's result along, and any
	 * other code is passed on by itself; both paths give the primary callback to the runnable.
	 */
	public final void onEvent(EventData event) {
		int resultCode = event.resultCode;
		TaskExecutor executor = (TaskExecutor) this.secondary;
		ActivityResultHandler callback = (ActivityResultHandler) this.primary;
		if (resultCode == 0) {
			executor.execute(new ListViewInfoRunnable(callback, 18, event.result));
		} else {
			executor.execute(new ActionRunnable(callback, resultCode, 0));
		}
	}

	/**
	 * Finds the first id attribute, parses the constraint XML that follows into a ConstraintSet
	 * and stores it in the secondary SparseArray under that id. An element with no id attribute
	 * stores nothing.
	 */
	public void parseConstraintSet(Context context, XmlResourceParser parser) {
		ConstraintSet constraintSet = new ConstraintSet();
		int attributeCount = parser.getAttributeCount();
		int i = 0;
		while (true) {
			if (i >= attributeCount) {
				break;
			}
			String attributeName = parser.getAttributeName(i);
			String attributeValue = parser.getAttributeValue(i);
			if (attributeName != null && attributeValue != null && "id".equals(attributeName)) {
				int viewId = -1;
				// A value with a slash is looked up by the name after its first slash as an id
				// resource in the app's package; for example, @+id/button looks up button.
				if (attributeValue.contains("/")) {
					String substring = attributeValue.substring(attributeValue.indexOf('/') + 1);
					viewId = context.getResources().getIdentifier(substring, "id", context.getPackageName());
				}
				// Otherwise the text after the first character is parsed as a number, so @12 gives
				// 12. A non-numeric tail throws NumberFormatException, which is not caught here,
				// and a one-character value keeps -1.
				if (viewId == -1) {
					if (attributeValue.length() > 1) {
						viewId = Integer.parseInt(attributeValue.substring(1));
					} else {
						Log.e("ConstraintLayoutStates", "error in parsing id");
					}
				}
				try {
					// The walk starts from the parser's current event rather than from a fresh
					// document.
					int eventType = parser.getEventType();
					ConstraintInfo constraintInfo = null;
					// 0 = start document, 1 = end document, 2 = start tag, 3 = end tag
					for (; eventType != 1; eventType = parser.next()) {
						if (eventType == 0) {
							parser.getName();
						} else if (eventType == 2) {
							String name = parser.getName();
							int tagType;
							switch (name) {
								case "Constraint":
									tagType = 0;
									break;
								case "ConstraintOverride":
									tagType = 1;
									break;
								case "Guideline":
									tagType = 2;
									break;
								case "Barrier":
									tagType = 3;
									break;
								case "PropertySet":
									tagType = 4;
									break;
								case "Transform":
									tagType = 5;
									break;
								case "Layout":
									tagType = 6;
									break;
								case "Motion":
									tagType = 7;
									break;
								case "CustomAttribute":
									tagType = 8;
									break;
								case "CustomMethod":
									tagType = 9;
									break;
								default:
									tagType = -1;
									break;
							}
							// Constraint, ConstraintOverride, Guideline and Barrier each start a
							// new ConstraintInfo, and only the override tag passes true. Guideline
							// then sets isGuidelineRelative, and Barrier sets guidelineEnd to 1.
							switch (tagType) {
								case 0:
									constraintInfo = ConstraintSet.fromAttributes(context, Xml.asAttributeSet(parser), false);
									break;
								case 1:
									constraintInfo = ConstraintSet.fromAttributes(context, Xml.asAttributeSet(parser), true);
									break;
								case 2:
									constraintInfo = ConstraintSet.fromAttributes(context, Xml.asAttributeSet(parser), false);
									constraintInfo.layout.isGuidelineRelative = true;
									break;
								case 3:
									constraintInfo = ConstraintSet.fromAttributes(context, Xml.asAttributeSet(parser), false);
									constraintInfo.layout.guidelineEnd = 1;
									break;
								// Child tags load into the open ConstraintInfo. A child tag
								// outside any open constraint throws RuntimeException with the
								// parser's line number.
								case 4:
									if (constraintInfo != null) {
										constraintInfo.propertySet.load(context, Xml.asAttributeSet(parser));
										break;
									} else {
										throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
									}
								case 5:
									if (constraintInfo != null) {
										constraintInfo.transform.load(context, Xml.asAttributeSet(parser));
										break;
									} else {
										throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
									}
								case 6:
									if (constraintInfo != null) {
										constraintInfo.layout.load(context, Xml.asAttributeSet(parser));
										break;
									} else {
										throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
									}
								case 7:
									if (constraintInfo != null) {
										constraintInfo.motion.load(context, Xml.asAttributeSet(parser));
										break;
									} else {
										throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
									}
								case 8:
								case 9:
									if (constraintInfo != null) {
										ConstraintCustomizer.parse(context, parser, constraintInfo.customAttributes);
										break;
									} else {
										throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
									}
								default:
									break;
							}
						} else if (eventType == 3) {
							// End tags are compared in lower case, so Constraint and constraint
							// close the same element.
							String endName = parser.getName().toLowerCase(Locale.ROOT);
							int endType;
							switch (endName) {
								case "constraintset":
									endType = 0;
									break;
								case "constraint":
									endType = 1;
									break;
								case "constraintoverride":
									endType = 2;
									break;
								case "guideline":
									endType = 3;
									break;
								default:
									endType = -1;
									break;
							}
							// A closing constraintset tag ends the walk early; otherwise the walk
							// stops at the end of the document.
							if (endType == 0) {
								break;
							}
							if (endType == 1 || endType == 2 || endType == 3) {
								// A closed constraint is stored under its own viewId and the open
								// info is cleared, so any later child tag needs a new start tag.
								constraintSet.constraints.put(constraintInfo.viewId, constraintInfo);
								constraintInfo = null;
							}
						}
					}
				} catch (XmlPullParserException e) {
					// Parse errors are only logged, and the set built so far is still stored
					// below.
					Log.e("ConstraintSet", "Error parsing XML resource", e);
				} catch (IOException e) {
					Log.e("ConstraintSet", "Error parsing XML resource", e);
				}
				((SparseArray) this.secondary).put(viewId, constraintSet);
				return;
			}
			i++;
		}
	}

	/**
	 * Fails the pending results and tasks with status: only entries whose flag is true, or every
	 * entry when force is set.
	 */
	public final void failPendingResults(boolean force, Status status) {
		Map pendingResults;
		Map pendingTasks;
		// Each map is copied while holding its own lock, as iterating a synchronized map requires.
		// The copies are walked outside the locks, so the failure calls run without holding them.
		synchronized (((Map) this.primary)) {
			pendingResults = new HashMap((Map) this.primary);
		}
		synchronized (((Map) this.secondary)) {
			pendingTasks = new HashMap((Map) this.secondary);
		}
		// Results are forced to fail only if they are not already ready; tasks get an ApiException
		// that wraps the same status.
		for (Map.Entry entry : (Set<Map.Entry>) pendingResults.entrySet()) {
			if (force || ((Boolean) entry.getValue()).booleanValue()) {
				((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
			}
		}
		for (Map.Entry entry : (Set<Map.Entry>) pendingTasks.entrySet()) {
			if (force || ((Boolean) entry.getValue()).booleanValue()) {
				((ProgressHolder) entry.getKey()).setError(new ApiException(status));
			}
		}
	}

	/**
	 * Builds a ViewModelProvider for the held Application, using a fresh factory from the
	 * secondary provider and empty creation extras; 24 is passed as given.
	 */
	@Override
	public final ViewModelProvider get() {
		Application application = (Application) ((ValueHolder) this.primary).value;
		ViewModelFactory factory = (ViewModelFactory) ((FactoryProvider) this.secondary).createFactory();
		CreationExtras creationExtras = CreationExtrasHolder.EMPTY;
		Preconditions.checkNotNull(creationExtras);
		return new ViewModelProvider(application, factory, creationExtras, 24);
	}

	/**
	 * Takes the pair in swapped order, secondary first; the flag only selects this overload and is
	 * not stored.
	 */
	public DelegatingHolder(Object secondary, Object primary, boolean reversed) {
		this.secondary = secondary;
		this.primary = primary;
	}

	/**
	 * Mode 11 creates two SparseIntArray containers for clearEntries. Any other value creates two
	 * synchronized weak-key maps for failPendingResults, whose entries disappear once their keys
	 * are no longer strongly reachable.
	 */
	public DelegatingHolder(int i) {
		switch (i) {
			case 11:
				this.primary = new SparseIntArray();
				this.secondary = new SparseIntArray();
				break;
			default:
				this.primary = Collections.synchronizedMap(new WeakHashMap());
				this.secondary = Collections.synchronizedMap(new WeakHashMap());
				break;
		}
	}

	/**
	 * Leaves both fields null, so they must be assigned before any method that casts them is
	 * called.
	 */
	public DelegatingHolder() {
	}
}
