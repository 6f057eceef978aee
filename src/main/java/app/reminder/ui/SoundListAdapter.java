/*
 * Shows ResultInfo sound options as radio rows, where success marks the checked option and message
 * is its label. Selection state, the preview player, prefs, and the eventType and soundTypeValue
 * used when saving are public fields that SoundSelectListener reads and writes. The constructor
 * sets none of them, so fragment and items must be assigned before the first getView.
 */
package app.reminder.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.LorneTia.Beans.ResultInfo;

import java.util.ArrayList;
import java.util.List;

public final class SoundListAdapter extends ArrayAdapter<ResultInfo> {
    public RadioButton selectedButton;
    /**
     * 0 until a row is picked; SoundSelectListener treats 0 as no remembered button and clears
     * every item's success flag.
     */
    public int selectedPosition;
    public MediaPlayer player;
    public FragmentActivity fragment;
    /**
     * 1 saves under the task sound keys; any other value saves under the birthday keys.
     */
    public int eventType;
    public ArrayList<ResultInfo> items;
    public int soundTypeValue;
    public SharedPreferences prefs;

    public SoundListAdapter(Context context, int resource, List<ResultInfo> list) {
        super(context, resource, list);
    }

    /**
     * A player that is still playing is stopped, and any current player is released. Any failure
     * is logged and ignored.
     */
    public final void stopPlayback() {
        try {
            MediaPlayer current = this.player;
            if (current != null) {
                if (current.isPlaying()) {
                    this.player.stop();
                }
                this.player.reset();
                this.player.release();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // prefs stays null until the first row is inflated, and SoundSelectListener writes
            // through it.
            prefs = fragment.getSharedPreferences("pref", Context.MODE_PRIVATE);
            convertView = fragment.getLayoutInflater().inflate(2131493096, parent, false);
            RadioViewHolder holderView = new RadioViewHolder();
            holderView.radio = convertView.findViewById(2131297363);
            convertView.setTag(holderView);
        }

        // Reads the items field, not ArrayAdapter's own list.
        ResultInfo resultInfo = (ResultInfo) items.get(position);
        if (resultInfo != null) {
            RadioViewHolder holderView = (RadioViewHolder) convertView.getTag();
            holderView.radio.setOnClickListener(new SoundSelectListener(this, holderView, position, resultInfo));
            // The check state follows success on each bind, so a recycled radio shows its own
            // item's state.
            holderView.radio.setChecked(resultInfo.success);
            holderView.radio.setText(resultInfo.message);
            holderView.radio.setTag(position);
        }

        return convertView;
    }
}
