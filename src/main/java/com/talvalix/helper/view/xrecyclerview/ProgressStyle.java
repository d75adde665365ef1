/*
 * Integer codes that choose a progress style: system spinner or ball pulse.
 */
package com.talvalix.helper.view.xrecyclerview;

public class ProgressStyle {
    public static final int SysProgress = -1;
    public static final int BallPulse = 0;
}
