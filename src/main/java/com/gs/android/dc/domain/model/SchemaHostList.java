/*
 * Keeps its own copy of a host list, which is empty when it is given null.
 */
package com.gs.android.dc.domain.model;

import java.util.ArrayList;
import java.util.List;

public class SchemaHostList {
    private final List<String> schemaHostList;

    public SchemaHostList(List<String> hosts) {
        schemaHostList = hosts != null ? new ArrayList<>(hosts) : new ArrayList<String>();
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this object.
     */
    public List<String> getSchemaHostList() {
        return schemaHostList;
    }
}
