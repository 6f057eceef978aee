/*
 * Serializable holder of one reminder row and its settings: title, schedule, repeat rules,
 * custom-repeat values and a do-not-disturb window, mostly as strings. The fields are public, so
 * callers may read or write them directly and bypass the accessors, which only copy values and do
 * no checks or conversion.
 */
package com.LorneTia.Beans;

import java.io.Serializable;

/**
 * A reminder row of the older DataManipulator layer, listed by ExpandableListAdapter; BootReceiver1
 * reads its fields directly.
 */
public class TaskInfoBean implements Serializable {
    /**
     * Ints default to 0, unset strings stay null and the boolean stays false, so code that reads
     * fields directly must handle null.
     */
    public int id;
    /**
     * Kept apart from id; nothing here links the two values or fills one from the other.
     */
    public int alarm_id;
    public String title;
    public String date;
    public String time;
    public String description;
    public String repeat;
    public String status;
    public String advance_time;
    /**
     * The custom-repeat fields are plain strings with no parsing or validation here; whatever
     * format the writer used is what readers get back.
     */
    public String customMulti_time;
    public String customType;
    public String customValue;
    public String customEnd_date;
    public String customExtraValue;
    /**
     * Do-not-disturb settings are stored as raw strings; this class does not compare the from and
     * to times or check the repeat type.
     */
    public String dndStatus;
    public String dndFromTime;
    public String dndToTime;
    public String dndRepeatType;
    public boolean optionlayoutSelected;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getAlarm_id() { return alarm_id; }
    public void setAlarm_id(int alarm_id) { this.alarm_id = alarm_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getRepeat() { return repeat; }
    public void setRepeat(String repeat) { this.repeat = repeat; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getAdvance_time() { return advance_time; }
    public void setAdvance_time(String advance_time) { this.advance_time = advance_time; }
    public String getCustomMulti_time() { return customMulti_time; }
    public void setCustomMulti_time(String customMulti_time) { this.customMulti_time = customMulti_time; }
    public String getCustomType() { return customType; }
    public void setCustomType(String customType) { this.customType = customType; }
    public String getCustomValue() { return customValue; }
    public void setCustomValue(String customValue) { this.customValue = customValue; }
    public String getCustomEnd_date() { return customEnd_date; }
    public void setCustomEnd_date(String customEnd_date) { this.customEnd_date = customEnd_date; }
    public String getCustomExtraValue() { return customExtraValue; }
    public void setCustomExtraValue(String customExtraValue) { this.customExtraValue = customExtraValue; }
    /**
     * The do-not-disturb accessors are named getDND_Status, getDND_FromTime and so on rather than
     * after the fields, so search for them by these names.
     */
    public String getDND_Status() { return dndStatus; }
    public void setDND_Status(String dndStatus) { this.dndStatus = dndStatus; }
    public String getDND_FromTime() { return dndFromTime; }
    public void setDND_FromTime(String dndFromTime) { this.dndFromTime = dndFromTime; }
    public String getDND_ToTime() { return dndToTime; }
    public void setDND_ToTime(String dndToTime) { this.dndToTime = dndToTime; }
    public String getDND_RepeatType() { return dndRepeatType; }
    public void setDND_RepeatType(String dndRepeatType) { this.dndRepeatType = dndRepeatType; }
    public boolean isOptionlayoutSelected() { return optionlayoutSelected; }
    /**
     * The setter is named setIsOptionlayoutSelected while the getter is isOptionlayoutSelected;
     * callers must use both names as written.
     */
    public void setIsOptionlayoutSelected(boolean optionlayoutSelected) { this.optionlayoutSelected = optionlayoutSelected; }
}
