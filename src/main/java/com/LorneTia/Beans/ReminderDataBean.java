package com.LorneTia.Beans;

import com.LorneTia.Util.ListSectionView.Item;
import java.io.Serializable;

/**
 * A reminder row of the older DataManipulator layer, listed by EntryAdapter and the widget.
 * isOptionlayoutSelected holds "true" or "false" for the row's options panel.
 */
public class ReminderDataBean implements Serializable, Item {
    private int id;
    private int alarm_id;
    private String title;
    private String date;
    private String time;
    private String description;
    private String repeat;
    private String status;
    private String advance_time;
    private String customMulti_time;
    private String customType;
    private String customValue;
    private String customEnd_date;
    private String customExtraValue;
    private String dndStatus;
    private String dndFromTime;
    private String dndToTime;
    private String dndRepeatType;
    private String isOptionlayoutSelected;
    private boolean selected;
    private int taskColor;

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
    public String getDND_Status() { return dndStatus; }
    public void setDND_Status(String dndStatus) { this.dndStatus = dndStatus; }
    public String getDND_FromTime() { return dndFromTime; }
    public void setDND_FromTime(String dndFromTime) { this.dndFromTime = dndFromTime; }
    public String getDND_ToTime() { return dndToTime; }
    public void setDND_ToTime(String dndToTime) { this.dndToTime = dndToTime; }
    public String getDND_RepeatType() { return dndRepeatType; }
    public void setDND_RepeatType(String dndRepeatType) { this.dndRepeatType = dndRepeatType; }
    public String getIsOptionlayoutSelected() { return isOptionlayoutSelected; }
    public void setIsOptionlayoutSelected(String isOptionlayoutSelected) { this.isOptionlayoutSelected = isOptionlayoutSelected; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public int getTaskColor() { return taskColor; }
    public void setTaskColor(int taskColor) { this.taskColor = taskColor; }

    @Override
    public boolean isSection() { return false; }
}
