package com.LorneTia.Beans;

/**
 * A dated task as DateComparator mode 1 orders it: date "dd-MM-yyyy" and time "HH:mm".
 */
public class TaskBean {
    public String date;
    public String time;
}
