package com.gs.announcement.view;

/**
 * What a notice page may ask of the screen that holds it.
 */
public interface ParentRequestInterface {

    void setViewPagerStatus(Boolean isPagingEnabled);
}
