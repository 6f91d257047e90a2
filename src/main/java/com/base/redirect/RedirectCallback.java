package com.base.redirect;

/**
 * The outcome of a redirect.
 */
public interface RedirectCallback {
    void redirectFailure(String code, String msg);

    void onSuccess(boolean forwardOrTryToPlay, RedirectModel model);
}
