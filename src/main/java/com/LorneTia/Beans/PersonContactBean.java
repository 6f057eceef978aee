package com.LorneTia.Beans;

/**
 * An EventContacts row in the older DataManipulator names. It is a DefaultSettings, so the same
 * row serves ReminderRepository: first = event id, second = contact type, third = contact
 * detail, mode = status.
 */
public class PersonContactBean extends DefaultSettings {
    private int id;

    public void setId(int id) { this.id = id; }
    public String getEvent_Id() { return first; }
    public void setEvent_Id(String eventId) { this.first = eventId; }
    public String getContactType() { return second; }
    public void setContactType(String contactType) { this.second = contactType; }
    public String getContactDetail() { return third; }
    public void setContactDetail(String contactDetail) { this.third = contactDetail; }
    public String getStatus() { return mode; }
    public void setStatus(String status) { this.mode = status; }
}
