package com.selmetix.im.utils;

import android.view.View;

/**
 * Sizes shared by the card, picture and button animations of the main page. A chosen card grows
 * from its own size (redCard*) to the span of the three cards (card*), its picture likewise
 * (redImage* to image*), and its button moves to the middle of that span. All values stay 0
 * until the views are laid out; the animations then fall back to scale 1.
 */
public class MapCardPopUtils {

    public static float cardWidth;
    public static float cardHeight;
    public static float redCardWidth;
    public static float redCardHeight;

    public static float imageWidth;
    public static float imageHeight;
    public static float redImageWidth;
    public static float redImageHeight;

    public static float redButtonWidth;
    /**
     * Height of the button row, measured by MainFragment once its window has focus.
     */
    public static float buttonLayoutHeight;

    /**
     * Measures a card and the span from the left card's left edge to the right card's right
     * edge; the height of the span keeps the card's aspect ratio.
     */
    public static void initCardLayout(View redCard, View yellowCard, View blueCard) {
        redCardWidth = redCard.getWidth();
        redCardHeight = redCard.getHeight();
        cardWidth = spanWidth(redCard, blueCard);
        cardHeight = redCardWidth == 0 ? 0 : redCardHeight * cardWidth / redCardWidth;
    }

    public static void initImageLayout(View redImage, View yellowImage, View blueImage) {
        redImageWidth = redImage.getWidth();
        redImageHeight = redImage.getHeight();
        imageWidth = spanWidth(redImage, blueImage);
        imageHeight = redImageWidth == 0 ? 0 : redImageHeight * imageWidth / redImageWidth;
    }

    public static void initButtonLayout(View buttonRed, View buttonYellow, View buttonBlue) {
        redButtonWidth = buttonRed.getWidth();
    }

    /**
     * Distance on screen from the left edge of left to the right edge of right.
     */
    private static float spanWidth(View left, View right) {
        int[] leftPos = new int[2];
        int[] rightPos = new int[2];
        left.getLocationOnScreen(leftPos);
        right.getLocationOnScreen(rightPos);
        float span = rightPos[0] + right.getWidth() * right.getScaleX() - leftPos[0];
        return span > 0 ? span : 0;
    }
}
