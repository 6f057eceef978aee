package com.LorneTia.Model;

import com.LorneTia.Beans.ContactDetailBean;

import java.io.Serializable;

/**
 * A person a reminder is shared with, as the GCM-era services handle it: profile, e-mail and
 * accept status (1 pending, 2 accepted, 3 declined) of the row of the shared task taskRowId.
 */
public class Recipient implements Serializable {
    private String name = "No Name";
    private String profileId;
    private String email;
    private int status;
    private int taskRowId;

    /** From a parsed contact (JSONResponseParser.ContactDetailInfo). */
    public static Recipient of(ContactDetailBean contact) {
        Recipient recipient = new Recipient();
        if (contact != null) {
            recipient.name = contact.getName();
            recipient.profileId = contact.getActionId();
            recipient.email = contact.getEmail_id();
        }
        return recipient;
    }

    /** The CONTACT_DETAIL_TABLE row of this recipient. */
    public ContactDetailBean toContact() {
        ContactDetailBean contact = new ContactDetailBean();
        contact.setName(name);
        contact.setEmail_id(email);
        contact.setActionId(profileId);
        contact.setActionIDType(1);
        contact.setTask_id(taskRowId);
        contact.setTask_accept_status(status);
        return contact;
    }

    public String getName() {
        return name;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskRowId(int taskRowId) {
        this.taskRowId = taskRowId;
    }
}
