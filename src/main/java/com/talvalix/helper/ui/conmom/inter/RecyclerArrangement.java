/*
 * Fixed integer codes for the list, grid and flow arrangements.
 */
package com.talvalix.helper.ui.conmom.inter;

/**
 * 这个排列是固定的一些类型
 */
public interface RecyclerArrangement {
    int list = 1;
    int grid = 2;
    int flow = 3;
}
