/*
 * Serializable wrapper holding a list of FbFriendsInfoBean entries; the list is null until set,
 * and the getter returns the held list itself rather than a copy.
 */
package com.LorneTia.Birthday;

import com.LorneTia.Beans.FbFriendsInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

public class RecentBdayArrayBean implements Serializable {
    private static final long serialVersionUID = 1;
    ArrayList<FbFriendsInfoBean> RecentBdayInfoList;

    public ArrayList<FbFriendsInfoBean> getRecentBdayInfoList() {
        return this.RecentBdayInfoList;
    }

    public void setRecentBdayInfoList(ArrayList<FbFriendsInfoBean> recentBdayInfoList) {
        this.RecentBdayInfoList = recentBdayInfoList;
    }
}
