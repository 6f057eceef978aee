/*
 * Shows ringtones as a single-choice list of radio buttons and makes the tapped one the device's
 * default ringtone. The adapter tracks one checked button and its position across binds. getView
 * checks the tracked row, or the last row when nothing has been picked, and unchecks the rest. A
 * tap on another button moves the check to it, records its position, sets the system default
 * ringtone URI and plays that ringtone.
 */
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

import androidx.annotation.NonNull;

import com.LorneTia.Beans.RingtoneInfoBean;
import com.LorneTia.gen.R;

import java.util.ArrayList;

public class RingtoneListViewAdapter extends ArrayAdapter<RingtoneInfoBean> {
    public Activity                     activity;
    public ArrayList<RingtoneInfoBean>  ringtones;
    public ViewHolder holder;
    /**
     * The button currently shown as checked; both getView and the click handler update it.
     */
    private RadioButton mCurrentlyCheckedRB;
    private final boolean userSelected = false;
    /**
     * The position the user picked, or -1 before any pick.
     */
    private int mCheckedPosition = -1;

    public RingtoneListViewAdapter(Activity activity,
                                   ArrayList<RingtoneInfoBean> ringtones) {
        super(activity, R.layout.ringtone_list_view, ringtones);
        this.activity   = activity;
        this.ringtones  = ringtones;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The holder field is shared by all binds and reset here, so it only refers to the row
        // being bound.
        holder          = null;
        final RingtoneInfoBean ringtone   = ringtones.get(position);

        LayoutInflater vi       = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
        {
            convertView             = vi.inflate(R.layout.ringtone_list_view, null);

            holder                  = new ViewHolder();
            holder.mSoundUriRadiobtn= (RadioButton) convertView.findViewById(R.id.uSoundUriRDBtn);
            convertView.setTag(holder);
        }
        else
        {
            holder                  = (ViewHolder) convertView.getTag();
        }

        // When bound, the selected position (the last one until the user picks another) is checked
        // and becomes the tracked button. Every other row is unchecked.
        int checkedPosition = mCheckedPosition < 0 ? (getCount()-1) : mCheckedPosition;
        // With five ringtones and no pick, checkedPosition is 4, so only the fifth row is checked;
        // after the user taps row 1 it becomes 1.
        if(position == checkedPosition) {
            holder.mSoundUriRadiobtn.setChecked(true);
            mCurrentlyCheckedRB = holder.mSoundUriRadiobtn;
        }
        else{
            holder.mSoundUriRadiobtn.setChecked(false);
        }


        // Tapping the tracked button re-checks it and returns without changing the ringtone, and
        // with nothing tracked the tapped button becomes tracked and also returns. Only a tap on a
        // different button unchecks the old one, checks the new one, stores the position, and sets
        // and plays the ringtone.
        holder.mSoundUriRadiobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentlyCheckedRB != null) {
                    mCurrentlyCheckedRB.setChecked(true);
                }
                if (mCurrentlyCheckedRB == null) {
                    mCurrentlyCheckedRB = (RadioButton) v;
                }
                if (mCurrentlyCheckedRB == v) {
                    return;
                }
                mCurrentlyCheckedRB.setChecked(false);
                RadioButton radioButton = (RadioButton) v;
                radioButton.setChecked(true);
                mCurrentlyCheckedRB = radioButton;
                mCheckedPosition = position;

                RingtoneManager ringtoneMgr        = new RingtoneManager(activity);
                ringtoneMgr.setType(RingtoneManager.TYPE_RINGTONE);
                System.out.println(ringtone.getmName()+"=-=-=-="+ringtone.getmURIPath());
                // The system default ringtone is set to the tapped ringtone's URI.
                // Writing it needs the WRITE_SETTINGS permission.
                Uri uri                 = Uri.parse(String.valueOf(ringtone.getmURIPath()));
                RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);

                // Plays the chosen ringtone once it has been set as the default.
                Ringtone ringtoneToSet  = RingtoneManager.getRingtone(activity, uri);
                ringtoneToSet.play();
            }
        });

        holder.mSoundUriRadiobtn.setText(ringtone.getmName());

        return convertView;
    }

    public static class ViewHolder{
        public  RadioButton mSoundUriRadiobtn;
    }
}
