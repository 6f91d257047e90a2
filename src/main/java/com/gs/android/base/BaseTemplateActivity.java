/*
 * Fixes the screen setup order in onCreate: the layout from initLayout, then initView, the
 * optional setPresenter hook, initEvent and initTitle. Subclasses supply the four abstract steps
 * and may override the empty setPresenter.
 */
package com.gs.android.base;

import android.os.Bundle;

public abstract class BaseTemplateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initView();
        setPresenter();
        initEvent();
        initTitle();
    }

    protected void setPresenter() {
    }

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initTitle();
}
