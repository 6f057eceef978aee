/*
 * Serializable holder of one custom-repeat row, filled through plain setters. Nothing here checks
 * or converts a value: the strings stay null and the ints stay 0 until set.
 */
package com.LorneTia.Beans;

import java.io.Serializable;

/**
 * A CustomRepeatTabel row of the older DataManipulator layer.
 */
public class CustomRepeatBean implements Serializable {
    private int id;
    private int alarm_id;
    /**
     * type, value, end_date and extra_value are kept exactly as given, so any date or number
     * format is up to the code that writes and reads them.
     */
    private String type;
    private String value;
    private String end_date;
    private String extra_value;
    private String status;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public void setAlarm_id(int alarm_id) { this.alarm_id = alarm_id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getEnd_date() { return end_date; }
    public void setEnd_date(String end_date) { this.end_date = end_date; }
    public String getExtra_value() { return extra_value; }
    public void setExtra_value(String extra_value) { this.extra_value = extra_value; }
    public void setStatus(String status) { this.status = status; }
}
