/*
 * Logs the clicked item position at error level under the tag "Selected" and changes no state.
 */
package app.alarm.dialogs;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

public final class SelectedItemLogListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        adapterView.getSelectedView();
        Log.e("Selected", pos + "");
    }
}
