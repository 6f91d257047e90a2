package com.jalnovel.android.main.shell.model;

/**
 * Plain data holder; fields left unset stay null, so org.json drops them from the reply to Unity.
 */
public class User {
    public String uid;
    public String channelId;
    public String userName;
    public String channelUid;
    public String accessToken;
    public String channelToken;
    public String avatar;
    public String authState;
    public String annualRing;
    public String channelLoginType;
    public String loginQRCodePlatform;
    public String idToken;
    public int userState;
    public boolean isSwitchedAccount;

    public User(String uid, String userName, String channelUid, String accessToken) {
        this.uid = uid;
        this.userName = userName;
        this.channelUid = channelUid;
        this.accessToken = accessToken;
    }
}
