package com.LorneTia.Beans;

import java.io.Serializable;

/**
 * A recipient of a shared reminder: contact data plus, per task, its action id and accept status.
 * E-mail, number, contact id and action id start empty: every string of a row is bound non-null when it
 * is stored, and a profile parsed from the server has no e-mail.
 */
public class ContactDetailBean implements Serializable {
    private String name;
    private String imageBitmap;
    private String email_id = "";
    private String contact_number = "";
    private int task_id;
    private String contact_id = "";
    private String actionId = "";
    private int actionIDType;
    private int task_accept_status;
    private int status;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImageBitmap() { return imageBitmap; }
    public void setImageBitmap(String imageBitmap) { this.imageBitmap = imageBitmap; }
    public String getEmail_id() { return email_id; }
    public void setEmail_id(String email_id) { this.email_id = email_id; }
    public String getContact_number() { return contact_number; }
    public void setContact_number(String contact_number) { this.contact_number = contact_number; }
    public int getTask_id() { return task_id; }
    public void setTask_id(int task_id) { this.task_id = task_id; }
    public String getContact_id() { return contact_id; }
    public void setContact_id(String contact_id) { this.contact_id = contact_id; }
    public String getActionId() { return actionId; }
    public void setActionId(String actionId) { this.actionId = actionId; }
    public int getActionIDType() { return actionIDType; }
    public void setActionIDType(int actionIDType) { this.actionIDType = actionIDType; }
    public int getTask_accept_status() { return task_accept_status; }
    public void setTask_accept_status(int task_accept_status) { this.task_accept_status = task_accept_status; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
