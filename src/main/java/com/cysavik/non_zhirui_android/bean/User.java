/*
 * A mutable record of one user's identity, contact and picture values, with a getter and setter
 * per field. LoginData and ThirdLoginResult hand it out as it is, and every field is a String that
 * stays null until it is set.
 */
package com.cysavik.non_zhirui_android.bean;

/**
 * The signed-in user, as the backend sends it; picture is a URL or a path on the OSS host.
 */
public class User {
    private String id;
    private String code;
    private String fullName;
    private String phoneNumber;
    private String phoneRegion;
    private String picture;
    private String account;

    /**
     * The empty constructor leaves every field null, so readers must allow for a null name or
     * phone number.
     */
    public User() {
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getFullName() { return fullName; }

    public void setFullName(String fullName) { this.fullName = fullName; }

    public String getPhoneNumber() { return phoneNumber; }

    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }

    public String getPhoneRegion() { return phoneRegion; }

    public void setPhoneRegion(String phoneRegion) { this.phoneRegion = phoneRegion; }

    public String getPicture() { return picture; }

    public void setPicture(String picture) { this.picture = picture; }

    public String getAccount() { return account; }

    public void setAccount(String account) { this.account = account; }
}
