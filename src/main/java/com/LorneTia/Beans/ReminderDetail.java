package com.LorneTia.Beans;

/**
 * One reminder row as ReminderRepository reads it (ActiveReminder joined with its custom-repeat
 * and do-not-disturb rows). Strings start null, numbers at 0. Its date and time are TaskBean's, so
 * DateComparator mode 1 orders these rows (the widget's list).
 */
public class ReminderDetail extends TaskBean {
    public int id;
    public int alarmId;
    public String title;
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
