package com.selmetix.im.widget.firstpop;

/**
 * Where the first-run guide (ShowMainPopA) cuts its window: the card's left, top, width and
 * height, and the top-left corner of the button that the second step circles.
 */
public class AEntity {
    public int left;
    public int top;
    public int width;
    public int height;
    public int buttonLeft;
    public int buttonTop;

    public AEntity(int left, int top, int width, int height, int buttonLeft, int buttonTop) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.buttonLeft = buttonLeft;
        this.buttonTop = buttonTop;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getButtonLeft() {
        return buttonLeft;
    }

    public int getButtonTop() {
        return buttonTop;
    }
}
