/*
 * Serializable carrier of one shared reminder: its row and task ids, schedule strings, server sync
 * fields, custom-repeat and do-not-disturb settings, and its recipients. Apart from
 * setContactDetailList, every accessor reads or writes one field unchanged. Strings with no
 * initializer start null, ints at 0.
 */
package com.LorneTia.Beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shared (sent or received) reminder with its recipients, as kept in the send-reminder log
 * and passed between screens as a Serializable. contactDetailList is never null; the server id,
 * UTC time, multi-time and custom-repeat fields start empty: the log table stores every string
 * non-null, and a task parsed from the server carries the custom fields only for "Custom".
 */
public class SendReminderLogBean implements Serializable {
    private int id;
    private int task_id;
    private String title;
    private String date;
    private String time;
    private String description;
    private String repeatType;
    /**
     * Stored exactly as given. Unlike ReminderBean.setBeforeTime, a null or empty advance time is
     * not turned into "0" here.
     */
    private String advance_time;
    private int reminder_action_type;
    /**
     * This starts empty, as do the other fields initialised to "". The setters do not normalise,
     * though, so calling setServerTaskID(null) still stores null.
     */
    private String serverTaskID = "";
    private String lastmodified_UTC_datetime = "";
    private String created_datetime;
    private int status;
    private String userID;
    private String customType = "";
    private String customValue = "";
    private String customEnd_date = "";
    private String customMulti_TimeForaday = "";
    private String customExtraValue = "";
    /**
     * The four do-not-disturb strings have no initializer, so, unlike the custom-repeat fields,
     * they start null.
     */
    private String dndStatus;
    private String dndFromTime;
    private String dndToTime;
    private String dndRepeatType;
    /**
     * This is a Boolean object starting at FALSE, so the getter returns non-null unless a caller
     * explicitly sets null.
     */
    private Boolean optionlayoutSelected = Boolean.FALSE;
    /**
     * This is initialised here and replaced only through setContactDetailList, which swaps a null
     * argument for an empty list.
     */
    private ArrayList<ContactDetailBean> contactDetailList = new ArrayList<ContactDetailBean>();

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getTask_id() { return task_id; }
    public void setTask_id(int task_id) { this.task_id = task_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getRepeatType() { return repeatType; }
    public void setRepeatType(String repeatType) { this.repeatType = repeatType; }
    public String getAdvance_time() { return advance_time; }
    public void setAdvance_time(String advance_time) { this.advance_time = advance_time; }
    public int getReminder_action_type() { return reminder_action_type; }
    public void setReminder_action_type(int reminder_action_type) { this.reminder_action_type = reminder_action_type; }
    public String getServerTaskID() { return serverTaskID; }
    public void setServerTaskID(String serverTaskID) { this.serverTaskID = serverTaskID; }
    public String getLastmodified_UTC_datetime() { return lastmodified_UTC_datetime; }
    public void setLastmodified_UTC_datetime(String lastmodified_UTC_datetime) { this.lastmodified_UTC_datetime = lastmodified_UTC_datetime; }
    public String getCreated_datetime() { return created_datetime; }
    public void setCreated_datetime(String created_datetime) { this.created_datetime = created_datetime; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public String getCustomType() { return customType; }
    public void setCustomType(String customType) { this.customType = customType; }
    public String getCustomValue() { return customValue; }
    public void setCustomValue(String customValue) { this.customValue = customValue; }
    public String getCustomEnd_date() { return customEnd_date; }
    public void setCustomEnd_date(String customEnd_date) { this.customEnd_date = customEnd_date; }
    public String getCustomMulti_TimeForaday() { return customMulti_TimeForaday; }
    public void setCustomMulti_TimeForaday(String customMulti_TimeForaday) { this.customMulti_TimeForaday = customMulti_TimeForaday; }
    public String getCustomExtraValue() { return customExtraValue; }
    public void setCustomExtraValue(String customExtraValue) { this.customExtraValue = customExtraValue; }
    public String getDND_Status() { return dndStatus; }
    public void setDND_Status(String dndStatus) { this.dndStatus = dndStatus; }
    public String getDND_FromTime() { return dndFromTime; }
    public void setDND_FromTime(String dndFromTime) { this.dndFromTime = dndFromTime; }
    public String getDND_ToTime() { return dndToTime; }
    public void setDND_ToTime(String dndToTime) { this.dndToTime = dndToTime; }
    public String getDND_RepeatType() { return dndRepeatType; }
    public void setDND_RepeatType(String dndRepeatType) { this.dndRepeatType = dndRepeatType; }
    public Boolean getOptionlayoutSelected() { return optionlayoutSelected; }
    public void setOptionlayoutSelected(Boolean optionlayoutSelected) { this.optionlayoutSelected = optionlayoutSelected; }
    /**
     * This returns the stored list itself, not a copy, so a caller that adds a ContactDetailBean
     * changes this bean's recipients.
     */
    public ArrayList<ContactDetailBean> getContactDetailList() { return contactDetailList; }

    /** A null list is stored as an empty one. */
    public void setContactDetailList(ArrayList<ContactDetailBean> contactDetailList) {
        // A non-null list is kept by reference, not copied as FbFriendsInfoBean does. For null, a
        // fresh empty list is stored: setContactDetailList(null) followed by
        // getContactDetailList().size() gives 0.
        this.contactDetailList = contactDetailList != null ? contactDetailList : new ArrayList<ContactDetailBean>();
    }
}
