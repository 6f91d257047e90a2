/*
 * Callback with a single no-argument hook, run when an action completes.
 */
package com.dalrabex.newslgfz;

public interface CallbackListener {
    void onFinish();
}
