package com.LorneTia.Beans;

/**
 * A reminder row in the grouped active-reminder list. expanded mirrors the row's detail panel.
 */
public class ReminderBean2 extends ReminderDetail {
    public Boolean expanded = Boolean.FALSE;
}
