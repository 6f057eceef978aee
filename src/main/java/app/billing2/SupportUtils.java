/*
 * Static helpers used across the app, plus abstract hooks that subclasses implement. The helpers
 * fall into groups: one private preferences file holding a GCM key; alert dialogs built from
 * Bundle extras; binding of reminder log rows, whose layout stacks vertically at large font scales
 * or on narrow screens; argument checks, stream copying and null-tolerant equality; reading SQLite
 * foreign key and index metadata from cursors; and a class loader found once through a dedicated
 * thread. The only state the static helpers share is the two cached loader fields.
 */
package app.billing2;

import N4.DeferredTask;

import R.ViewAccessibilityProperty;
import R.ViewCompat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Birthday.ConfirmClickListener;
import com.LorneTia.Util.ReminderUtil;
import com.google.android.gms.internal.play_billing.H1_2;
import com.google.android.gms.internal.play_billing.I1_2;
import com.google.android.gms.internal.play_billing.N0_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.WeakHashMap;

import w.CompleterFuture;
import w.FutureCompleter;
import w.SettableResultFuture;

public abstract class SupportUtils {
    /**
     * Cached after the first non-null read in loadDynamiteClassLoader; while it is null, every
     * call reads it again.
     */
    public static ClassLoader dynamiteClassLoader = null;
    /**
     * The thread whose context class loader is read; it stays null, and the search is repeated,
     * when no thread could be found or created.
     */
    public static Thread loaderThread = null;

    /**
     * Removes only the GCM_KEY entry from the private GCM_PREF file; apply writes asynchronously,
     * and any exception is printed rather than thrown.
     */
    public static void clearGcmKey(FragmentActivity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("GCM_PREF", 0);
        try {
            sharedPreferences.edit().remove("GCM_KEY").apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity must also implement navigation.ActionListener, or the cast throws
     * ClassCastException. A TYPE of LISTVIEW_INFO, in any letter case, picks one pair of button
     * labels; any other TYPE, including a missing one, picks the default pair.
     */
    public static void showMessageDialog(FragmentActivity activity, Bundle bundle) {
        String string;
        String string2;
        navigation.ActionListener actionListener = (navigation.ActionListener) activity;
        String string3 = bundle.getString("TYPE");
        String string4 = bundle.getString("MESSAGE");
        if (string3 == null || !string3.equalsIgnoreCase("LISTVIEW_INFO")) {
            string = activity.getResources().getString(2131887202);
            string2 = activity.getResources().getString(2131886779);
        } else {
            string = activity.getResources().getString(2131887039);
            string2 = activity.getResources().getString(2131886579);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The positive listener gets the TYPE value and the whole bundle, so it can act on the
        // same extras that were used to build the dialog.
        builder.setMessage(string4).setPositiveButton(string, new ConfirmClickListener(string3, actionListener, bundle, activity)).setNegativeButton(string2, new app.alarm.dialogs.DialogDismissListener(12));
        builder.create().show();
    }

    /**
     * Adapts a DeferredTask to a CompleterFuture. The completer and the future are linked to each
     * other before the CompletionForwarder is registered, so the forwarder already sees a complete
     * pair when it runs.
     */
    public static CompleterFuture asFuture(DeferredTask deferred) {
        FutureCompleter completer = new FutureCompleter();
        completer.cancellationFuture = new SettableResultFuture();
        CompleterFuture future = new CompleterFuture(completer);
        completer.future = future;
        completer.tag = p0.DeferredFutureResolver.class;
        try {
            deferred.invokeOnCompletion(new p0.CompletionForwarder(completer, deferred));
            // The tag changes to this label only after registration succeeds; on failure it keeps
            // the resolver class.
            completer.tag = "Deferred.asListenableFuture";
        } catch (Exception e) {
            // A registration failure is delivered through the returned future instead of being
            // thrown to the caller.
            future.delegate.setException(e);
        }
        return future;
    }

    /**
     * Builds a Basic authorization value: the username and password are joined by a colon, so user
     * and pw become user:pw, and the result is encoded as ISO-8859-1 bytes and passed through
     * toBase64. Characters outside Latin-1 become question marks. Every Java platform must support
     * ISO-8859-1, so the AssertionError branch is not expected to run.
     */
    public static String basicAuthHeader(String username, String password) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(username);
            sb.append(":");
            sb.append(password);
            return "Basic " + h5.EncodedBytes.wrap(sb.toString().getBytes("ISO-8859-1")).toBase64();
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError();
        }
    }

    /**
     * Sets the row's accessibility text from its title and expanded state, then switches a row of
     * buttons between side-by-side and stacked layouts.
     */
    public static void applyResponsiveLayout(View view, boolean expanded) {
        View rootView = view.findViewById(2131297060);
        TextView textView = view.findViewById(2131297438);
        rootView.setContentDescription(view.getContext().getString(2131887127, new Object[]{textView.getText()}));
        String stateDescription = view.getContext().getString(expanded ? 2131887136 : 2131887131);
        WeakHashMap animatorMap = ViewCompat.a;
        // Sets the accessibility state description of the root view.
        new ViewAccessibilityProperty(2131296824, CharSequence.class, 64, 30, 2).set(rootView, stateDescription);
        LinearLayout linearLayout = view.findViewById(2131297345);
        // Stacks vertically when the font scale is at least 1.3 or the screen is narrower than
        // 360dp. A scale of 1.15 on a 411dp screen stays horizontal, while a scale of 1.3 or a
        // 320dp width stacks.
        boolean vertical = view.getResources().getConfiguration().fontScale >= 1.3f || view.getResources().getConfiguration().screenWidthDp < 360;
        // 1 is LinearLayout.VERTICAL and 0 is HORIZONTAL.
        linearLayout.setOrientation(vertical ? 1 : 0);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View childAt = linearLayout.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
            // Stacked children fill the width, since -1 is MATCH_PARENT. Side by side, width 0
            // with weight 1 splits the row equally, so three children get a third each.
            layoutParams.width = vertical ? -1 : 0;
            layoutParams.weight = vertical ? 0.0f : 1.0f;
            childAt.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fills a reminder log row from the bean. Only for layouts that have the footer container, it
     * then rearranges date, time, contacts and status to suit large fonts or narrow screens.
     */
    public static void bindReminderLog(View view, SendReminderLogBean bean) {
        Context context = view.getContext();
        ((TextView) view.findViewById(2131297438)).setText(bean.getTitle());
        TextView descriptionView = view.findViewById(2131297040);
        descriptionView.setText(bean.getDescription());
        // 8 is View.GONE and 0 is View.VISIBLE, so an empty or null description takes up no space.
        descriptionView.setVisibility(TextUtils.isEmpty(bean.getDescription()) ? 8 : 0);
        TextView dateView = view.findViewById(2131297010);
        TextView timeView = view.findViewById(2131297433);
        // Both views are cleared and hidden first, so a branch below that leaves one of them
        // untouched shows nothing instead of text from an earlier bind.
        dateView.setText("");
        timeView.setText("");
        dateView.setVisibility(View.GONE);
        timeView.setVisibility(View.GONE);
        // Notes without a date show a fixed string in the date slot and never show a time.
        if ("NoteWithoutDate".equalsIgnoreCase(bean.getRepeatType())) {
            dateView.setText(2131887072);
            dateView.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(bean.getDate())) {
                // Stored dates are in dd-MM-yyyy form and are reformatted with the user's chosen
                // pattern, which defaults to MMM dd, yyyy.
                String dateFormat = context.getSharedPreferences("pref", 0).getString("selected_dateformat", "MMM dd, yyyy");
                dateView.setText(ReminderUtil.convertDateFormat(bean.getDate(), "dd-MM-yyyy", dateFormat));
                dateView.setVisibility(View.VISIBLE);
            }
            // Notes with a date show no time. Otherwise the time is converted to 12-hour form when
            // Selected_TimeFormat is 12hr, which is also its default; any other value shows the
            // stored time unchanged.
            if (!"NoteWithDate".equalsIgnoreCase(bean.getRepeatType()) && !TextUtils.isEmpty(bean.getTime())) {
                timeView.setText("12hr".equalsIgnoreCase(context.getSharedPreferences("pref", 0).getString("Selected_TimeFormat", "12hr")) ? ReminderUtil.convert24To12Time(bean.getTime()) : bean.getTime());
                timeView.setVisibility(View.VISIBLE);
            }
        }
        // Action type 0 picks one status text and icon, and every other value picks the other
        // pair.
        boolean noAction = bean.getReminder_action_type() == 0;
        TextView statusView = view.findViewById(2131297408);
        statusView.setText(noAction ? 2131887031 : 2131886914);
        statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(noAction ? 2131231170 : 2131231228, 0, 0, 0);
        TextView createdView = view.findViewById(2131297407);
        createdView.setText(bean.getCreated_datetime());
        createdView.setVisibility(TextUtils.isEmpty(bean.getCreated_datetime()) ? 8 : 0);
        TextView contactsView = view.findViewById(2131297341);
        // Some layouts have no contacts view, and this step is skipped for them.
        if (contactsView != null) {
            ArrayList<String> names = new ArrayList<>();
            if (bean.getContactDetailList() != null) {
                for (ContactDetailBean contact : bean.getContactDetailList()) {
                    if (contact == null) {
                        continue;
                    }
                    // Prefer the contact's name, fall back to the e-mail address.
                    String name;
                    if (TextUtils.isEmpty(contact.getName())) {
                        name = contact.getEmail_id();
                    } else {
                        name = contact.getName();
                    }
                    if (!TextUtils.isEmpty(name)) {
                        names.add(name);
                    }
                }
            }
            // Null contacts and contacts with neither a name nor an e-mail are dropped. Contacts
            // named A and B plus one blank contact give A, B, and an empty list hides the view.
            contactsView.setText(TextUtils.join(", ", names));
            contactsView.setVisibility(names.isEmpty() ? 8 : 0);
        }
        LinearLayout footerLayout = view.findViewById(2131297338);
        // Layouts without the footer stop here, with only the basic binding applied.
        if (footerLayout == null) {
            return;
        }
        boolean vertical = view.getResources().getConfiguration().fontScale >= 1.3f || view.getResources().getConfiguration().screenWidthDp < 360;
        // 12dp converted to pixels and rounded: a density of 2.0 gives 24, and a density of 2.625
        // gives 31.5, which rounds to 32.
        int spacing = Math.round(view.getResources().getDisplayMetrics().density * 12.0f);
        LinearLayout dateTimeLayout = view.findViewById(2131297012);
        TextView dateText = view.findViewById(2131297010);
        TextView timeText = view.findViewById(2131297433);
        // The date-time container is hidden only when both the date and the time were hidden
        // above.
        dateTimeLayout.setVisibility(dateText.getVisibility() == 8 && timeText.getVisibility() == 8 ? 8 : 0);
        dateTimeLayout.setOrientation(vertical ? 1 : 0);
        TextView[] dateTimeViews = {dateText, timeText};
        for (int i = 0; i < 2; i++) {
            View child = dateTimeViews[i];
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            layoutParams.width = vertical ? -1 : 0;
            layoutParams.weight = vertical ? 0.0f : 1.0f;
            // The time view gets the gap only when it sits beside a visible date; when stacked, or
            // when there is no date, it gets none.
            layoutParams.setMarginStart(child == timeText && !vertical && dateText.getVisibility() == 0 ? spacing : 0);
            child.setLayoutParams(layoutParams);
        }
        View contactsBox = view.findViewById(2131297343);
        // Reads the visibility set by the contacts step above, so that step must run before this
        // one.
        boolean hasContacts = view.findViewById(2131297341).getVisibility() == 0;
        contactsBox.setVisibility(hasContacts ? 0 : 8);
        ((TextView) view.findViewById(2131297340)).setText(noAction ? 2131887059 : 2131887052);
        footerLayout.setOrientation(vertical ? 1 : 0);
        View statusBox = view.findViewById(2131297337);
        View[] footerViews = {contactsBox, statusBox};
        for (int i = 0; i < 2; i++) {
            View child = footerViews[i];
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            layoutParams.width = vertical ? -1 : 0;
            // Side by side, the contacts box takes 1.4 of 2.4 weight units, about 58 percent of
            // the width, and the status box takes the rest.
            layoutParams.weight = vertical ? 0.0f : child == contactsBox ? 1.4f : 1.0f;
            // The gap between the boxes is a start margin when side by side and a top margin when
            // stacked, and it is added only when contacts are shown.
            layoutParams.setMarginStart(child == statusBox && !vertical && hasContacts ? spacing : 0);
            layoutParams.topMargin = child == statusBox && vertical && hasContacts ? spacing : 0;
            child.setLayoutParams(layoutParams);
        }
        TextView statusText = view.findViewById(2131297408);
        // Removes the icon set earlier in this method, so rows with a footer show the status text
        // without an icon; this call must stay after the earlier one.
        statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        // END when side by side with the contacts, otherwise START.
        int gravity;
        if (!vertical && hasContacts) {
            gravity = 8388613;
        } else {
            gravity = 8388611;
        }
        statusText.setGravity(gravity);
        ((TextView) view.findViewById(2131297407)).setGravity(gravity);
    }

    /**
     * Calls build on the backing map before reading its size. A set with no entries is replaced by
     * the shared EMPTY instance, so every empty input returns the same object.
     */
    public static v4.BuilderSet nonEmptyOrDefault(v4.BuilderSet set) {
        v4.BuilderMap backing = set.backing;
        backing.build();
        if (backing.size > 0) {
            return set;
        }
        return v4.BuilderSet.EMPTY;
    }

    /**
     * Takes the message before the condition; the message is used only when the condition is
     * false.
     */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Zero passes, and any negative value throws without a message.
     */
    public static void checkNonNegative(int i) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Copies until read returns -1, in chunks of up to 4096 bytes: 10000 bytes read in full chunks
     * arrive as writes of 4096, 4096 and 1808. The output is neither flushed nor closed here. The
     * input is closed in the finally block when closeInput is true, even if copying fails.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream, boolean closeInput) throws IOException {
        try {
            // getClass forces a NullPointerException for a null stream before any data moves.
            inputStream.getClass();
            outputStream.getClass();
            byte[] buffer = new byte[4096];
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    outputStream.write(buffer, 0, read);
                } else {
                    return;
                }
            }
        } finally {
            if (closeInput) {
                inputStream.close();
            }
        }
    }

    /**
     * True for the same reference, including two nulls. A null first argument with a non-null
     * second gives false; otherwise first.equals decides.
     */
    public static boolean equalsNullable(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /**
     * Returns null when no key is stored or when reading fails.
     */
    public static String getGcmKey(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("GCM_PREF", 0);
        try {
            return sharedPreferences.getString("GCM_KEY", null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static N.CompatLocaleList getLocales(Configuration configuration) {
        // From API 24 the configuration holds a full locale list; earlier versions expose one
        // locale, which becomes a single-entry list.
        if (Build.VERSION.SDK_INT >= 24) {
            return new N.CompatLocaleList(new N.PlatformLocaleList(N.LocaleApi24.getLocales(configuration)));
        }
        return N.CompatLocaleList.forLocales(configuration.locale);
    }

    public static String getMimeType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType) {
        if (mediaType instanceof androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly) {
            return "image/*";
        }
        if (mediaType instanceof androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageAndVideo) {
            return null;
        }
        throw new C0.NoMatchingBranchException();
    }

    /**
     * Alternates characters, starting with first, which must be as long as second or one character
     * longer. ace and bd give abcde, ab and cd give acbd, and a with bc throws.
     */
    public static String interleave(String first, String second) {
        if (first.length() - second.length() < 0 || first.length() - second.length() > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(first.length() + second.length());
        for (int i = 0; i < first.length(); i++) {
            sb.append(first.charAt(i));
            if (second.length() > i) {
                sb.append(second.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Reads rows with id, seq, from and to columns into ForeignKeySequence objects; a null from or
     * to fails the null check.
     */
    public static final List readRows(Cursor cursor) {
        int columnIndex = cursor.getColumnIndex("id");
        int columnIndex2 = cursor.getColumnIndex("seq");
        int columnIndex3 = cursor.getColumnIndex("from");
        int columnIndex4 = cursor.getColumnIndex("to");
        v4.BuilderList rows = new v4.BuilderList(10);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(columnIndex);
            int seq = cursor.getInt(columnIndex2);
            String from = cursor.getString(columnIndex3);
            F4.NullChecks.checkValueNotNull("cursor.getString(fromColumnIndex)", from);
            String to = cursor.getString(columnIndex4);
            F4.NullChecks.checkValueNotNull("cursor.getString(toColumnIndex)", to);
            rows.add(new x0.ForeignKeySequence(from, id, seq, to));
        }
        v4.BuilderList builtRows = android.support.v4.media.session.a_2.e(rows);
        F4.NullChecks.checkParameterNotNull("<this>", builtRows);
        // Zero or one row needs no sorting and is returned as a list directly.
        if (builtRows.getSize() <= 1) {
            return u4.CollectionUtils.toList(builtRows);
        }
        // Sorting through a Comparable array requires ForeignKeySequence to be Comparable, since
        // storing any other object in that array throws ArrayStoreException.
        Object[] sortedRows = builtRows.toArray(new Comparable[0]);
        if (sortedRows.length > 1) {
            Arrays.sort(sortedRows);
        }
        List listAsList = Arrays.asList(sortedRows);
        F4.NullChecks.checkValueNotNull("asList(...)", listAsList);
        return listAsList;
    }

    public static final x0.IndexInfo readIndexInfo(A0.SqlDatabase database, String name, boolean unique) throws IOException {
        x0.IndexInfo indexInfo;
        Cursor cursor = database.query("PRAGMA index_xinfo(`" + name + "`)");
        try {
            int columnIndex = cursor.getColumnIndex("seqno");
            int columnIndex2 = cursor.getColumnIndex("cid");
            int columnIndex3 = cursor.getColumnIndex("name");
            int columnIndex4 = cursor.getColumnIndex("desc");
            if (columnIndex == -1 || columnIndex2 == -1 || columnIndex3 == -1 || columnIndex4 == -1) {
                indexInfo = null;
            } else {
                // Both maps are keyed by seqno, so columns and their orders come out aligned and
                // in index position order whatever order the rows arrive in. Rows (1, b, desc 1)
                // then (0, a, desc 0) give columns [a, b] and orders [ASC, DESC].
                TreeMap treeMap = new TreeMap();
                TreeMap treeMap2 = new TreeMap();
                while (cursor.moveToNext()) {
                    // Negative column ids are not table columns.
                    if (cursor.getInt(columnIndex2) >= 0) {
                        int seqno = cursor.getInt(columnIndex);
                        String string = cursor.getString(columnIndex3);
                        String order = cursor.getInt(columnIndex4) > 0 ? "DESC" : "ASC";
                        F4.NullChecks.checkValueNotNull("columnName", string);
                        treeMap.put(Integer.valueOf(seqno), string);
                        treeMap2.put(Integer.valueOf(seqno), order);
                    }
                }
                indexInfo = new x0.IndexInfo(name, unique, u4.CollectionUtils.toList(treeMap.values()), u4.CollectionUtils.toList(treeMap2.values()));
            }
        } catch (Throwable e) {
            // On failure the cursor is closed by closeFinally and the exception is rethrown; on
            // success the cursor is closed below.
            try {
                throw e;
            } finally {
                Q0.CloseableUtils.closeFinally(cursor, e);
            }
        }
        cursor.close();
        return indexInfo;
    }

    /**
     * Overwrites any earlier key; apply writes asynchronously, and exceptions are printed rather
     * than thrown.
     */
    public static void saveGcmKey(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("GCM_PREF", 0);
        try {
            sharedPreferences.edit().putString("GCM_KEY", key).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setTint(Drawable drawable, int color) {
        drawable.setTint(color);
    }

    /**
     * Shows a non-cancelable dialog built from the NODE_ bundle extras, so the user must pick a
     * button. The positive button passes the redirect URL and 2 to its listener, and the neutral
     * and negative buttons both pass the no-action message, with 1 and 0.
     */
    public static void showNodeDialog(NavigationMainActivity navigationMainActivity, Bundle bundle) {
        String string = bundle.getString("NODE_MSG");
        String string2 = bundle.getString("NODE_RedirectBtnName");
        String string3 = bundle.getString("NODE_RedirectUrl");
        String string4 = bundle.getString("NODE_NoActionMsg");
        new Dialog(navigationMainActivity);
        AlertDialog.Builder builder = new AlertDialog.Builder(navigationMainActivity);
        builder.setMessage(string).setTitle("To Do Reminder").setIcon(navigationMainActivity.getApplicationInfo().icon).setCancelable(false).setPositiveButton(string2, new h1.NodeDialogClickListener(navigationMainActivity, string3, 2)).setNeutralButton(navigationMainActivity.getResources().getString(2131886617), new h1.NodeDialogClickListener(navigationMainActivity, string4, 1)).setNegativeButton(navigationMainActivity.getResources().getString(2131886791), new h1.NodeDialogClickListener(navigationMainActivity, string4, 0));
        builder.create().show();
    }

    /**
     * Synchronized on the class, so only one caller searches at a time. Under the main thread's
     * group it finds or creates a group named dynamiteLoader, then a thread named GmsDynamite
     * inside it, started with a null context class loader. It returns that thread's context class
     * loader and caches it once it is non-null.
     */
    public static synchronized ClassLoader loadDynamiteClassLoader() {
        if (dynamiteClassLoader == null) {
            Thread thread = loaderThread;
            if (thread == null) {
                ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (threadGroup != null) {
                    synchronized (Void.class) {
                        try {
                            // activeGroupCount and enumerate are snapshots, and the loop scans
                            // only the count taken here.
                            int groupCount = threadGroup.activeGroupCount();
                            ThreadGroup[] groups = new ThreadGroup[groupCount];
                            threadGroup.enumerate(groups);
                            ThreadGroup loaderGroup;
                            int i = 0;
                            while (true) {
                                if (i >= groupCount) {
                                    loaderGroup = null;
                                    break;
                                }
                                loaderGroup = groups[i];
                                if ("dynamiteLoader".equals(loaderGroup.getName())) {
                                    break;
                                }
                                i++;
                            }
                            // When no group has that name, one is created as a child of the main
                            // thread's group.
                            if (loaderGroup == null) {
                                loaderGroup = new ThreadGroup(threadGroup, "dynamiteLoader");
                            }
                            int threadCount = loaderGroup.activeCount();
                            Thread[] threads = new Thread[threadCount];
                            loaderGroup.enumerate(threads);
                            int j = 0;
                            while (true) {
                                if (j >= threadCount) {
                                    thread = null;
                                    break;
                                }
                                thread = threads[j];
                                if ("GmsDynamite".equals(thread.getName())) {
                                    break;
                                }
                                j++;
                            }
                            // A new thread is started only when the search finds none with that
                            // name; later calls reuse the thread through loaderThread.
                            if (thread == null) {
                                thread = new h5.DynamiteLoaderThread(loaderGroup, "GmsDynamite");
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        } catch (SecurityException e) {
                            // A denied enumeration is only logged. If no thread was obtained,
                            // loaderThread stays null and the next call searches again.
                            String message = e.getMessage();
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + message);
                        }
                    }
                }
                loaderThread = thread;
            }
            // Reads while holding the thread's monitor. If the loader reads as null, the cached
            // field stays null, so later calls read it again without repeating the search.
            if (thread != null) {
                synchronized (thread) {
                    try {
                        dynamiteClassLoader = loaderThread.getContextClassLoader();
                    } catch (SecurityException e) {
                        String message = e.getMessage();
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + message);
                    }
                }
            }
        }
        return dynamiteClassLoader;
    }

    /**
     * Abstract hooks left to subclasses; none of the static helpers in this class call them.
     */
    public abstract boolean onCompareAndSetNodes(I1_2 future, N0_2 expect, N0_2 update);

    public abstract boolean onCompareAndSetPair(I1_2 future, H1_2 expect, H1_2 update);

    public abstract boolean onCompareAndSetValues(I1_2 future, Object expect, Object update);

    public abstract void onCancelled(boolean mayInterruptIfRunning);

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void onReady(boolean suspended) {
    }

    public abstract void onFailure(Throwable cause);

    public abstract void onHandleBound(H1_2 waiter, H1_2 next);

    public abstract void onResult(J1.ResultValue result);

    public abstract void onThreadStarted(H1_2 waiter, Thread thread);
}
