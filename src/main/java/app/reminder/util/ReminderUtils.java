/*
 * Static helpers grouped in one abstract class that keeps no instance state. createReminderChannel
 * chooses a sound, vibration-only or silent channel from the ringer mode and the sound settings,
 * then creates that channel or renames it. isReminderChannelId decides which channels
 * deleteReminderChannel may remove. The write*Field methods place each Parcel value between
 * writeSizeHeader and finishSizeHeader, which must be called in that order with the position the
 * first one returns. The JSON parsers fill ContactDetailBean and SendReminderLogBean objects and
 * store image URLs through the static ReminderDatabase handle, parsePathData turns SVG path text
 * into PathNode arrays for createPathFromString and canMorph, and dispatchKeyEventCompat
 * reproduces key dispatch below API 28, caching its reflection lookups in static fields shared by
 * every call.
 */
package app.reminder.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Path;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import channels.BufferChannel;
import channels.BufferOverflow;
import channels.Channel;
import channels.ChannelDefaults;
import channels.DroppingChannel;
import contexts.ContextPlusOperation;
import contexts.CoroutineContext;
import contexts.EmptyCoroutineContext;
import coroutines.CompletedExceptionally;
import coroutines.Incomplete;
import coroutines.IncompleteStateBox;
import coroutines.JobStates;
import app.reminder.data.ReminderDatabase;
import errors.ThrowableUtils;
import functions.Function2;
import http.WebUrl;
import intrinsics.CoroutineSingletons;
import jvm.ClassRef;
import jvm.NullChecks;
import jvm.TypeChecks;
import math.MathUtils;
import app.reminder.NotificationChannels;
import path.PathNode;
import reflect.KClass;
import scopes.ScopeCoroutine;
import text.StringHelper;
import view.KeyEventComponent;
import view.KeyEventManager;
import view.ViewCompat;

import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Util.ReminderUtil;
import com.google.android.gms.internal.play_billing.m0_2;
import com.google.android.gms.internal.play_billing.m1_2;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReminderUtils {

    /** True after the one-time reflection lookup of {@code onMenuKeyEvent}. */
    public static boolean actionBarLookupDone;

    /** Cached {@code ActionBar.onMenuKeyEvent} method. */
    public static Method onMenuKeyEventMethod;

    /** True after the one-time reflection lookup of {@code Dialog.mOnKeyListener}. */
    public static boolean dialogFieldLookupDone;

    /** Cached {@code Dialog.mOnKeyListener} field. */
    public static Field dialogOnKeyListenerField;

    public static int pendingCount;

    public static String soundChannelId;

    public static String vibrationChannelId;

    public static String defaultChannelId;

    public static Dialog currentDialog;

    public static SharedPreferences ratePrefs;

    public abstract int getChildLayoutPosition(CoordinatorLayout coordinatorLayout);

    public abstract float getInterpolatedValue(int view);

    public abstract int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract int getMaxOffset();

    public abstract int getMinOffset();

    public abstract int getScrollState();

    public abstract int getSettleMode();

    public abstract int getSwipeState();

    public abstract int getViewEdge(View view);

    public abstract boolean isSwipeDismissible(float value);

    public abstract boolean isSwipeThresholdMet(float dx, float dy);

    public abstract boolean isViewDraggable(View view);

    public abstract boolean onViewReleased(View view, float velocity);

    public abstract List resolveTemplateList(String str, List list) throws SSLPeerUnverifiedException;

    public abstract void setMarginsAt(ViewGroup.MarginLayoutParams marginLayoutParams, int start, int end);

    /**
     * Returns true if the given channel ID belongs to one of this app's reminder
     * notification channels.
     */
    public static boolean isReminderChannelId(String id) {
        // A null id is never a reminder channel, so IDs can be passed in without a prior null
        // check.
        if (id == null) {
            return false;
        }
        // Each family is tested both as an exact ID and as a prefix, so 'ReminderNotification_42'
        // matches and 'ReminderNotificationX' does not. The missed-reminder ID also matches any
        // longer string that starts with it, while the missed-task ID matches only exactly.
        return id.equals("ReminderNotification")
                || id.startsWith("ReminderNotification_")
                || id.equals("AutoSnoozeNotification")
                || id.startsWith("AutoSnoozeNotification_")
                || id.equals("MissedReminderNotification_ID")
                || id.startsWith("MissedReminderNotification_ID")
                || id.equals("MissedTaskNotification_ID");
    }

    private static final String SILENT_CHANNEL_ID_PREFIX = "ReminderStatusSilent";

    /**
     * Creates the silent status channel and returns its ID; returns an empty
     * string below API 26.
     */
    public static String createSilentReminderChannel(Context context) {
        // Notification channels exist only from API 26, so older devices get an empty ID and
        // nothing is registered.
        if (Build.VERSION.SDK_INT < 26) return "";
        NotificationManager nm = (NotificationManager) context.getSystemService("notification");
        NotificationChannels.doNothing();
        // The display name comes from a string resource. The helper calls below turn off sound,
        // vibration, lights and do-not-disturb bypass before the channel is handed to the system.
        NotificationChannel channel = NotificationChannels.createStatusSilentChannel(context.getString(2131886796));
        NotificationChannels.silenceChannel(channel);
        NotificationChannels.disableVibration(channel);
        NotificationChannels.disableLights(channel);
        NotificationChannels.disableBypassDnd(channel);
        nm.createNotificationChannel(channel);
        // The returned ID is this fixed constant and is not read back from the channel object.
        return SILENT_CHANNEL_ID_PREFIX;
    }

    /**
     * Returns the typeface re-created with the configuration's font weight
     * adjustment, or null when no adjustment applies.
     */
    public static Typeface applyFontWeightAdjustment(Configuration configuration, Typeface typeface) {
        // Integer.MAX_VALUE marks an undefined adjustment and zero means no change. Either of
        // these, an API level below 31, or a null typeface returns null, so the caller keeps its
        // current typeface.
        if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Integer.MAX_VALUE
                && configuration.fontWeightAdjustment != 0 && typeface != null) {
            int weight = typeface.getWeight();
            // The sum is clamped to the 1 to 1000 weight range. A weight of 400 with +300 gives
            // 700, and 900 with +300 would be 1200, which becomes 1000. The italic style is
            // carried over unchanged.
            return Typeface.create(typeface, MathUtils.clamp(configuration.fontWeightAdjustment + weight, 1, 1000),
                    typeface.isItalic());
        }
        return null;
    }

    public static void applyHintFromParent(EditorInfo info, InputConnection connection, TextView view) {
        if (connection != null && info.hintText == null) {
            // Walks the parent chain without acting on it.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {}
        }
    }

    /**
     * Adds a zero-value animator lasting as long as the longest animator so the
     * set's total duration covers all of them, then plays them together.
     */
    public static void playTogetherWithTotalDuration(AnimatorSet set, ArrayList list) {
        // Each animator ends at its start delay plus its duration, and the largest end time
        // becomes the filler's length. Example: 300 ms with a 100 ms delay ends at 400, and 500 ms
        // with no delay ends at 500, so the filler lasts 500.
        int size = list.size();
        long totalDuration = 0L;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) list.get(i);
            long startDelay = animator.getStartDelay();
            totalDuration = Math.max(totalDuration, animator.getDuration() + startDelay);
        }
        // A zero-to-zero int animator changes no value but keeps the set running for the whole
        // span.
        Animator animator = ValueAnimator.ofInt(0, 0);
        animator.setDuration(totalDuration);
        // The filler goes to the front of the caller's own list, so the list passed in is modified
        // and grows by one.
        list.add(0, animator);
        set.playTogether(list);
    }

    public static CoroutineContext plusContext(CoroutineContext left, CoroutineContext right) {
        // Only the right-hand context is null-checked here.
        NullChecks.checkParameter("context", right);
        // Adding the empty context changes nothing, so the left context is returned without any
        // fold.
        if (right == EmptyCoroutineContext.INSTANCE) {
            return left;
        }
        // Each element of right is folded into left in turn by ContextPlusOperation, which builds
        // the combined context.
        return (CoroutineContext) right.fold(left, ContextPlusOperation.INSTANCE);
    }

    /** Returns the URL's path followed by its query, if any. */
    public static String requestPath(WebUrl webUrl) {
        int pathSearchStart = webUrl.scheme.length() + 3;
        String url = webUrl.url;
        int pathStart = url.indexOf('/', pathSearchStart);
        // The path ends where delimiterOffset finds a '?' or '#' after pathStart, or else at the
        // end of the url.
        String path = url.substring(pathStart, WebUrl.delimiterOffset(url, pathStart, url.length(), "?#"));
        String query = webUrl.encodedQuery();
        // The query comes from encodedQuery, not from the raw url text, and is joined with '?'
        // only when it exists.
        if (query != null) {
            return path + "?" + query;
        }
        return path;
    }

    public static void createNotificationChannels(FragmentActivity activity) {
        // Nothing happens below API 26 because channels do not exist there.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager nm = (NotificationManager) activity.getSystemService("notification");
        // This method only deletes four channels through NotificationChannels helpers and creates
        // none.
        NotificationChannels.deleteAlarmVibrationChannel(nm);
        NotificationChannels.deleteAutoSnoozeVibrationChannel(nm);
        NotificationChannels.deleteAlarmSilentChannel(nm);
        NotificationChannels.deleteAutoSnoozeSilentChannel(nm);
    }

    public static final Object startUndispatchedOrReturn(ScopeCoroutine coroutine, ScopeCoroutine receiver,
            Function2 block) {
        try {
            Object result;
            try {
                // The block must take two arguments: the receiver and the coroutine that serves as
                // its continuation.
                TypeChecks.checkFunctionArity(2, block);
                // The block is called directly on the current thread, with no dispatch. Any
                // throwable it raises becomes an exceptional completion value instead of escaping.
                result = block.invoke(receiver, coroutine);
            } catch (Throwable e) {
                result = new CompletedExceptionally(e, false);
            }
            Object outcome = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A COROUTINE_SUSPENDED result means the block will resume later, so that marker is
            // returned to the caller as is.
            if (result != outcome) {
                // makeCompletingOnce tries to move the coroutine to its final state with the
                // result. If children are still running it reports COMPLETING_WAITING_CHILDREN,
                // and the suspended marker is returned instead.
                Object state = coroutine.makeCompletingOnce(result);
                if (state != JobStates.COMPLETING_WAITING_CHILDREN) {
                    if (state instanceof CompletedExceptionally) {
                        // A failed completion rethrows its cause, which the outer catch passes on
                        // unchanged through sneakyThrow.
                        throw ((CompletedExceptionally) state).cause;
                    }
                    IncompleteStateBox box;
                    // A boxed incomplete state is unwrapped so the caller gets the inner value.
                    // Any other state is returned as the result itself.
                    if (state instanceof IncompleteStateBox) {
                        box = (IncompleteStateBox) state;
                    } else {
                        box = null;
                    }
                    if (box != null) {
                        Incomplete inner = box.state;
                        if (inner != null) {
                            return inner;
                        }
                    }
                    outcome = state;
                }
            }
            return outcome;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows checked throwables without wrapping them, so the caller sees
            // the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    /** Renames the channel if its current name differs. */
    public static void renameChannel(NotificationManager manager, NotificationChannel channel, String name) {
        // Registering an existing channel ID again is how Android updates its name. The other
        // settings of an existing channel stay as they were.
        CharSequence currentName = channel.getName();
        // A null current name always triggers the rename.
        if (currentName != null && name.contentEquals(currentName)) {
            return;
        }
        channel.setName(name);
        manager.createNotificationChannel(channel);
    }

    /**
     * Every write*Field method follows one pattern. A null value writes nothing, so the field is
     * absent. Otherwise writeSizeHeader reserves a header, the payload is written, and
     * finishSizeHeader fills in the payload's byte length.
     */
    public static void writeBundleField(Parcel out, int id, Bundle value) {
        if (value == null) {
            return;
        }
        int pos = ReminderUtils.writeSizeHeader(out, id);
        out.writeBundle(value);
        ReminderUtils.finishSizeHeader(out, pos);
    }

    public static void writeBinderField(Parcel out, int id, IBinder value) {
        if (value == null) {
            return;
        }
        int pos = ReminderUtils.writeSizeHeader(out, id);
        out.writeStrongBinder(value);
        ReminderUtils.finishSizeHeader(out, pos);
    }

    /**
     * The Parcelable flags are passed through to writeToParcel unchanged.
     */
    public static void writeParcelableField(Parcel out, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int pos = ReminderUtils.writeSizeHeader(out, id);
        value.writeToParcel(out, flags);
        ReminderUtils.finishSizeHeader(out, pos);
    }

    public static void writeStringField(Parcel out, int id, String value) {
        if (value == null) {
            return;
        }
        int pos = ReminderUtils.writeSizeHeader(out, id);
        out.writeString(value);
        ReminderUtils.finishSizeHeader(out, pos);
    }

    /**
     * Parcel.writeStringList stores the count followed by each string, all inside one framed
     * field.
     */
    public static void writeStringListField(Parcel out, int id, List<String> values) {
        if (values == null) {
            return;
        }
        int pos = ReminderUtils.writeSizeHeader(out, id);
        out.writeStringList(values);
        ReminderUtils.finishSizeHeader(out, pos);
    }

    /**
     * An array field stores the element count, then one slot per element: 0 for a null element, or
     * the element's byte length followed by its bytes.
     */
    public static void writeParcelableArrayField(Parcel out, int id, Parcelable[] values, int flags) {
        if (values == null) {
            return;
        }
        int startPos = ReminderUtils.writeSizeHeader(out, id);
        int length = values.length;
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            Parcelable item = values[i];
            if (item == null) {
                out.writeInt(0);
            } else {
                // A 1 is written as a placeholder, the element is written after it, then the
                // writer seeks back to put the element's length in that slot and returns to the
                // end. A 12-byte element leaves 12 in its slot, followed by its 12 bytes.
                int slotPos = out.dataPosition();
                out.writeInt(1);
                int dataStart = out.dataPosition();
                item.writeToParcel(out, flags);
                int endPos = out.dataPosition();
                out.setDataPosition(slotPos);
                out.writeInt(endPos - dataStart);
                out.setDataPosition(endPos);
            }
        }
        ReminderUtils.finishSizeHeader(out, startPos);
    }

    /**
     * Uses the same layout as writeParcelableArrayField but reads from a List, casting each
     * element to Parcelable and always writing with flags 0. A non-Parcelable element throws
     * ClassCastException partway through the field.
     */
    public static void writeTypedListField(Parcel out, int id, List values) {
        if (values == null) {
            return;
        }
        int startPos = ReminderUtils.writeSizeHeader(out, id);
        int size = values.size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            Parcelable item = (Parcelable) values.get(i);
            if (item == null) {
                out.writeInt(0);
            } else {
                int slotPos = out.dataPosition();
                out.writeInt(1);
                int dataStart = out.dataPosition();
                item.writeToParcel(out, 0);
                int endPos = out.dataPosition();
                out.setDataPosition(slotPos);
                out.writeInt(endPos - dataStart);
                out.setDataPosition(endPos);
            }
        }
        ReminderUtils.finishSizeHeader(out, startPos);
    }

    /**
     * Maps 0 to 1, 1 to 2 and 2 to 3 by comparing the argument with each candidate's index. Any
     * other argument falls through to 1.
     */
    public static int mapToConstant(int Factory) {
        int[] values = new int[]{1, 2, 3};
        for (int i = 0; i < 3; i++) {
            int value = values[i];
            int ordinal = value - 1;
            if (value == 0) {
                throw null;
            }
            if (ordinal == Factory) {
                return value;
            }
        }
        return 1;
    }

    /**
     * Builds a printable string from the bytes. Printable ASCII bytes are copied as they are, and
     * quote, apostrophe and backslash get a backslash in front. The listed control bytes use their
     * letter escapes, and every other byte becomes a three-digit octal escape.
     */
    public static String escapeBytesToString(m0_2 bytes) {
        // The byte count is the initial capacity, which is the exact length when every byte is
        // printable.
        StringBuilder stringBuilder = new StringBuilder(bytes.i());
        int i = 0;
        while (i < bytes.i()) {
            byte b = bytes.c(i);
            if (b != 34) {
                if (b != 39) {
                    if (b != 92) {
                        switch (b) {
                            default: {
                                if (b >= 32 && b <= 126) {
                                    stringBuilder.append((char) b);
                                    break;
                                }
                                stringBuilder.append('\\');
                                // The three digits come from bits 7-6, 5-3 and 2-0, each OR'd with
                                // 48 to form a digit character. Bytes are signed, but the masks
                                // after >>> keep only the low bits: byte -1 gives 3, 7 and 7, so
                                // \377, and byte 1 gives \001.
                                stringBuilder.append((char) (b >>> 6 & 3 | 48));
                                stringBuilder.append((char) (b >>> 3 & 7 | 48));
                                stringBuilder.append((char) (b & 7 | 48));
                                break;
                            }
                            case 13: {
                                stringBuilder.append("\\r");
                                break;
                            }
                            case 12: {
                                stringBuilder.append("\\f");
                                break;
                            }
                            case 11: {
                                stringBuilder.append("\\v");
                                break;
                            }
                            case 10: {
                                stringBuilder.append("\\n");
                                break;
                            }
                            case 9: {
                                stringBuilder.append("\\t");
                                break;
                            }
                            case 8: {
                                stringBuilder.append("\\b");
                                break;
                            }
                            case 7: {
                                stringBuilder.append("\\a");
                            }
                        }
                    } else {
                        stringBuilder.append("\\\\");
                    }
                } else {
                    stringBuilder.append("\\'");
                }
            } else {
                stringBuilder.append("\\\"");
            }
            i++;
        }
        return stringBuilder.toString();
    }

    public static void writePackedShorts(Parcel parcel, int id, int size) {
        // Packs the id into the low 16 bits and the size into the high 16 bits, so id 3 with size
        // 8 gives 0x00080003. A size above 65535 loses its upper bits in the shift.
        parcel.writeInt(id | (size << 16));
    }

    public static BufferChannel createChannelForMode(int capacity, BufferOverflow onBufferOverflow, int unlimitedStringUsed) {
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        // Bit 2 of the flags forces SUSPEND and overrides the overflow argument.
        if ((unlimitedStringUsed & 2) != 0) {
            onBufferOverflow = suspend;
        }
        // The special capacities are -2 for the default size, -1 for the conflated mode named in
        // the error below, 0 for no buffer and Integer.MAX_VALUE for an unbounded buffer. Any
        // other value is used as the buffer size.
        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity != 0) {
                    if (capacity != Integer.MAX_VALUE) {
                        // A fixed capacity with a drop policy uses DroppingChannel. With SUSPEND
                        // it uses a plain BufferChannel of that size.
                        if (onBufferOverflow == suspend) {
                            return new BufferChannel(capacity);
                        }
                        return new DroppingChannel(capacity, onBufferOverflow);
                    }
                    return new BufferChannel(Integer.MAX_VALUE);
                }
                // With zero capacity and a drop policy, the channel gets room for one element:
                // capacity 0 with DROP_OLDEST gives DroppingChannel(1, DROP_OLDEST).
                if (onBufferOverflow == suspend) {
                    return new BufferChannel(0);
                }
                return new DroppingChannel(1, onBufferOverflow);
            }
            // The conflated mode accepts only SUSPEND and always becomes a one-element channel
            // that drops the oldest value.
            if (onBufferOverflow != suspend) {
                throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            }
            return new DroppingChannel(1, BufferOverflow.DROP_OLDEST);
        }
        // When suspending, the default mode takes its size from ChannelDefaults. With a drop
        // policy it becomes a one-element dropping channel.
        if (onBufferOverflow == suspend) {
            // These reads initialise the channel classes.
            Object sentinel = BufferChannel.SENTINEL;
            Channel.Factory.getClass();
            int defaultCapacity = ChannelDefaults.DEFAULT_CAPACITY;
            return new BufferChannel(defaultCapacity);
        }
        return new DroppingChannel(1, onBufferOverflow);
    }

    public static int murmurMix(int value) {
        // Multiplies, rotates left by 15 bits and multiplies again. Each long product is cast back
        // to int, so it keeps only its low 32 bits, exactly as int multiplication would.
        return (int) ((long) Integer.rotateLeft((int) ((long) value * 0xCC9E2D51L), 15) * 0x1B873593);
    }

    /**
     * Parses one contact JSON object into a ContactDetailBean. A JSONException outside the inner
     * block stops parsing and returns the bean filled so far, or null when the text is not a JSON
     * object.
     */
    public static ContactDetailBean parseContactDetail(ContextWrapper context, String jsonResponse) {
        ContactDetailBean contDetail = null;
        try {
            JSONObject jObjContactDetail = new JSONObject(jsonResponse);
            contDetail = new ContactDetailBean();
            // org.json returns a JSON null as the text 'null', so that string is treated as a
            // missing name.
            if (jObjContactDetail.getString("Name") == null || jObjContactDetail.getString("Name").equalsIgnoreCase("null")) {
                contDetail.setName("No Name");
            } else {
                contDetail.setName(jObjContactDetail.getString("Name"));
            }
            // UserId is tried when ProfileId is missing, null or empty. With no profile id, a
            // missing UserId key throws, leaving the action ID unset.
            try {
                // Action ID type 1 marks a profile id and type 2 a user id.
                if (!jObjContactDetail.isNull("ProfileId") && !jObjContactDetail.getString("ProfileId").equalsIgnoreCase("")) {
                    contDetail.setActionId(jObjContactDetail.getString("ProfileId"));
                    contDetail.setActionIDType(1);
                } else if (jObjContactDetail.getString("UserId") != null && !jObjContactDetail.getString("UserId").equalsIgnoreCase("")) {
                    contDetail.setActionId(jObjContactDetail.getString("UserId"));
                    contDetail.setActionIDType(2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A missing ProfileImageUrl key throws here, and the bean is returned without an
            // image.
            String contactImageUrl = jObjContactDetail.getString("ProfileImageUrl");
            if (contactImageUrl == null || contactImageUrl.equalsIgnoreCase("null")) {
                // With no image URL, an avatar bitmap is drawn from the contact's name and saved
                // under the action ID. Whatever saveBitmapToFile returns is stored as the image.
                contDetail.setImageBitmap(ReminderUtil.saveBitmapToFile(context, ReminderUtil.createAvatarBitmap(context, contDetail.getName()), contDetail.getActionId()));
            } else {
                contDetail.setImageBitmap(contactImageUrl);
                // The database is opened before its static handle is used. The contact row with
                // this action ID gets the new image URL, and with no action ID no row is updated.
                ReminderDatabase.openDatabase(context);
                String actionId = contDetail.getActionId();
                ContentValues pendingTasksCV = new ContentValues();
                pendingTasksCV.put("contact_image", contactImageUrl);
                if (actionId != null) {
                    ReminderDatabase.database.update("CONTACT_DETAIL_TABLE", pendingTasksCV, "action_id=?", new String[]{actionId});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contDetail;
    }

    /**
     * Writes the field id with an all-ones upper half in place of an inline size, unlike
     * writePackedShorts, then a zero placeholder for the length. The returned position is just
     * past that placeholder and must be passed to finishSizeHeader once the payload is written.
     */
    public static int writeSizeHeader(Parcel parcel, int id) {
        parcel.writeInt(-65536 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * A missing key skips that item but still returns the other items. An item with a
     * "null" profile and no email is added with no name or image.
     */
    public static ArrayList parseContactList(FragmentActivity context, String jsonResponse) {
        // The list is created before the text is parsed, so text that is not a JSON array still
        // returns an empty list.
        ArrayList sendReminderList = null;
        try {
            sendReminderList = new ArrayList();
            JSONArray jarrSendReminder = new JSONArray(jsonResponse);
            for (int i = 0; i < jarrSendReminder.length(); ++i) {
                try {
                JSONObject jobjSendReminder = jarrSendReminder.getJSONObject(i);
                ContactDetailBean contDetail = new ContactDetailBean();
                // Email and Profile are required. A missing one throws, and the per-item catch
                // drops only this item.
                String email = jobjSendReminder.getString("Email");
                // Read only for its check: a missing "User" key skips this item.
                jobjSendReminder.getString("User");
                contDetail.setEmail_id(email);
                String jsonProfileDetail = jobjSendReminder.getString("Profile");
                // The Profile value is itself a JSON string that is parsed a second time. Its text
                // 'null' means there is no profile.
                if (jsonProfileDetail != null && !jsonProfileDetail.equalsIgnoreCase("null")) {
                    JSONObject jObjContactDetail = new JSONObject(jsonProfileDetail);
                    try {
                        // Only ProfileId is read here, with no UserId fallback, so without it the
                        // action ID stays unset.
                        if (!jObjContactDetail.isNull("ProfileId") && !jObjContactDetail.getString("ProfileId").equalsIgnoreCase("")) {
                            contDetail.setActionId(jObjContactDetail.getString("ProfileId"));
                            contDetail.setActionIDType(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A missing or 'null' name falls back to the email, then to 'No Name' when the
                    // email is empty.
                    if (jObjContactDetail.getString("Name") == null || jObjContactDetail.getString("Name").equalsIgnoreCase("null")) {
                        if (email != null && email.length() > 0) {
                            contDetail.setName(email);
                        } else {
                            contDetail.setName("No Name");
                        }
                    } else {
                        contDetail.setName(jObjContactDetail.getString("Name"));
                    }
                    String contactImageUrl = jObjContactDetail.getString("ProfileImageUrl");
                    if (contactImageUrl != null && !contactImageUrl.equalsIgnoreCase("null")) {
                        contDetail.setImageBitmap(contactImageUrl);

                        ReminderDatabase.openDatabase(context);

                        String actionId = contDetail.getActionId();

                        ContentValues pendingTasksCV = new ContentValues();
                        pendingTasksCV.put("contact_image", contactImageUrl);
                        // The image URL is stored by email when one is present, otherwise by
                        // action ID.
                        if (email != null)
                            ReminderDatabase.database.update("CONTACT_DETAIL_TABLE", pendingTasksCV, "email_id=?", new String[]{email});
                        else if (actionId != null)
                            ReminderDatabase.database.update("CONTACT_DETAIL_TABLE", pendingTasksCV, "action_id=?", new String[]{actionId});
                    } else {
                        // Without an image URL, an avatar is generated from the name chosen above.
                        contDetail.setImageBitmap(ReminderUtil.saveBitmapToFile(context, ReminderUtil.createAvatarBitmap(context, contDetail.getName()), contDetail.getActionId()));
                    }
                } else if (email != null && email.length() > 0) {
                    // With no profile, a non-empty email becomes the name and an avatar is saved
                    // with no action ID.
                    contDetail.setName(email);
                    contDetail.setImageBitmap(ReminderUtil.saveBitmapToFile(context, ReminderUtil.createAvatarBitmap(context, contDetail.getName()), null));
                }
                // A bean is added only after every read for its item has succeeded.
                sendReminderList.add(contDetail);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendReminderList;
    }

    /**
     * Seeks back over the 4-byte placeholder, writes the payload length there, then restores the
     * position. With startPos 108 and the payload ending at 128, 20 is written at 104 and writing
     * continues at 128.
     */
    public static void finishSizeHeader(Parcel parcel, int startPos) {
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(startPos - 4);
        parcel.writeInt(dataPosition - startPos);
        parcel.setDataPosition(dataPosition);
    }

    /**
     * Unlike parseContactList there is no per-item catch. The first item with a missing key ends
     * the loop, and the returned list holds only the items before it.
     */
    public static ArrayList parseRecipientList(FragmentActivity context, JSONArray jarrRecipients) {
        ArrayList recipientList = null;
        try {
            recipientList = new ArrayList();
            for (int i = 0; i < jarrRecipients.length(); ++i) {
                JSONObject jobjRecipient = jarrRecipients.getJSONObject(i);
                ContactDetailBean contDetail = new ContactDetailBean();
                String email = jobjRecipient.getString("Email");
                // The JSON Status goes to the accept status, while the bean's own status is always
                // set to 1.
                int acceptStatus = jobjRecipient.getInt("Status");
                contDetail.setStatus(1);
                contDetail.setTask_accept_status(acceptStatus);
                contDetail.setEmail_id(email);
                // RecipientProfile is a nested JSON string, handled the same way as Profile in
                // parseContactList.
                String jsonProfileDetail = jobjRecipient.getString("RecipientProfile");
                if (jsonProfileDetail != null && !jsonProfileDetail.equalsIgnoreCase("null")) {
                    JSONObject jObjContactDetail = new JSONObject(jsonProfileDetail);
                    try {
                        if (!jObjContactDetail.isNull("ProfileId") && !jObjContactDetail.getString("ProfileId").equalsIgnoreCase("")) {
                            contDetail.setActionId(jObjContactDetail.getString("ProfileId"));
                            contDetail.setActionIDType(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jObjContactDetail.getString("Name") == null || jObjContactDetail.getString("Name").equalsIgnoreCase("null")) {
                        if (email != null && email.length() > 0) {
                            contDetail.setName(email);
                        } else {
                            contDetail.setName("No Name");
                        }
                    } else {
                        contDetail.setName(jObjContactDetail.getString("Name"));
                    }
                    String contactImageUrl = jObjContactDetail.getString("ProfileImageUrl");
                    if (contactImageUrl != null && !contactImageUrl.equalsIgnoreCase("null")) {
                        contDetail.setImageBitmap(contactImageUrl);

                        ReminderDatabase.openDatabase(context);

                        String actionId = contDetail.getActionId();

                        ContentValues pendingTasksCV = new ContentValues();
                        pendingTasksCV.put("contact_image", contactImageUrl);
                        if (email != null)
                            ReminderDatabase.database.update("CONTACT_DETAIL_TABLE", pendingTasksCV, "email_id=?", new String[]{email});
                        else if (actionId != null)
                            ReminderDatabase.database.update("CONTACT_DETAIL_TABLE", pendingTasksCV, "action_id=?", new String[]{actionId});
                    } else {
                        contDetail.setImageBitmap(ReminderUtil.saveBitmapToFile(context, ReminderUtil.createAvatarBitmap(context, contDetail.getName()), contDetail.getActionId()));
                    }
                } else if (email != null && email.length() > 0) {
                    contDetail.setName(email);
                    contDetail.setImageBitmap(ReminderUtil.saveBitmapToFile(context, ReminderUtil.createAvatarBitmap(context, contDetail.getName()), null));
                }
                recipientList.add(contDetail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recipientList;
    }

    /**
     * The bean is created before parsing, so a missing key returns it partly filled rather than
     * null.
     */
    public static SendReminderLogBean parseSendReminderLog(String jsonResponse) {
        SendReminderLogBean logBean = new SendReminderLogBean();
        try {
            JSONObject jObjLog = new JSONObject(jsonResponse);
            String date = jObjLog.getString("date");
            // The time passes through ReminderUtil.normalizeTime before it is stored. The created
            // timestamp is the current time, not a value taken from the JSON.
            String time = ReminderUtil.normalizeTime(jObjLog.getString("time"));
            logBean.setTitle(jObjLog.getString("title"));
            logBean.setDate(date);
            logBean.setRepeatType(jObjLog.getString("repeatType"));
            logBean.setAdvance_time(jObjLog.getString("advance_time"));
            logBean.setDescription(jObjLog.getString("description"));
            logBean.setDND_RepeatType(jObjLog.getString("DND_RepeatType"));
            logBean.setTime(time);
            logBean.setTask_id(jObjLog.getInt("task_id"));
            logBean.setCreated_datetime(ReminderUtil.getCurrentTimestamp());
            // CUSTOM_MULTI_TIME is optional and is read only when the key exists.
            if (jObjLog.has("CUSTOM_MULTI_TIME")) {
                logBean.setCustomMulti_TimeForaday(jObjLog.getString("CUSTOM_MULTI_TIME"));
            }
            // Only a Custom repeat type reads the custom and do-not-disturb fields, and each of
            // those fields is then required.
            if (jObjLog.getString("repeatType").equalsIgnoreCase("Custom")) {
                logBean.setCustomValue(jObjLog.getString("CUSTOM_VALUE"));
                logBean.setCustomType(jObjLog.getString("CUSTOM_REPEAT_TYPE"));
                logBean.setCustomEnd_date(jObjLog.getString("CUSTOM_END_DATE"));
                logBean.setCustomExtraValue(jObjLog.getString("CUSTOM_EXTRA_VALUE"));
                logBean.setDND_FromTime(jObjLog.getString("DND_FromTime"));
                logBean.setDND_Status(jObjLog.getString("DND_Status"));
                logBean.setDND_ToTime(jObjLog.getString("DND_ToTime"));
                return logBean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logBean;
    }

    /**
     * Returns true if both node arrays have the same length and matching node
     * types and parameter counts.
     */
    public static boolean canMorph(PathNode[] nodesFrom, PathNode[] nodesTo) {
        // A null array on either side can never morph.
        if (nodesFrom != null && nodesTo != null) {
            if (nodesFrom.length != nodesTo.length) {
                return false;
            }
            for (int i = 0; i < nodesFrom.length; i++) {
                PathNode from = nodesFrom[i];
                char type = from.type;
                PathNode to = nodesTo[i];
                // Nodes are paired by position, so each pair must share its command letter and its
                // number of parameters. The parameter values may differ.
                if (type != to.type || from.params.length != to.params.length) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static void checkFromToIndex(int from, int to, int length) {
        // The range check runs first, so a from of -1 with a to past the length reports out of
        // bounds rather than from greater than to. The second message is built by m1_2.h.
        if (from < 0 || to > length) throw new IndexOutOfBoundsException("fromIndex: " + from + ", toIndex: " + to + ", size: " + length);
        if (from > to) throw new IllegalArgumentException(m1_2.h("fromIndex: ", from, to, " > toIndex: "));
    }

    /**
     * With no pending throwable, a failing close propagates. With one, the close failure is added
     * to it as suppressed, and the pending throwable is left for the caller to throw.
     */
    public static final void closeFinally(Closeable closeable, Throwable th) throws IOException {
        if (closeable == null) return;
        if (th == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            ThrowableUtils.addSuppressed(th, closeError);
        }
    }

    public static float[] copyFloatArray(float[] floatArr, int newLength) {
        // The result has exactly newLength slots: extra source values are dropped and missing ones
        // stay 0. A 5-value array copied to length 3 keeps its first 3 values.
        if (newLength < 0) throw new IllegalArgumentException();
        int currentCap = floatArr.length;
        if (currentCap < 0) throw new ArrayIndexOutOfBoundsException();
        float[] newArr = new float[newLength];
        int copyLen = Math.min(newLength, currentCap);
        System.arraycopy(floatArr, 0, newArr, 0, copyLen);
        return newArr;
    }

    /**
     * Parses SVG path data into path nodes.
     *
     * @param pathData the svg path data string.
     * @return the parsed PathDataNodes.
     */
    public static PathNode[] parsePathData(final String pathData) {
        // Splits the text at each command letter and parses the numbers that follow it. For
        // 'M1,2L3-4z', the segments are 'M1,2', 'L3-4' and a trailing 'z', which give nodes
        // M[1,2], L[3,-4] and z[].
        ArrayList<PathNode> list = new ArrayList<>();

        int start = 0;
        int end;

        // end starts one past start, so the command letter that opens a segment is not taken as
        // that segment's end.
        for (end = 1; end < pathData.length(); end++) {
            // Advance to the next command letter; 'e' and 'E' belong to exponents.
            for (; end < pathData.length(); end++) {
                char c = pathData.charAt(end);
                // (c - 'Z') * (c - 'A') <= 0 holds only when c lies between 'A' and 'Z' inclusive,
                // and the second test does the same for lower case.
                if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e'
                        && c != 'E') {
                    break;
                }
            }
            // Segments that contain only whitespace are skipped.
            String s = pathData.substring(start, end).trim();
            if (!s.isEmpty()) {
                float[] val;
                // A close command takes no numbers.
                if (s.charAt(0) != 'z' && s.charAt(0) != 'Z') {
                    try {
                        // Each number needs at least one character, so the segment length is an
                        // upper bound on the count. The array is trimmed to the count afterwards.
                        float[] results = new float[s.length()];
                        int length = s.length();
                        int count = 0;
                        // Parsing starts at index 1 to skip the command letter.
                        int startPosition = 1;
                        while (startPosition < length) {
                            boolean prevIsExponent = false;
                            boolean dotFound = false;
                            boolean separatorFound = false;
                            boolean endsWithSignOrDot = false;
                            int currentIndex;
                            for (currentIndex = startPosition; currentIndex < s.length(); currentIndex++) {
                                char c = s.charAt(currentIndex);
                                if (c != ' ') {
                                    if (c != 'E' && c != 'e') {
                                        switch (c) {
                                            case ',':
                                                prevIsExponent = false;
                                                separatorFound = true;
                                                break;
                                            case '-':
                                                // A minus starts a new number unless it opens the
                                                // current number or follows an exponent letter. So
                                                // '3-4' splits into 3 and -4, while '1e-3' stays one
                                                // number.
                                                if (currentIndex != startPosition && !prevIsExponent) {
                                                    prevIsExponent = false;
                                                    separatorFound = true;
                                                    endsWithSignOrDot = true;
                                                    break;
                                                }
                                                prevIsExponent = false;
                                                break;
                                            case '.':
                                                // A second dot ends the current number and begins
                                                // the next, so '0.5.5' reads as 0.5 and .5.
                                                if (!dotFound) {
                                                    prevIsExponent = false;
                                                    dotFound = true;
                                                    break;
                                                }
                                                prevIsExponent = false;
                                                separatorFound = true;
                                                endsWithSignOrDot = true;
                                                break;
                                            default:
                                                prevIsExponent = false;
                                                break;
                                        }
                                    } else {
                                        prevIsExponent = true;
                                    }
                                } else {
                                    // Spaces and commas end a number and are skipped.
                                    prevIsExponent = false;
                                    separatorFound = true;
                                }
                                if (separatorFound) {
                                    break;
                                }
                            }
                            // Consecutive separators give an empty range and add no number.
                            if (startPosition < currentIndex) {
                                results[count] = Float.parseFloat(s.substring(startPosition, currentIndex));
                                count++;
                            }
                            // When a number ended at a sign or a dot, that character belongs to
                            // the next number, so the scan resumes on it instead of after it.
                            if (endsWithSignOrDot) {
                                startPosition = currentIndex;
                            } else {
                                startPosition = currentIndex + 1;
                            }
                        }
                        val = copyFloatArray(results, count);
                    } catch (NumberFormatException e) {
                        // The message names the failing segment, not the whole path string.
                        throw new RuntimeException(StringHelper.concat("error in parsing \"", s, "\""), e);
                    }
                } else {
                    val = new float[0];
                }
                char lastChar = s.charAt(0);
                list.add(new PathNode(lastChar, val));
            }
            start = end;
        }
        // The loop exits without adding a final one-letter segment such as a closing 'z', so that
        // segment is added here with no parameters.
        if (end - start == 1 && start < pathData.length()) {
            list.add(new PathNode(pathData.charAt(start), new float[0]));
        }
        return list.toArray(new PathNode[0]);
    }

    /**
     * Construct a svg path to a android path
     *
     * @param pathData The source path represented in a string.
     * @return The resulting Path object.
     */
    public static Path createPathFromString(String pathData) {
        // Errors from parsing the text are thrown by parsePathData before the try. Only failures
        // while building the Path are wrapped with the full path text.
        final Path path = new Path();
        final PathNode[] nodes = parsePathData(pathData);
        try {
            PathNode.nodesToPath(nodes, path);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error in parsing " + pathData, e);
        }
        return path;
    }

    /**
     * @param source the nodes to deep copy.
     * @return a deep copied array.
     */
    public static PathNode[] deepCopyPathData(PathNode[] source) {
        // The returned array and each node in it are new objects, made with the PathNode copy
        // constructor.
        PathNode[] target = new PathNode[source.length];
        for (int i = 0; i < source.length; i++) {
            target[i] = new PathNode(source[i]);
        }
        return target;
    }

    /**
     * Deletes the channel if it is one of this app's reminder channels and
     * currently exists.
     *
     * @param notificationManager the {@link NotificationManager} instance.
     * @param channelId           the ID of notification channel to delete.
     */
    public static void deleteReminderChannel(NotificationManager notificationManager, String channelId) {
        // Only IDs accepted by isReminderChannelId are deleted, and only when the channel exists,
        // so other channels are left alone.
        if (isReminderChannelId(channelId)
                && notificationManager.getNotificationChannel(channelId) != null) {
            notificationManager.deleteNotificationChannel(channelId);
        }
    }

    /**
     * Below API 28, looks up the view captured for this key in a per-view KeyEventManager kept in
     * a view tag, and reports whether such an entry exists. From API 28 on it returns false.
     */
    public static boolean handleKeyEventForView(View receivingView, KeyEvent event) {
        // These reads initialise the helper classes.
        WeakHashMap propertyAnimators = ViewCompat.sViewPropertyAnimatorMap;
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList viewsWithListeners = KeyEventManager.viewsWithListeners;
            // The manager is created on first use and stored under a fixed tag key, so each
            // receiving view has exactly one.
            KeyEventManager manager = (KeyEventManager) receivingView.getTag(2131296827);
            if (manager == null) {
                manager = new KeyEventManager();
                manager.viewsContainingListeners = null;
                manager.capturedKeys = null;
                manager.lastDispatchedEvent = null;
                receivingView.setTag(2131296827, manager);
            }
            Reference reference = manager.lastDispatchedEvent;
            // The last event is held by a weak reference so that each event object is handled only
            // once. A repeated call with the same event returns false.
            if (reference == null || reference.get() != event) {
                manager.lastDispatchedEvent = new WeakReference(event);
                WeakReference weakReference = null;
                if (manager.capturedKeys == null) {
                    manager.capturedKeys = new SparseArray();
                }
                SparseArray sparseArray = manager.capturedKeys;
                // Action 1 is key up. The captured entry for this key is removed so that it serves
                // only this final event.
                if (event.getAction() == 1) {
                    int indexOfKey = sparseArray.indexOfKey(event.getKeyCode());
                    if (indexOfKey >= 0) {
                        weakReference = (WeakReference) sparseArray.valueAt(indexOfKey);
                        sparseArray.removeAt(indexOfKey);
                    }
                }
                if (weakReference == null) {
                    // For other actions the entry stays in place for later events of the same key.
                    weakReference = (WeakReference) sparseArray.get(event.getKeyCode());
                }
                if (weakReference != null) {
                    View view = (View) weakReference.get();
                    if (view != null && view.isAttachedToWindow()) {
                        ArrayList arrayList = (ArrayList) view.getTag(2131296828);
                        if (arrayList != null) {
                            int size = arrayList.size() - 1;
                            if (size >= 0) {
                                throw m1_2.f(arrayList, size);
                            }
                        }
                    }
                    // A captured entry makes the event count as handled even when its view is gone
                    // or detached.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dispatches the key event the way the window callback would, adding an unhandled-key pass
     * below API 28. The order is: activity or dialog handlers first, then the window's views, then
     * the unhandled pass, and last the key event's own dispatch to the callback.
     */
    public static boolean dispatchKeyEventCompat(KeyEventComponent component, View view, Window.Callback callback, KeyEvent keyEvent) {
        boolean handled;
        DialogInterface.OnKeyListener onKeyListener;
        if (component == null) {
            return false;
        }
        // API 28 and above already dispatch unhandled keys, so the component's own dispatch is
        // used.
        if (Build.VERSION.SDK_INT >= 28) {
            return component.superDispatchKeyEvent(keyEvent);
        }
        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            // The activity is told about the user interaction before any handler sees the key.
            activity.onUserInteraction();
            Window window = activity.getWindow();
            if (window.hasFeature(8)) {
                ActionBar actionBar = activity.getActionBar();
                // Feature 8 is the action bar feature and key code 82 is the menu key. Only that
                // key, with an action bar present, goes first to the action bar's own handler.
                handled = keyEvent.getKeyCode() == 82 && actionBar != null;
                if (handled) {
                    // The reflective lookup runs only once. A missing method stays null behind the
                    // done flag, so later events skip it.
                    if (!actionBarLookupDone) {
                        try {
                            onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException ignored) {
                        }
                        actionBarLookupDone = true;
                    }
                    Method method = onMenuKeyEventMethod;
                    if (method != null) {
                        try {
                            Object invoke = method.invoke(actionBar, keyEvent);
                            // A null or false return, or any reflection failure, leaves the event
                            // unhandled so it continues down the window.
                            handled = invoke != null ? ((Boolean) invoke).booleanValue() : false;
                        } catch (IllegalAccessException | InvocationTargetException ignored) {
                            handled = false;
                        }
                    } else {
                        handled = false;
                    }
                    if (handled) {
                        return true;
                    }
                }
            }
            // The window's view hierarchy gets the event before the unhandled pass.
            if (window.superDispatchKeyEvent(keyEvent)) {
                handled = true;
            } else {
                View decorView = window.getDecorView();
                if (ViewCompat.dispatchUnhandledKeyEventBeforeHierarchy(decorView, keyEvent)) {
                    handled = true;
                } else {
                    // As the last step, the event is dispatched to the activity itself, with the
                    // decor view's dispatcher state when a decor view exists.
                    handled = keyEvent.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : null, activity);
                }
            }
            return handled;
        } else if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            // Dialog keeps its key listener in a private field that is read by reflection. The
            // lookup runs once, and a failure leaves the field null.
            if (!dialogFieldLookupDone) {
                try {
                    dialogOnKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    dialogOnKeyListenerField.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                }
                dialogFieldLookupDone = true;
            }
            Field field = dialogOnKeyListenerField;
            if (field != null) {
                try {
                    onKeyListener = (DialogInterface.OnKeyListener) field.get(dialog);
                } catch (IllegalAccessException ignored) {
                    onKeyListener = null;
                }
            } else {
                onKeyListener = null;
            }
            // The dialog's key listener gets the first chance, and a true return ends dispatch
            // there.
            if (onKeyListener == null || !onKeyListener.onKey(dialog, keyEvent.getKeyCode(), keyEvent)) {
                Window window2 = dialog.getWindow();
                if (window2.superDispatchKeyEvent(keyEvent)) {
                    handled = true;
                } else {
                    View decorView2 = window2.getDecorView();
                    if (ViewCompat.dispatchUnhandledKeyEventBeforeHierarchy(decorView2, keyEvent)) {
                        handled = true;
                    } else {
                        handled = keyEvent.dispatch(dialog, decorView2 != null ? decorView2.getKeyDispatcherState() : null, dialog);
                    }
                }
            } else {
                handled = true;
            }
            return handled;
        } else if ((view == null || !ViewCompat.dispatchUnhandledKeyEventBeforeHierarchy(view, keyEvent)) && !component.superDispatchKeyEvent(keyEvent)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Chooses one of three channels for a reminder, either sound, vibration-only or silent alert,
     * from the sound settings and the device ringer mode. It creates the channel if missing or
     * renames it if present, then returns its ID. Below API 26 it returns an empty string.
     */
    public static String createReminderChannel(Context context, Uri uri, String soundType, String vibrationType, String channelIdPrefix, String vibrateOnlyChannelId, String alertChannelId, String channelNameSound, String channelNameVibrate, String channelNameAlert, boolean bypassDndFlag) {
        int ringerMode;
        boolean isVibrationMode;
        if (Build.VERSION.SDK_INT < 26) {
            return "";
        }
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        ringerMode = audioManager.getRingerMode();
        // Sound mode covers a null sound type, DEFAULT, or CUSTOM with vibration type SOUND.
        // Vibration mode needs CUSTOM with VIBRATION. All comparisons ignore case.
        boolean isSoundMode = soundType == null
                || soundType.equalsIgnoreCase("DEFAULT")
                || (soundType.equalsIgnoreCase("CUSTOM")
                && vibrationType != null
                && vibrationType.equalsIgnoreCase("SOUND"));
        isVibrationMode = soundType != null
                && soundType.equalsIgnoreCase("CUSTOM")
                && vibrationType != null
                && vibrationType.equalsIgnoreCase("VIBRATION");
        // Sound is checked first but needs the ringer in normal mode. A sound reminder while the
        // ringer is on vibrate falls to the vibration channel, and on silent to the alert channel.
        // For CUSTOM with VIBRATION and a normal ringer, isSoundMode is false and the vibration
        // channel is chosen.
        if (isSoundMode && ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            // A channel's sound cannot change after creation, so each sound URI gets its own ID:
            // the prefix plus the absolute hash of the URI text. Math.abs leaves Integer.MIN_VALUE
            // negative, which would put a minus sign in the ID.
            String soundChannelId = channelIdPrefix + Math.abs((uri != null ? uri.toString() : "").hashCode());
            NotificationManager mgr = (NotificationManager) context.getSystemService("notification");
            NotificationChannel chan = mgr.getNotificationChannel(soundChannelId);
            if (chan == null) {
                // Usage 4 is the alarm usage, so the channel's sound is tagged as an alarm.
                AudioAttributes au = new AudioAttributes.Builder().setUsage(4).build();
                NotificationChannel channel = NotificationChannels.createChannel(soundChannelId, channelNameSound);
                NotificationChannels.enableLights(channel);
                channel.setSound(uri, au);
                NotificationChannels.applyVisibility(channel);
                NotificationChannels.applyBadgeSetting(channel);
                if (bypassDndFlag) {
                    NotificationChannels.enableBypassDnd(channel);
                }
                mgr.createNotificationChannel(channel);
            } else {
                // An existing channel keeps its settings and only has its name updated.
                renameChannel(mgr, chan, channelNameSound);
            }
            return soundChannelId;
        }
        // The vibration-only channel is used for an explicit vibration setting, or whenever the
        // ringer is on vibrate.
        if (isVibrationMode || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            NotificationManager mgr = (NotificationManager) context.getSystemService("notification");
            NotificationChannel chan = mgr.getNotificationChannel(vibrateOnlyChannelId);
            if (chan == null) {
                NotificationChannel channel = NotificationChannels.createChannel(vibrateOnlyChannelId, channelNameVibrate);
                NotificationChannels.enableLights(channel);
                NotificationChannels.enableVibration(channel);
                // The pattern alternates off and on durations in milliseconds and starts with a 0
                // ms delay.
                channel.setVibrationPattern(new long[]{0, 400, 800, 1200});
                NotificationChannels.silenceChannel(channel);
                NotificationChannels.applyVisibility(channel);
                NotificationChannels.applyBadgeSetting(channel);
                if (bypassDndFlag) {
                    NotificationChannels.enableBypassDnd(channel);
                }
                mgr.createNotificationChannel(channel);
            } else {
                renameChannel(mgr, chan, channelNameVibrate);
            }
            return vibrateOnlyChannelId;
        }
        // This is the fallback for a silent ringer or for settings that match no mode: the channel
        // has lights only, with vibration and sound off.
        NotificationManager mgr = (NotificationManager) context.getSystemService("notification");
        NotificationChannel chan = mgr.getNotificationChannel(alertChannelId);
        if (chan == null) {
            NotificationChannel channel = NotificationChannels.createChannel(alertChannelId, channelNameAlert);
            NotificationChannels.enableLights(channel);
            NotificationChannels.disableVibration(channel);
            NotificationChannels.silenceChannel(channel);
            NotificationChannels.applyVisibility(channel);
            NotificationChannels.applyBadgeSetting(channel);
            if (bypassDndFlag) {
                NotificationChannels.enableBypassDnd(channel);
            }
            mgr.createNotificationChannel(channel);
        } else {
            renameChannel(mgr, chan, channelNameAlert);
        }
        return alertChannelId;
    }

    /**
     * Primitive class objects are swapped by name for their wrapper classes, so int yields
     * Integer.class. Other classes, arrays included, are returned unchanged. A KClass that is not
     * a ClassRef throws ClassCastException.
     */
    public static final Class getJavaObjectType(KClass kClass) {
        NullChecks.checkParameter("<this>", kClass);
        Class javaClass = ((ClassRef) kClass).getJavaClass();
        if (javaClass.isPrimitive()) {
            switch (javaClass.getName()) {
                case "boolean":
                    return Boolean.class;
                case "char":
                    return Character.class;
                case "byte":
                    return Byte.class;
                case "short":
                    return Short.class;
                case "int":
                    return Integer.class;
                case "float":
                    return Float.class;
                case "long":
                    return Long.class;
                case "double":
                    return Double.class;
                case "void":
                    return Void.class;
            }
        }
        return javaClass;
    }

    /**
     * Erasure makes the cast to T unchecked, so any throwable, checked or not, is thrown without
     * being declared. The RuntimeException return type only lets callers write 'throw
     * sneakyThrow(e)' and is never actually returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
