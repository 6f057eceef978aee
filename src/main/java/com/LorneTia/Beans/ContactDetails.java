/*
 * Holds one contact's email, login type, name, phone and photo URL as public fields.
 */
package com.LorneTia.Beans;

public final class ContactDetails {
    public String email;
    public String loginType;
    public String name;
    public String phone;
    public String photoUrl;
}
