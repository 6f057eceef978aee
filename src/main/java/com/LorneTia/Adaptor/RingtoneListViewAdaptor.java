package com.LorneTia.Adaptor;

import android.app.Activity;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.LorneTia.Beans.RingtoneInfoBean;
import com.LorneTia.gen.R;

import java.util.ArrayList;

/**
 * Adapter that shows ringtone names as radio buttons. mCurrentlyCheckedRB keeps track of the one
 * button that is meant to be checked.
 */
public class RingtoneListViewAdaptor extends ArrayAdapter<RingtoneInfoBean> {

	/** ViewHolder **/
	ViewHolder holder;

	/** Activity **/
	Activity context;

	/** ringtoneInfoArray **/
	ArrayList<RingtoneInfoBean> mRingtoneInfoArray;

	/** user select the ringtone or not **/
	private boolean userSelected = false;

	/** position of the ringtone the user selected **/
	private int mSelectedPosition = -1;

	/** CurrentlyCheckedRB **/
	private RadioButton mCurrentlyCheckedRB;

	/***
	 * Constructor initialize data
	 * 
	 * @param context
	 * @param mRingtoneInfoArray
	 * */
	public RingtoneListViewAdaptor(Activity context, ArrayList<RingtoneInfoBean> mRingtoneInfoArray) {
		super(context, R.layout.ringtone_list_view, mRingtoneInfoArray);
		this.context = context;
		this.mRingtoneInfoArray = mRingtoneInfoArray;

	}

	/** ViewHolder for caching the value for smooth scrolling and good UI **/
	static class ViewHolder {
		/** RadioButton for selecting ringtone **/
		public RadioButton mSoundUriRadiobtn;
	}

	/** (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup) 
	 * Initialize the data to the view.
	 * */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The holder is a field, so it is reset and reassigned on every getView call.
		holder = null;
		final RingtoneInfoBean mRingtoneInfoBean = mRingtoneInfoArray.get(position);

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.ringtone_list_view, null);
			holder = new ViewHolder();
			holder.mSoundUriRadiobtn = (RadioButton) convertView.findViewById(R.id.uSoundUriRDBtn);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/**
		 * The last row is checked as long as the user has not selected one
		 * 
		 * */
		if (userSelected ? position == mSelectedPosition : position == getCount() - 1) {
			holder.mSoundUriRadiobtn.setChecked(true);
			mCurrentlyCheckedRB = holder.mSoundUriRadiobtn;
		} else {
			holder.mSoundUriRadiobtn.setChecked(false);
		}

		// The listener is replaced on every bind because a recycled button may now stand for a
		// different position.
		holder.mSoundUriRadiobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The previous button is checked again first. A click on it then changes nothing,
				// and a click on another button moves the check to that button.
				if (mCurrentlyCheckedRB != null) {
					mCurrentlyCheckedRB.setChecked(true);
				}

				if (mCurrentlyCheckedRB == null) {
					mCurrentlyCheckedRB = (RadioButton) v;
				}

				if (mCurrentlyCheckedRB != v) {
					mCurrentlyCheckedRB.setChecked(false);
					((RadioButton) v).setChecked(true);
					mCurrentlyCheckedRB = (RadioButton) v;
					userSelected = true;
					mSelectedPosition = position;

					RingtoneManager manager = new RingtoneManager(context);
					manager.setType(RingtoneManager.TYPE_RINGTONE);

					System.out.println(mRingtoneInfoBean.getmName() + "=-=-=-=" + mRingtoneInfoBean.getmURIPath());
					// The type here is a fixed value, not taken from mRingtoneInfoBean.
					// The type argument 1 equals RingtoneManager.TYPE_RINGTONE.
					Uri ringtoneUri = Uri.parse(mRingtoneInfoBean.getmURIPath());
					final int position = 1;
					RingtoneManager.setActualDefaultRingtoneUri(context, position, ringtoneUri);

					Ringtone rt = RingtoneManager.getRingtone(context, ringtoneUri);
					rt.play();
				}
			}
		});

		holder.mSoundUriRadiobtn.setText(mRingtoneInfoBean.getmName());

		return convertView;
	}

}
