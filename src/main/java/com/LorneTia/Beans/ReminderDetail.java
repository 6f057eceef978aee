package com.LorneTia.Beans;

/**
 * One reminder row as ReminderRepository reads it (ActiveReminder joined with its custom-repeat
 * and do-not-disturb rows). Strings start null, numbers at 0.
 */
public class ReminderDetail {
    public int id;
    public int alarmId;
    public String title;
    public String date;
    public String time;
    public String description;
    public String repeat;
    public String status;
    public String advanceTime;
    public String customMultiTime;
    public String customType;
    public String customValue;
    public String customEndDate;
    public String customExtraValue;
    public String dndStatus;
    public String dndFromTime;
    public String dndToTime;
    public String dndRepeatType;
}
