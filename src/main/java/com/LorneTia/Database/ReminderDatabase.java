package com.LorneTia.Database;

import android.content.Context;

import com.LorneTia.Model.Recipient;
import com.LorneTia.Model.ReminderTask;

import app.reminder.data.ReminderRepository;

/**
 * Shared-task storage as the GCM-era services use it, over reminder.db (ReminderRepository):
 * tasks are found by their server task id, recipients are rows of CONTACT_DETAIL_TABLE.
 */
public class ReminderDatabase {
    private final ReminderRepository repository;

    public ReminderDatabase(Context context) {
        app.reminder.data.ReminderDatabase.openDatabase(context.getApplicationContext());
        this.repository = new ReminderRepository(context, 1);
    }

    /** Local id of an already stored received task, 0 when it is new. */
    public int findTaskId(ReminderTask task) {
        return getTaskRowId(task.getServerTaskId());
    }

    public int getTaskRowId(String serverTaskId) {
        return ReminderRepository.getTaskIdByServerTaskId(serverTaskId);
    }

    /** Sets the recipient's accept status; the number of rows changed. */
    public int updateRecipient(Recipient recipient, int taskRowId) {
        return ReminderRepository.updateContactAcceptStatus(recipient.toContact(), taskRowId);
    }

    public void insertRecipient(Recipient recipient) {
        repository.saveContactDetail(recipient.toContact());
    }

    public ReminderTask getTask(String serverTaskId) {
        return new ReminderTask(repository.getLogByServerTaskId(serverTaskId));
    }
}
