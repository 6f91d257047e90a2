package com.base.redirect;

/**
 * Where to go outside the app: type 1 opens an app by its URI, type 2 downloads from the url.
 */
public class RedirectModel {
    public int type;
    public String url;
}
