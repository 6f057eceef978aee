package com.LorneTia.Beans;

/**
 * A ringtone offered in the sound list: its title and content URI.
 */
public class RingtoneInfoBean {
    private String mName;
    private String mURIPath;

    public String getmName() { return mName; }
    public String getmURIPath() { return mURIPath; }
}
