/*
 * Contract for a pull-to-refresh header: four state codes plus drag, release and completion hooks.
 */
package com.talvalix.helper.view.xrecyclerview;

public interface BaseRefreshHeader {

    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH =1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    void onMove(float offSet);

    boolean releaseAction();

    void refreshComplete();
}
