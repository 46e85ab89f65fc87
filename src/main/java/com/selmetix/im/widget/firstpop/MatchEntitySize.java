package com.selmetix.im.widget.firstpop;

/** The bounds of the home tab's radio button, kept by MainActivity for the first-run guide. */
public class MatchEntitySize {
    public int left;
    public int right;
    public int top;
    public int bottom;

    public void setLeft(int left) {
        this.left = left;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
