/*
 * Wraps a SendReminderLogBean and exposes its server task id and repeat type, keeping the local
 * id, receiving profile, share status and recipient list alongside it.
 */
package com.LorneTia.Model;

import com.LorneTia.Beans.SendReminderLogBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shared reminder as the GCM-era services handle it: the task itself (a SendReminderLogBean)
 * with its local id, receiving profile, share status and recipients.
 */
public class ReminderTask implements Serializable {
    public final SendReminderLogBean task;
    private int id;
    private String profileId;
    private int shareStatus;
    private final ArrayList<Recipient> recipients = new ArrayList<Recipient>();

    public ReminderTask(SendReminderLogBean task) {
        // A null task is replaced by an empty bean so that task is never null; id starts as the
        // bean's task id.
        this.task = task != null ? task : new SendReminderLogBean();
        this.id = this.task.getTask_id();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServerTaskId() {
        return task.getServerTaskID();
    }

    /**
     * Writes through to the wrapped bean, so the bean itself changes too.
     */
    public void setServerTaskId(String serverTaskId) {
        task.setServerTaskID(serverTaskId);
    }

    /**
     * Returns the live list; callers add recipients through it.
     */
    public ArrayList<Recipient> getRecipients() {
        return recipients;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getRepeatType() {
        // A missing repeat type reads as the empty string.
        return task.getRepeatType() != null ? task.getRepeatType() : "";
    }
}
