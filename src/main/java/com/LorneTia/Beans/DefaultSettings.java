/*
 * Serializable holder of three string settings and a mode; a new instance starts with empty
 * strings and mode "1".
 */
package com.LorneTia.Beans;

public class DefaultSettings implements java.io.Serializable {
    public String first;
    public String mode;
    public String second;
    public String third;

    public DefaultSettings() {
        this.first = "";
        this.second = "";
        this.third = "";
        this.mode = "1";
    }
}
