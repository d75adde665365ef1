/*
 * Records an ad touch as eight integers: the down and up coordinates plus the view's left, top,
 * width and height. Values go in through setters only, and nothing here reads them back.
 */
package com.talvalix.helper.util.ad.common;

import java.io.Serializable;

/** Where an ad was touched: down and up points in the view, and the view's place and size. */
public class AdStdTouch implements Serializable {
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private int left;
    private int top;
    private int width;
    private int height;

    public void setDownX(int downX) {
        this.downX = downX;
    }

    public void setDownY(int downY) {
        this.downY = downY;
    }

    public void setUpX(int upX) {
        this.upX = upX;
    }

    public void setUpY(int upY) {
        this.upY = upY;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
