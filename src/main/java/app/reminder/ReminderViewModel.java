/*
 * Queues a save at most once per model. initialize returns early if the model has already started
 * or if resultLiveData holds a SaveResult whose isSaved is true. Otherwise it queues a QueuedTask
 * with the application context and a copy of the saved state on ReminderBundles.executor.
 */
package app.reminder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModel;

import base.ActivityContext;

import workruntime.QueuedTask;

public class ReminderViewModel extends ViewModel {
  public final B_2 resultLiveData = new B_2();

  public boolean started;

  public final void initialize(final ActivityContext activity, Bundle savedInstanceState2) {
    if (started) return;
    B_2 liveData = this.resultLiveData;
    if (liveData.d() != null && ((SaveResult) liveData.d()).isSaved()) return;
    started = true;
    liveData.j(null);
    final Context appContext = activity.getApplicationContext();
    final Bundle savedInstanceState = new Bundle(savedInstanceState2);
    ReminderBundles.executor.execute(
        new QueuedTask(this, appContext, savedInstanceState, 7));
  }
}
