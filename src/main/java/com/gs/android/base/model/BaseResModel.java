/*
 * Public string fields for the common header of a server reply, code included.
 */
package com.gs.android.base.model;

/**
 * 说明：服务器返回数据基类
 */

public class BaseResModel {
    public String server_message;
    public String code;
    public String requestId;
    public String message;
    public String timestamp;
}
