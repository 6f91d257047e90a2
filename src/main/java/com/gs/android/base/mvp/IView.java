/*
 * What a presenter's view offers: loading-dialog show and hide, plus a Context.
 */
package com.gs.android.base.mvp;

import android.content.Context;

public interface IView {
    /**
     * 显示等待框
     */
    void showLoadingDialog();

    /**
     * 隐藏等待框
     */
    void hideLoadingDialog();

    Context getContext();

}
