/*
 * Computes one resolution per reminder bundle against a single shared time and publishes the whole
 * list through the view model's plans LiveData. Because postValue can be called from a background
 * thread, observers receive the list on the main thread.
 */
package app.alarm.dialogs;

import android.os.Bundle;

import androidx.lifecycle.B_2;

import com.LorneTia.Fragments.OverdueRescheduleDialog;

import app.reminder.ReminderHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Overdue-reschedule dialog: computes a resolution for each reminder bundle and posts the list.
 */
public final class RescheduleListRunnable implements Runnable {public final OverdueRescheduleDialog.RescheduleViewModel worker;
    public final ArrayList list;
    public final long time;

    public RescheduleListRunnable(OverdueRescheduleDialog.RescheduleViewModel worker, ArrayList list, long time) {
        this.worker = worker;
        this.list = list;
        this.time = time;
    }

    @Override
    public final void run() {
    androidx.lifecycle.MutableLiveData plans = this.worker.plans;
    ArrayList arrayList = new ArrayList();
    Iterator it = this.list.iterator();
    while (it.hasNext()) {
      // Results keep the input order, one per bundle, and an empty input posts an empty list. Each
      // element must be a Bundle, or the cast throws.
      arrayList.add(ReminderHelper.computeResolution((Bundle) it.next(), this.time));
    }
    plans.postValue(arrayList);
  }
}
