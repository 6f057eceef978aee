/*
 * Routes many unrelated callback interfaces through one class: each constructor fixes kind and
 * stores a target, and each interface method casts target to the one type it expects and forwards
 * the event to it or works on it. Methods that switch on kind (onError, onSuccess, onResultEvent,
 * get) choose the target type from it; the rest ignore kind, so an instance may only receive calls
 * its target type supports. Uses include image-load results for two fragments, an in-flight call
 * deque, menu and toolbar routing, reminder alarm scheduling, binder parcel calls, a varint byte
 * writer and a calendar item style read from theme attributes.
 */
package app.billing;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import app.widget.ActionMenuView;
import app.widget.Toolbar;
import androidx.emoji2.text.l_2;

import app.ads.AdEventHandler;
import app.ads.MediationListener;
import app.bar.ToolbarCallback;
import app.billing2.SupportUtils;
import app.calls.BinderCall;
import app.client.RemoteClient;
import app.client.RemoteService;
import app.compat.ParcelCompat;
import app.completion.CompletionSource;
import app.dispatch.DelayedAction;
import app.edittext.EditTextHelper;
import app.events.EventHandler;
import app.factory.ValueFactory;
import app.hosting.ContextHolder;
import com.squareup.picasso.Callback;
import app.io.ByteSequence;
import app.io.ByteSink;
import app.loading.Loader;
import app.loading.LoaderCallback;
import app.logging.ErrorLogger;
import app.menu.CascadingPopup;
import app.menu.MenuCallback;
import app.menu.MenuItemModel;
import app.menu.MenuModel;
import app.menu.PresenterCallback;
import app.menu.ShownMenu;
import app.menu.SubMenuModel;
import app.network.PendingCall;
import app.parcels.ParcelableResult;
import app.reminder.AlarmScheduler;
import app.reminder.ReminderOccurrences;
import app.reminder.BackgroundTask;
import app.reminder.ReminderHelper;
import app.reminder.data.ReminderRepository;
import app.remote.ContextServiceProxy;
import app.remote.EventCallbackProxy;
import app.remote.ParcelHelper;
import app.remote.ResultCallbackProxy;
import app.remote.StatusCallbackProxy;
import app.resources.ResourceUtils;
import app.scheduling.TaskRunnable;
import app.service.client.RequestData;
import app.service.client.ServiceClient;
import app.shape.FixedCornerSize;
import app.shape.ShapeModel;
import app.styles.Styleables;
import app.tasks.ResultEvent;
import app.textview.TextViewHelper;
import app.values.Holder;
import app.values.HolderWrapper;
import app.values.ResultListener;
import app.values.ResultValue;
import app.widget.ItemHoverListener;
import app.widget.MenuItemClickListener;
import app.widget.MenuPresenter;
import app.widget.ProgressListener;
import app.widget.ToolbarItemClickListener;
import app.widget.ToolbarMenuListener;
import app.wrapping.WrappedHandle;
import app.wrapping.WrappedObject;
import worker.TaskExecutor;

import com.LorneTia.Beans.ReminderRecord;
import com.LorneTia.SendReminder.RecivedReminderInfoDialogFragment;
import com.LorneTia.SendReminder.UserProfileFragment;
import com.LorneTia.Services.AlarmService;
import com.LorneTia.Util.ReminderUtil;
import com.google.ads.mediation.AbstractAdViewAdapter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class MultiTargetHandler implements Loader, Callback,
        AlarmScheduler, BinderCall, EventHandler, AdEventHandler, ItemHoverListener, PresenterCallback, MenuCallback, ProgressListener,
        ResultListener, ValueFactory {
    public static MultiTargetHandler sharedInstance;
    /**
     * Read only by the methods that switch on it; every other method relies on the runtime type of
     * target alone.
     */
    public final int kind;
    public Object target;

    /**
     * The caller pairs kind and target itself and must match them to the methods it will invoke.
     */
    public MultiTargetHandler(int idOfClassKind, Object targetHandler) {
        this.kind = idOfClassKind;
        this.target = targetHandler;
    }

    /**
     * Kind 21 gets an empty ArrayDeque as target, which addInFlight and removeInFlight expect;
     * every other kind gets an AtomicBoolean starting at false.
     */
    public MultiTargetHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 21:
                new ArrayDeque<>();
                new ArrayDeque<>();
                this.target = new ArrayDeque<>();
                break;
            default:
                this.target = new AtomicBoolean(false);
                break;
        }
    }

    /**
     * Kind 16 makes two calls on the proxy: code 9 returns a strong binder that is unwrapped into
     * a Context, and if that succeeds the Context is wrapped in a ContextHolder and sent back with
     * code 10.
     */
    public MultiTargetHandler(ContextServiceProxy delegate) {
        kind = 16;
        this.target = delegate;
        Context context;
        try {
            Parcel reply = delegate.y0(delegate.v0(), 9);
            WrappedHandle handle = WrappedObject.asInterface(reply.readStrongBinder());
            // The reply is recycled as soon as its binder is read; the unwrap below works on the
            // handle, not on the parcel.
            reply.recycle();
            context = (Context) WrappedObject.unwrap(handle);
        } catch (NullPointerException | RemoteException e) {
            ErrorLogger.log("", e);
            context = null;
        }
        // A NullPointerException, a RemoteException or a null Context from the first call skips
        // the second call, leaving only target set.
        if (context == null)
            return;
        ContextHolder holder = new ContextHolder(context);
        try {
            ContextServiceProxy service = (ContextServiceProxy) this.target;
            WrappedObject wrapped = new WrappedObject(holder);
            Parcel request = service.v0();
            ParcelHelper.writeBinder(request, wrapped);
            Parcel reply = service.y0(request, 10);
            // The reply's int is read and dropped; a RemoteException here is logged rather than
            // thrown, so construction always completes.
            reply.readInt();
            reply.recycle();
        } catch (RemoteException e) {
            ErrorLogger.log("", e);
        }
    }

    /**
     * target stays null and the boolean is not stored.
     */
    public MultiTargetHandler(int kind, boolean targetHandler) {
        this.kind = kind;
    }

    /**
     * Kind 10 keeps only the listener; the adapter is not stored.
     */
    public MultiTargetHandler(AbstractAdViewAdapter adapter, MediationListener adapterPool) {
        this.kind = 10;
        this.target = adapterPool;
    }

    public MultiTargetHandler(EditText targetHandler) {
        this.kind = 6;
        this.target = new EditTextHelper(targetHandler);
    }

    public MultiTargetHandler(TextView targetHandler) {
        this.kind = 7;
        this.target = new TextViewHelper(targetHandler);
    }

    /**
     * Kind 11 checks all four insets with checkNonNegative before storing anything, then keeps
     * only the shape as target; the colors and stroke width are not stored.
     */
    public MultiTargetHandler(ColorStateList itemColor, ColorStateList itemStrokeColor, ColorStateList itemTextColor,
                              int itemStrokeWidth, ShapeModel itemShape, Rect itemInsets) {
        kind = 11;
        SupportUtils.checkNonNegative(itemInsets.left);
        SupportUtils.checkNonNegative(itemInsets.top);
        SupportUtils.checkNonNegative(itemInsets.right);
        SupportUtils.checkNonNegative(itemInsets.bottom);
        target = itemShape;
    }

    @Override
    public void onError(Exception e) {
        // Kind 4 treats target as the received-reminder dialog and every other kind as the profile
        // fragment; both print the stack trace and show the same fallback drawable.
        switch (this.kind) {
            case 4:
                e.printStackTrace();
                // fall back to the default image
                ((RecivedReminderInfoDialogFragment) this.target).avatarView.setImageResource(2131231196);
                break;
            default:
                e.printStackTrace();
                ((UserProfileFragment) this.target).profileImageView.setImageResource(2131231196);
                break;
        }
    }

    /**
     * Synchronized on this, like addInFlight, so the deque is never changed by two threads at
     * once. Each call must be added before it is removed; ArrayDeque.remove drops one matching
     * element, so a second removal of the same call throws unless it was added twice.
     */
    public synchronized void removeInFlight(PendingCall call) {
        if (!((ArrayDeque) this.target).remove(call))
            throw new AssertionError("Call wasn't in-flight!");
    }

    public synchronized void addInFlight(PendingCall call) {
        ((ArrayDeque) this.target).add(call);
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        // Closing a submenu also closes its root menu, before the presenter's callback, if any, is
        // told.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        PresenterCallback callback = ((MenuPresenter) target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public void onResultEvent(ResultEvent task) {
        // Kinds 18, 19 and the rest differ only in the cast of target: each converts the event to
        // a parcelable, writes it into the parcel from v0 and passes it to z0 with code 4. A
        // RemoteException is logged and not rethrown.
        switch (this.kind) {
            case 18:
                try {
                    com.google.android.gms.internal.auth.a_2 api = (StatusCallbackProxy) target;
                    ParcelableResult result = task.toParcelable();
                    Parcel data = api.v0();
                    ParcelHelper.writeParcelable(data, result);
                    api.z0(data, 4);
                } catch (RemoteException e) {
                    ErrorLogger.log("", e);
                }
                return;
            case 19:
                try {
                    com.google.android.gms.internal.auth.a_2 api = (ResultCallbackProxy) target;
                    ParcelableResult result = task.toParcelable();
                    Parcel data = api.v0();
                    ParcelHelper.writeParcelable(data, result);
                    api.z0(data, 4);
                } catch (RemoteException e) {
                    ErrorLogger.log("", e);
                }
                return;
            default:
                try {
                    com.google.android.gms.internal.auth.a_2 api = (EventCallbackProxy) target;
                    ParcelableResult result = task.toParcelable();
                    Parcel data = api.v0();
                    ParcelHelper.writeParcelable(data, result);
                    api.z0(data, 4);
                } catch (RemoteException e) {
                    ErrorLogger.log("", e);
                }
                return;
        }

    }

    @Override
    public Object get() {
        // Kind 15 returns field a of the l_2 target; any other kind wraps the value of a Holder
        // target, so each call returns a new HolderWrapper.
        switch (this.kind) {
            case 15:
                return ((l_2) this.target).a;
            default:
                return new HolderWrapper((Holder) ((Holder) this.target).value);
        }
    }

    @Override
    public void schedule(Context context, int id, Bundle bundle) {
        AlarmService service = (AlarmService) ((BackgroundTask) target).target;
        // The service's repository is replaced on every call, before the record lookup.
        service.database = new ReminderRepository(context, 0);
        ReminderRecord record = ReminderRepository.getSnoozeByAlarm(id);
        if (record != null) {
            service.reminderDate = record.snoozeTime;
            service.reminderTime = record.snoozeInterval;
            BaseBundle dateTime = ReminderUtil.toDateTimeBundle(service.reminderDate, service.reminderTime);
            // The bundle is filled before the time is computed, so the alarm carries STATUS,
            // SNOOZE_REPEAT and both strings.
            bundle.putString("STATUS", "Snoozed");
            bundle.putInt("SNOOZE_REPEAT", 1);
            bundle.putString("REMINDER_DATE", service.reminderDate);
            bundle.putString("REMINDER_TIME", service.reminderTime);
            int year = dateTime.getInt("YEAR");
            int month = dateTime.getInt("MONTH");
            int day = dateTime.getInt("DAY_OF_MONTH");
            int hour = dateTime.getInt("HOUR_OF_DAY");
            int minute = dateTime.getInt("MINUTE");
            // Every field from year to millisecond is overwritten, so only the time zone comes
            // from the current instant; zero seconds and milliseconds make the alarm fire exactly
            // on the minute. Calendar.MONTH counts from 0, so the value read from the bundle is
            // used as-is in that range.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            ReminderOccurrences.scheduleReminder(service.getApplicationContext(), bundle, calendar.getTimeInMillis(),
                    "snooze");
        }
    }

    @Override
    public void cancel() {
        // Nothing is cancelled here: it calls scheduleBirthdayAlarm with the AlarmService's
        // application context and preferences.
        AlarmService m = (AlarmService) ((BackgroundTask) target).target;
        ReminderHelper.scheduleBirthdayAlarm(m.getApplicationContext(),
                m.preferences);
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        MenuItemClickListener callback = ((ActionMenuView) target).S;
        if (callback != null) {
            Toolbar toolbar = ((ToolbarItemClickListener) callback).toolbar;
            boolean handled = false;
            // menu providers get the item first
            Iterator it = ((CopyOnWriteArrayList) toolbar.b0.c).iterator();
            // The outer loop runs once: the labeled break leaves it as soon as an entry accepts,
            // and the plain break ends it when none does.
            menuIt:
            while (true) {
                while (it.hasNext()) {
                    if (((androidx.fragment.app.M) it.next()).a.o(item)) {
                        handled = true;
                        break menuIt;
                    }
                }
                break;
            }
            if (!handled) {
                ToolbarMenuListener listener = toolbar.d0;
                if (listener != null)
                    handled = ((ToolbarCallback) listener).host.callbackWrapper.wrapped.onMenuItemSelected(0, item);
            }
            if (handled)
                return true;
        }
        return false;
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        MenuCallback b;
        // Forwards only when N is set; otherwise the mode change is dropped.
        if ((b = ((ActionMenuView) target).N) != null) {
            b.onMenuModeChange(menu);
        }
    }

    @Override
    public void load(LoaderCallback target) {
        // The runnable carries this handler, code 16 and the caller's callback; the TaskExecutor
        // target decides when and where it runs.
        TaskRunnable runnable = new TaskRunnable(this, 16, target);
        ((TaskExecutor) this.target).execute(runnable);
    }

    @Override
    public void onSuccess() {
        // Picasso calls this after it has put the image into the view, so the drawable read back
        // is the loaded image; it must be a BitmapDrawable, and is replaced by a circular copy of
        // its bitmap. Kind selects the fragment as in onError.
        switch (this.kind) {
            case 4: {
                RecivedReminderInfoDialogFragment fragment = (RecivedReminderInfoDialogFragment) this.target;
                Bitmap bitmap = ((BitmapDrawable) fragment.avatarView.getDrawable()).getBitmap();
                fragment.avatarView.setImageBitmap(ReminderUtil.makeCircular(bitmap));
                break;
            }
            default: {
                UserProfileFragment fragment = (UserProfileFragment) this.target;
                Bitmap bitmap = ((BitmapDrawable) fragment.profileImageView.getDrawable()).getBitmap();
                fragment.profileImageView.setImageBitmap(ReminderUtil.makeCircular(bitmap));
                break;
            }
        }
    }

    @Override
    public void onItemHoverEnter(MenuModel menu, MenuItemModel item) {
        // The hovered menu is found in shownMenus by identity; if it is not shown, nothing more
        // happens after the pending callbacks are cleared.
        CascadingPopup xButtonFallsRightNextItemExistsOrNot = (CascadingPopup) target;
        Handler hnd = xButtonFallsRightNextItemExistsOrNot.hoverHandler;
        // A null token removes every pending callback and message on this handler, not only those
        // for this menu, so hover actions queued for other menus are dropped too.
        hnd.removeCallbacksAndMessages(null);
        ArrayList shownMenus = xButtonFallsRightNextItemExistsOrNot.shownMenus;
        int len = shownMenus.size();
        int i = -1;
        for (int idx = 0; idx < len; idx++) {
            if (menu == ((ShownMenu) shownMenus.get(idx)).menu) {
                i = idx;
                break;
            }
        }
        if (i == -1)
            return;
        // the hover action is delayed and targets the menu shown after the hovered one
        int nextIndex = i + 1;
        // With three shown menus and the hover in the last one (index 2), nextIndex is 3, not
        // below the size, so next is null.
        ShownMenu next = nextIndex < shownMenus.size() ? (ShownMenu) shownMenus.get(nextIndex) : null;
        DelayedAction action = new DelayedAction(this, next, item, menu, 5, false);
        // uptimeMillis is the clock postAtTime uses, so the action runs 200 ms from now; posting
        // with menu as token lets onItemHoverExit cancel just this action.
        long b = SystemClock.uptimeMillis() + 200L;
        Handler hnd2 = xButtonFallsRightNextItemExistsOrNot.hoverHandler;
        hnd2.postAtTime(action, menu, b);
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onIndexSelected(int index) {
    }

    @Override
    public void onResult(ResultValue a2) {
        ((AtomicReference) target).set(a2);
    }

    @Override
    public void scheduleAt(Context context, int id, Bundle bundle, Calendar calendar) {
        ReminderOccurrences.scheduleReminder(context, bundle, calendar.getTimeInMillis(), "main");
    }

    @Override
    public void onItemHoverExit(MenuModel menu, MenuItemModel item) {
        CascadingPopup aToRemain = (CascadingPopup) target;
        Handler hnd = aToRemain.hoverHandler;
        hnd.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onProgress(int position, float offset) {
    }

    @Override
    public void accept(Object onPayment, Object onProgress) {
        try {
            ServiceClient client = (RemoteClient) onPayment;
            CompletionSource cb = (CompletionSource) onProgress;
            com.google.android.gms.internal.auth.a_2 service = (RemoteService) client.getService();
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(service.d);
            int i = ParcelCompat.marker;
            RequestData diffrence = (RequestData) target;
            if (diffrence == null)
                data.writeInt(0);
            else {
                data.writeInt(1);
                diffrence.writeToParcel(data, 0);
            }
            try {
                // Flag 1 is FLAG_ONEWAY, so no reply parcel is passed and nothing is read back.
                service.b.transact(1, data, null, 1);
            } finally {
                // The parcel is recycled even when transact throws; in that case the exception
                // reaches the catch below and setResult is never called.
                data.recycle();
            }
            // The result is set to null as soon as the call is sent, without waiting for the
            // remote side.
            cb.setResult(null);
        } catch (Throwable e) {
            // Every throwable, checked ones included, is rethrown unchanged.
            throw rethrow(e);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuModel compat) {
        MenuPresenter a5 = (MenuPresenter) target;
        if (compat == a5.menu)
            return false;
        ((SubMenuModel) compat).menuItem.getClass();
        a5.getClass();
        PresenterCallback a3 = a5.callback;
        if (a3 != null) {
            return a3.onOpenSubMenu(compat);
        }
        return false;
    }

    // Values below the prefix limit fit in one byte; larger ones continue in 7-bit groups.
    public void writeVarint(int value, int i) {
        // Example with limit 127 and value 300: 300 is not below 127, so 127 is written, then rest
        // 173 gives 0x80 | 45 = 173, rest shifts to 1 and 1 is written, giving bytes 127, 173, 1.
        ByteSink target0 = (ByteSink) target;
        if (value < i) {
            target0.writeByte(value);
            return;
        }
        // A value equal to the limit still takes two bytes: 127 becomes 127 then 0.
        target0.writeByte(i);
        int rest;
        // The & binds tighter than the |, so each byte is the low seven bits with the high bit
        // set, least significant group first; >>> shifts without sign extension.
        for (rest = value - i; rest >= 128; rest >>>= 7) {
            target0.writeByte(0x80 | rest & 0x7f);
        }
        target0.writeByte(rest);
    }

    public void writeLengthPrefixed(ByteSequence byteString) {
        // Size 5 is written as the single byte 5 before the bytes; a size of 127 or more needs the
        // continuation bytes of writeVarint.
        int len = byteString.size();
        writeVarint(len, 127);
        byteString.writeTo((ByteSink) this.target);
    }

    /**
     * styleResId 0 is rejected before any attribute is read. The result is a kind 11 handler whose
     * target is the built shape.
     */
    public static MultiTargetHandler createCalendarItemStyle(Context context, int styleResId) {
        SupportUtils.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0",
                styleResId != 0);
        TypedArray array = context.obtainStyledAttributes(styleResId, Styleables.calendarItem);
        int dayHeight = array.getDimensionPixelOffset(0, 0);
        int dayWidth = array.getDimensionPixelOffset(2, 0);
        int insetLeft = array.getDimensionPixelOffset(1, 0);
        int insetRight = array.getDimensionPixelOffset(3, 0);
        // Rect takes left, top, right, bottom, so the insets come from indices 0, 2, 1 and 3 in
        // that order, whatever the local names say.
        Rect itemInsets = new Rect(dayHeight, dayWidth, insetLeft, insetRight);
        ColorStateList itemColor = ResourceUtils.getColorStateList(context, array, 4);
        ColorStateList itemStrokeColor = ResourceUtils.getColorStateList(context, array, 9);
        ColorStateList itemTextColor = ResourceUtils.getColorStateList(context, array, 7);
        int itemStrokeWidth = array.getDimensionPixelSize(8, 0);
        int itemShapeAppearance = array.getResourceId(5, 0);
        int itemShapeAppearanceOverlay = array.getResourceId(6, 0);
        // Corners the shape attributes leave unset fall back to a size of 0.
        FixedCornerSize defaultCornerSize = new FixedCornerSize(0);
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, itemShapeAppearance);
        if (itemShapeAppearanceOverlay != 0) {
            // With force true the overlay replaces attributes the base shape style already set,
            // instead of only filling gaps.
            wrapper.getTheme().applyStyle(itemShapeAppearanceOverlay, /* force */ true);
        }
        TypedArray itemShapeAppearanceAttrs = wrapper.obtainStyledAttributes(Styleables.shapeAppearance);
        ShapeModel itemShape = ShapeModel.fromAttributes(itemShapeAppearanceAttrs, defaultCornerSize).build();
        // Recycled only after every index has been read, since a recycled TypedArray must not be
        // read again.
        array.recycle();
        return new MultiTargetHandler(
                itemColor, itemStrokeColor, itemTextColor, itemStrokeWidth, itemShape, itemInsets);
    }

    /**
     * The cast to a type variable is unchecked, so the original throwable is thrown as it is, even
     * a checked one; the RuntimeException return type lets callers write throw rethrow(e) to end a
     * block.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }


}
