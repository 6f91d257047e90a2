package com.gs.android.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * A signed-in account as the passport server returns it. login_type and login_from are set by
 * the login screen that signed it in and are kept with it.
 */
public class User {
    @SerializedName("uid")
    private String uid;
    @SerializedName("uname")
    private String uName;
    @SerializedName("mid")
    private String mid;
    @SerializedName("access_key")
    private String accessKey;
    @SerializedName("expires")
    private long expires;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("face")
    private String face;
    @SerializedName("s_face")
    private String sFace;
    @SerializedName("id_token")
    private String idToken;
    @SerializedName("is_new_user")
    private int isNewUser;
    @SerializedName("login_type")
    private int loginType;
    @SerializedName("login_from")
    private String loginFrom;
    /**
     * When the account last signed in on this device ("yyyy-MM-dd HH:mm:ss"); set from the login
     * records, not sent by the server.
     */
    private transient String loginTime;
    @SerializedName("is_tourist")
    private int isTourist;

    public String getUid() {
        return uid;
    }

    public String getuName() {
        return uName;
    }

    public String getMid() {
        return mid;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public long getExpires() {
        return expires;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getFace() {
        return face;
    }

    public String getsFace() {
        return sFace;
    }

    public String getIdToken() {
        return idToken;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getLoginFrom() {
        return loginFrom;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setLoginFrom(String loginFrom) {
        this.loginFrom = loginFrom;
    }

    /**
     * The account is a guest account (the server's is_tourist is 1).
     */
    public boolean isTourist() {
        return isTourist == 1;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
