/*
 * Holds request fields that can only be written through setters. A reflective reader such as
 * CommonTools.params2BodyMap turns each non-null field into an entry under the field's name, so
 * renaming a field changes its key there.
 */
package com.gs.android.dc.domain.model;

/**
 * The body of the time config and heartbeat requests.
 */
public class DataUpModel {
    private String action_name;
    private String uid;
    private String access_key;
    private String role_id;
    /**
     * DcServiceImpl sets this before each beat, in whole seconds.
     */
    private String timestamp;

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
