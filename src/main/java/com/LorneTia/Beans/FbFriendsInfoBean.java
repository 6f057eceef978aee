/*
 * Serializable holder of one person's special day: ids, names, picture URL, birthday, reminder
 * time, month and day, days left, type, event type, status, a selection flag and the event
 * contacts. Every accessor reads or writes its field unchanged except setPersonContactArray, which
 * copies the list it is given.
 */
package com.LorneTia.Beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A special day (birthday, anniversary or other event) of a person, as an OuterReminder row.
 * personContactArray holds the event contacts (DefaultSettings: second = contact type, third = detail).
 */
public class FbFriendsInfoBean implements Serializable {
    private String id;
    private String user_id;
    private String name;
    private String username;
    private String picUrl;
    private String birthday;
    private String reminder_time;
    /**
     * month, day and daysLeft are stored as given: nothing here derives them from birthday or
     * checks their range.
     */
    private int month;
    private int day;
    private int daysLeft;
    private String type;
    private String event_type;
    private String status;
    /**
     * Starts false; it is set only through setSelected.
     */
    private boolean selected;
    private ArrayList<DefaultSettings> personContactArray;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getReminder_time() { return reminder_time; }
    public void setReminder_time(String reminder_time) { this.reminder_time = reminder_time; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getDaysLeft() { return daysLeft; }
    public void setDaysLeft(int daysLeft) { this.daysLeft = daysLeft; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getEvent_type() { return event_type; }
    public void setEvent_type(String event_type) { this.event_type = event_type; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public ArrayList<DefaultSettings> getPersonContactArray() { return personContactArray; }
    /**
     * Accepts a list of any DefaultSettings subtype, such as PersonContactBean. A null list stays
     * null; otherwise a new ArrayList<DefaultSettings> is built, which lets a subtype list be
     * stored under the field's type. The copy is shallow: given a caller's list of three
     * PersonContactBean, the bean holds a new list with those same three objects. Adding a fourth
     * to the caller's list leaves the bean with three, but editing one of the shared objects
     * changes it in both lists.
     */
    public void setPersonContactArray(ArrayList<? extends DefaultSettings> list) {
        this.personContactArray = list == null ? null : new ArrayList<DefaultSettings>(list);
    }
}
