package com.gs.webcontainer.bridgehandler;

/**
 * A key and its value, as the kvRead and kvWrite bridge calls carry them.
 */
public class KVModel {
    public String key;
    public String value;
}
