package com.LorneTia.Beans;

/**
 * Plain mutable holder. Strings start null and count starts at 0.
 */
public final class ContactRecord {
    // A CustomRepeatTabel row as ReminderRepository.getCustomRepeats reads it (value is the
    // custom repeat value).
    public int id;
    public String repeatType;
    public String endDate;
    public String extraValue;
    public int count;
    public String extra;
    public String label;
    public String note;
    public String value;
}
