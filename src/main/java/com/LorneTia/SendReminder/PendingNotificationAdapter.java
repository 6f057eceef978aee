/*
 * Shows reminders shared with the user that still await a response. Each SendReminderLogBean is
 * bound to a row with its date, its time in the chosen clock format, title, optional description,
 * received status and a strip of contact views whose photos Picasso loads and crops to circles.
 * Accept and decline set an action type, save it through SendReminderDB and drop the bean from the
 * list. They then post the status to the server on a one-shot executor, or, when offline, append
 * the call to a stored queue of pending requests, and finally cancel the status-bar notification
 * keyed by the task id. A row's expanded option panel is recorded in its bean so the state
 * survives view recycling.
 */
package com.LorneTia.SendReminder;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.PendingRequestBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.Connections;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.PreferencesUtils.PendingAPIReminderRequests;
import com.LorneTia.Util.PreferencesUtils.UserProfilePref;
import com.LorneTia.database.SendReminderDB;
import com.LorneTia.gen.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PendingNotificationAdapter extends RecyclerView.Adapter<PendingNotificationAdapter.PendingNotificationViewHolder> {

    public Activity activity;
    public ToDoInterfaceHandler handler;
    /**
     * Reassigned on every bind rather than once, so it always reads the current "pref" file.
     */
    public SharedPreferences preferences;
    /**
     * Held by reference, so the removals done by the accept and decline buttons also change the
     * caller's list.
     */
    public ArrayList<SendReminderLogBean> reminders;

    public PendingNotificationAdapter(Activity activity, ArrayList<SendReminderLogBean> reminders) {
        this.activity = activity;
        this.reminders = reminders;
    }

    @NonNull
    @Override
    public PendingNotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_reminder_listitem, parent, false);
        return new PendingNotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PendingNotificationViewHolder holder, int position) {
        preferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        handler = (ToDoInterfaceHandler) activity;
        SendReminderLogBean reminder = reminders.get(position);
        // Reformats the stored dd-MM-yyyy date to a day number and short month name for display.
        holder.dateText.setText(ICommon.parseDate(reminder.getDate(), "dd-MM-yyyy", "dd MMM"));
        // An unset preference counts as "12hr"; any other stored value shows the raw stored time
        // unchanged.
        String timeformat = preferences.getString("Selected_TimeFormat", "12hr");
        if (timeformat.equalsIgnoreCase("12hr")) {
            holder.timeText.setText(ICommon.Time12hrConversion(reminder.getTime()));
        } else {
            holder.timeText.setText(reminder.getTime());
        }
        holder.titleText.setText(reminder.getTitle());
        // An empty description hides the view entirely so it leaves no blank gap in the row.
        if (reminder.getDescription().equalsIgnoreCase("")) {
            holder.descText.setVisibility(View.GONE);
        } else {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(reminder.getDescription());
        }

        String created_datetime = reminder.getCreated_datetime();
        // Only action types 1 and 3 set the received label, icon and timestamp here; accept writes
        // type 2 and decline writes type 3.
        if (reminder.getReminder_action_type() == 1 || reminder.getReminder_action_type() == 3) {
            holder.sentStatus.setText(R.string.recieveOn);
            holder.sentStatus.setCompoundDrawablesWithIntrinsicBounds(ICommon.getImageDrawer(activity, R.drawable.received_icon), null, null, null);
            holder.sentTime.setText(created_datetime);
        }

        // Recycled holders still hold the previous reminder's contact views, so they are cleared
        // before new ones are added.
        holder.contactListLayout.removeAllViews();
        if (reminder.getContactDetailList().size() > 0) {
            for (ContactDetailBean contact : reminder.getContactDetailList()) {
                View viewChild = activity.getLayoutInflater().inflate(R.layout.reciever_contact_view, null);
                final ImageView contactImage = viewChild.findViewById(R.id.uContactImage);
                TextView senderName = viewChild.findViewById(R.id.uSenderName);
                String name = contact.getName().trim();
                senderName.setText(name);
                // The value is treated as an image location: a null value skips loading and leaves
                // the inflated image view as is.
                String imageFilePath = contact.getImageBitmap();
                if (imageFilePath != null) {
                    RequestCreator imageDrawer;
                    // Any location containing "http" is loaded as a remote URL, and everything
                    // else as a local file path.
                    if (imageFilePath.contains("http")){
                        imageDrawer = Picasso.get().load(imageFilePath);
                    }else{
                        File file = new File(imageFilePath);
                        imageDrawer = Picasso.get().load(file);
                    }
                    // The placeholder shows while loading, and the callback swaps in a circular
                    // crop or the placeholder on failure.
                    imageDrawer.placeholder(R.drawable.placeholder_circle).into(contactImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Reads back the bitmap Picasso just set and replaces it with the
                            // circular version from ICommon.getCircleBitmap.
                            Bitmap imageBitmap = ((BitmapDrawable) contactImage.getDrawable()).getBitmap();
                            Bitmap imageDrawable = ICommon.getCircleBitmap(imageBitmap);
                            contactImage.setImageBitmap(imageDrawable);
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            contactImage.setImageResource(R.drawable.placeholder_circle);
                        }
                    });
                }
                holder.contactListLayout.addView(viewChild);
            }
        }

        // The panel state comes from the bean, not the holder, so a reused holder shows the right
        // state for this reminder.
        if (reminder.getOptionlayoutSelected()) {
            holder.editDropUpImage.setVisibility(View.VISIBLE);
            holder.editDropDownImage.setVisibility(View.GONE);
            holder.taskEditOptionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.editDropUpImage.setVisibility(View.GONE);
            holder.editDropDownImage.setVisibility(View.VISIBLE);
            holder.taskEditOptionLayout.setVisibility(View.GONE);
        }

        // The header and the info area both toggle the same option panel.
        holder.dropDownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskEditOptionLayoutVisibityHandler(holder, reminder);
            }
        });

        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskEditOptionLayoutVisibityHandler(holder, reminder);
            }
        });

        // Accept schedules the reminder locally first, then records action type 2 with the current
        // timestamp before syncing.
        holder.acceptButton.setOnClickListener(view -> {
            ScheduleReminder scheduleReminder = new ScheduleReminder(activity);
            scheduleReminder.SaveReminderHandler(reminder);
            // Share reminder with Accept Status to server.
            reminder.setCreated_datetime(ICommon.GetCurrentDateTimeString());
            reminder.setReminder_action_type(2);
            SendReminderDB database = new SendReminderDB(activity);
            database.UpdateTaskStatus(reminder, reminder.getTask_id());
            // Removed before notifyDataSetChanged so the accepted row disappears; removal matches
            // by equals on the bean.
            reminders.remove(reminder);
            String url = "https://api.taskapp.example/task/" + reminder.getServerTaskID() + "/accepted";
            // The request body is a JSON object carrying the current user's ProfileId.
            String identifierStr = JsonBuilder.IdentifierJsonObject("ProfileId", UserProfilePref.getUserProfile(activity).getProfileID()).toString();
            if (Connections.connectionAvailable(activity)) {
                // A fresh single-thread executor runs the one status update; shutdown lets that
                // task finish and then frees the thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new SendReminderAPICalls.TaskActionStatusUpdate(activity, identifierStr, url));
                executor.shutdown();
            } else {
                // Offline, the stored queue is read, extended with this URL and body, and written
                // back so the call can be replayed later.
                ArrayList<PendingRequestBean> pendingRequests = PendingAPIReminderRequests.getReminderPendingRequest(activity);
                PendingRequestBean newPendingReqst = new PendingRequestBean();
                newPendingReqst.setUrl(url);
                newPendingReqst.setRecieverIDJson(identifierStr);
                pendingRequests.add(newPendingReqst);
                PendingAPIReminderRequests.setReminderPendingRequest(activity, pendingRequests);
            }
            // The status-bar notification for this reminder uses the task id as its notification
            // id.
            RemoveStatusBarNotification(activity, reminder.getTask_id());
            // A full refresh is used because removal shifts the positions of every later row.
            notifyDataSetChanged();
        });

        // Decline skips local scheduling and records action type 3, so a later bind shows the
        // received label.
        holder.declineButton.setOnClickListener(view -> {
            SendReminderDB database = new SendReminderDB(activity);
            reminder.setCreated_datetime(ICommon.GetCurrentDateTimeString());
            reminder.setReminder_action_type(3);
            database.UpdateTaskStatus(reminder, reminder.getTask_id());
            reminders.remove(reminder);
            String url = "https://api.taskapp.example/task/" + reminder.getServerTaskID() + "/declined";
            //  Decline reminder for Reciever.
            String profileID = UserProfilePref.getUserProfile(activity).getProfileID();
            String identifierStr = JsonBuilder.IdentifierJsonObject("ProfileId", profileID).toString();
            if (Connections.connectionAvailable(activity)) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new SendReminderAPICalls.TaskActionStatusUpdate(activity, JsonBuilder.IdentifierJsonObject("ProfileId", profileID).toString(), url));
                executor.shutdown();
            }else {
                ArrayList<PendingRequestBean> pendingRequests = PendingAPIReminderRequests.getReminderPendingRequest(activity);
                PendingRequestBean newPendingReqst = new PendingRequestBean();
                newPendingReqst.setUrl(url);
                newPendingReqst.setRecieverIDJson(identifierStr);
                pendingRequests.add(newPendingReqst);
                PendingAPIReminderRequests.setReminderPendingRequest(activity, pendingRequests);
            }
            RemoveStatusBarNotification(activity, reminder.getTask_id());
            notifyDataSetChanged();
        });

        holder.viewDetailButton.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The whole bean is serialized into the bundle and handed to the host's
            // FragmentListener with code 44.
            bundle.putSerializable(BundleKeys.SHARE_REMINDER_OBJ, reminder); // Serialize
            handler.FragmentListener(44, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    /**
     * Cancels the notification posted under this id; nothing happens if none is showing.
     */
    public static void RemoveStatusBarNotification(Context context, int TaskID) {
        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(TaskID);
    }

    /**
     * Flips the panel based on its current visibility and mirrors the result into the bean so a
     * rebind restores it.
     */
    public void TaskEditOptionLayoutVisibityHandler(PendingNotificationViewHolder holder, SendReminderLogBean reminder) {
        if (holder.taskEditOptionLayout.getVisibility() == View.GONE) {
            holder.editDropUpImage.setVisibility(View.VISIBLE);
            holder.editDropDownImage.setVisibility(View.GONE);
            holder.taskEditOptionLayout.setVisibility(View.VISIBLE);
            reminder.setOptionlayoutSelected(true);
        } else {
            holder.editDropUpImage.setVisibility(View.GONE);
            holder.editDropDownImage.setVisibility(View.VISIBLE);
            holder.taskEditOptionLayout.setVisibility(View.GONE);
            reminder.setOptionlayoutSelected(false);
        }
    }

    /**
     * Looks up every child view once per inflated row so binding does no repeated findViewById
     * calls.
     */
    public class PendingNotificationViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText, timeText, titleText, descText, sentStatus, sentTime, viewDetailButton, acceptButton, declineButton;
        public ImageView editDropDownImage, editDropUpImage;
        public LinearLayout contactListLayout, dropDownLayout, infoLayout;
        public RelativeLayout taskEditOptionLayout;

        public PendingNotificationViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.uDateText);
            timeText = view.findViewById(R.id.uTimeText);
            titleText = view.findViewById(R.id.uTitleText);
            descText = view.findViewById(R.id.uDescText);
            contactListLayout = view.findViewById(R.id.uContactListLayout);
            sentStatus = view.findViewById(R.id.uTaskSentstatus);
            sentTime = view.findViewById(R.id.uTaskSentTime);
            acceptButton = view.findViewById(R.id.uAcceptReminderTxtBtn);
            declineButton = view.findViewById(R.id.uDeniedReminderTxtBtn);
            viewDetailButton = view.findViewById(R.id.uViewDetailTxtBtn);
            dropDownLayout = view.findViewById(R.id.uDropDownLayout);
            editDropDownImage = view.findViewById(R.id.uEditDropDownImg);
            editDropUpImage = view.findViewById(R.id.uEditDropUpImg);
            taskEditOptionLayout = view.findViewById(R.id.uTaskEditOptionLayout);
            infoLayout = view.findViewById(R.id.uInfoLayout);
        }
    }
}
