/*
 * Lists recently celebrated birthdays. It reads a RecentBdayArrayBean from the launching intent,
 * shows it through TodayBdayListAdapter, and reuses the message screen's action-bar layout with
 * its own header text.
 */
package com.LorneTia.Birthday;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.slidingmenu.lib.R;

public class RecentBdayList extends SherlockFragmentActivity implements ToDoInterfaceHandler{

	TodayBdayListAdapter mRecentListAdapter;
	
	ListView mListView;
	RecentBdayArrayBean mBdayInfoBean;
	TextView mHeaderText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTheme(R.style.Theme_Sherlock_Light);
		setContentView(com.LorneTia.gen.R.layout.fb_recentbday_listview);
		
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(com.LorneTia.gen.R.layout.postmsg_actionbar);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(com.LorneTia.gen.R.drawable.top_bg_back)); 
		
		mHeaderText = (TextView) findViewById(com.LorneTia.gen.R.id.uHeaderText);
		mHeaderText.setText(getResources().getString(com.LorneTia.gen.R.string.RecentCelebrated));
		
		Intent intent = getIntent();
		// The launching intent must carry the bean under "RecentBdayInfo"; the cast fails on any
		// other type.
		mBdayInfoBean = (RecentBdayArrayBean) intent.getExtras().get("RecentBdayInfo");
		
		mListView 	= (ListView) findViewById(com.LorneTia.gen.R.id.uRecentBdayList);
		mRecentListAdapter = new TodayBdayListAdapter(RecentBdayList.this, mBdayInfoBean.getRecentBdayInfoList());
		mListView.setAdapter(mRecentListAdapter);
	}

	/** TodayBdayListAdapter's row actions (delete, edit, wishes) have no screen here. */
	@Override
	public void FragmentListener(int mViewListStatus, Bundle mBundle) {
	}
}
