package com.LorneTia.Beans;

/**
 * Plain mutable holder. Strings start null and count starts at 0.
 */
public final class ContactRecord {
    public int count;
    public String extra;
    public String label;
    public String note;
    public String value;
}
