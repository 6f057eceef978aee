/*
 * Serializable holder of one snooze row: the alarm it belongs to, the date and time strings it
 * snoozes until, and its status.
 */
package com.LorneTia.Beans;

import java.io.Serializable;

/**
 * A SnoozeManagerTabel row of the older DataManipulator layer.
 */
public class SnoozeDataBean implements Serializable {
    private int id;
    private int alarmId;
    private String snooze_date;
    private String snooze_time;
    private String status;

    /**
     * Only the date and time have getters; id, alarmId and status can be set but not read through
     * this class.
     */
    public void setId(int id) { this.id = id; }
    public void setAlarmId(int alarmId) { this.alarmId = alarmId; }
    public String getSnooze_date() { return snooze_date; }
    public void setSnooze_date(String snooze_date) { this.snooze_date = snooze_date; }
    public String getSnooze_time() { return snooze_time; }
    public void setSnooze_time(String snooze_time) { this.snooze_time = snooze_time; }
    public void setStatus(String status) { this.status = status; }
}
