/*
 * Serializable user profile holding name, image URL, login type and identifier, email, phone,
 * status and profile ID, each read and written through its own getter and setter. Setters store
 * whatever they receive, including null, so the non-null defaults from the constructor hold only
 * until a setter replaces them.
 */
package com.LorneTia.Beans;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    /**
     * Java serialization compares this number when reading a stored instance back, so changing it
     * makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = 3L;

    private String email;
    private String loginIdentifier;
    private String loginType;
    private String name;
    private String phoneNumber;
    private String profileID;
    private String profileImageUrl;
    private String status;

    public UserInfoBean() {
        this.name = "";
        this.profileImageUrl = "";
        this.loginType = "";
        this.loginIdentifier = "";
        this.email = "";
        this.phoneNumber = "";
        this.status = "";
        // Profile ID is the only field that defaults to a non-empty value, the string "0" rather
        // than an empty string.
        this.profileID = "0";
    }

    public String getEmail() {
        return this.email;
    }

    public String getLoginIdentifier() {
        return this.loginIdentifier;
    }

    public String getLoginType() {
        return this.loginType;
    }

    public String getName() {
        return this.name;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getProfileID() {
        return this.profileID;
    }

    public String getProfileImageUrl() {
        return this.profileImageUrl;
    }

    public String getStatus() {
        return this.status;
    }

    public void setEmail(String str) {
        this.email = str;
    }

    public void setLoginIdentifier(String str) {
        this.loginIdentifier = str;
    }

    public void setLoginType(String str) {
        this.loginType = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setPhoneNumber(String str) {
        this.phoneNumber = str;
    }

    public void setProfileID(String str) {
        this.profileID = str;
    }

    public void setProfileImageUrl(String str) {
        this.profileImageUrl = str;
    }

    public void setStatus(String str) {
        this.status = str;
    }
}
