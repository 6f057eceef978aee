/*
 * Builds a plain ListView of the friends in the RecentBdayArrayBean passed in the arguments, one
 * FriendListAdapter2 row per friend.
 */
package com.LorneTia.Birthday;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.LorneTia.Beans.FbFriendsInfoBean;

import java.util.ArrayList;

/**
 * Full list of the recently celebrated special days (screen 32), from the RecentBdayArrayBean
 * passed under "RecentBdayInfo"; one FriendListAdapter2 row each.
 */
public class RecentBdayListFragment extends Fragment {
    public ListView listView;
    public FriendListAdapter2 adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(requireContext());
        ArrayList<FbFriendsInfoBean> friends = null;
        Bundle arguments = getArguments();
        // The instanceof test also covers missing arguments, a missing key or another type stored
        // under it; in each case friends stays null.
        if (arguments != null && arguments.getSerializable("RecentBdayInfo") instanceof RecentBdayArrayBean) {
            friends = ((RecentBdayArrayBean) arguments.getSerializable("RecentBdayInfo")).getRecentBdayInfoList();
        }
        // A null list is replaced by an empty one, so the screen shows no rows instead of handing
        // the adapter null.
        adapter = new FriendListAdapter2(requireActivity(), friends != null ? friends : new ArrayList<FbFriendsInfoBean>());
        listView.setAdapter(adapter);
        return listView;
    }
}
