/*
 * Serializable holder of a device brand and its help text, each set and read unchanged through its
 * accessors; both start null.
 */
package com.LorneTia.Beans;

import java.io.Serializable;

/**
 * One device-brand entry of the alarm-issue FAQ.
 */
public class AlarmIssueFAQBean implements Serializable {
    private String brand;
    private String help;

    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public String getHelp() { return help; }
    public void setHelp(String help) { this.help = help; }
}
