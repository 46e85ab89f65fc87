package com.selmetix.im.holiday;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Random;

/**
 * One falling object (a snowflake) of a FallingView. Built with FallObject.Builder, which sets
 * the picture, the falling speed, the size and the wind; the view then copies it once per object
 * and each copy falls from a random place, wraps to the top when it leaves the view and drifts
 * sideways with the wind.
 */
public class FallObject {
    public static final int DEFAULT_SPEED = 10;
    public static final int DEFAULT_WIND_LEVEL = 0;
    /**
     * Largest wind angle in degrees.
     */
    public static final int WIND_ANGLE = 10;
    public static final float HALF_PI = (float) Math.PI / 2;

    public Random random = new Random();

    public int parentWidth;
    public int parentHeight;
    public float objectWidth;
    public float objectHeight;

    public int initSpeed;
    public int initWindLevel;
    public float presentX;
    public float presentY;
    public float presentSpeed;
    /**
     * Falling direction in radians from straight down.
     */
    public float angle;

    public Bitmap bitmap;
    public boolean isSpeedRandom;
    public boolean isSizeRandom;
    public boolean isWindRandom;
    public boolean isWindChange;

    public Builder builder;

    public FallObject(Builder builder, int parentWidth, int parentHeight) {
        this.builder = builder;
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        presentX = random.nextInt(Math.max(parentWidth, 1));
        presentY = random.nextInt(Math.max(parentHeight, 1)) - parentHeight;

        isSpeedRandom = builder.isSpeedRandom;
        isSizeRandom = builder.isSizeRandom;
        isWindRandom = builder.isWindRandom;
        isWindChange = builder.isWindChange;

        initSpeed = builder.initSpeed;
        randomSpeed();
        initWindLevel = builder.initWindLevel;
        randomWind();
        bitmap = builder.bitmap;
        randomSize();
    }

    private FallObject(Builder builder) {
        this.builder = builder;
        initSpeed = builder.initSpeed;
        bitmap = builder.bitmap;
        isSpeedRandom = builder.isSpeedRandom;
        isSizeRandom = builder.isSizeRandom;
        isWindRandom = builder.isWindRandom;
        isWindChange = builder.isWindChange;
        initWindLevel = builder.initWindLevel;
    }

    public static final class Builder {
        public int initSpeed = DEFAULT_SPEED;
        public int initWindLevel = DEFAULT_WIND_LEVEL;
        public Bitmap bitmap;
        public boolean isSpeedRandom = false;
        public boolean isSizeRandom = false;
        public boolean isWindRandom = false;
        public boolean isWindChange = false;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Builder(Drawable drawable) {
            this.bitmap = drawableToBitmap(drawable);
        }

        /**
         * @param speed         pixels per frame
         * @param isRandomSpeed whether each object takes a random 1.1 to 1.3 times speed
         */
        public Builder setSpeed(int speed, boolean isRandomSpeed) {
            this.initSpeed = speed;
            this.isSpeedRandom = isRandomSpeed;
            return this;
        }

        /**
         * @param w            width in pixels
         * @param h            height in pixels
         * @param isRandomSize whether each object is drawn at a random 0.1 to 1 times that size
         */
        public Builder setSize(int w, int h, boolean isRandomSize) {
            this.bitmap = changeBitmapSize(this.bitmap, w, h);
            this.isSizeRandom = isRandomSize;
            return this;
        }

        /**
         * @param level        wind level 0 to 10 (0 falls straight down)
         * @param isWindRandom whether each object takes a random direction within the level
         * @param isWindChange whether the direction keeps changing while falling
         */
        public Builder setWind(int level, boolean isWindRandom, boolean isWindChange) {
            this.initWindLevel = level;
            this.isWindRandom = isWindRandom;
            this.isWindChange = isWindChange;
            return this;
        }

        public FallObject build() {
            return new FallObject(this);
        }
    }

    /**
     * Moves the object one frame and draws it.
     */
    public void drawObject(Canvas canvas) {
        moveObject();
        canvas.drawBitmap(bitmap, presentX, presentY, null);
    }

    private void moveObject() {
        moveX();
        moveY();
        if (presentY > parentHeight || presentX < -bitmap.getWidth() || presentX > parentWidth + bitmap.getWidth()) {
            reset();
        }
    }

    private void moveX() {
        presentX += presentSpeed * Math.sin(angle);
        if (isWindChange) {
            angle += (float) (random.nextBoolean() ? -1 : 1) * Math.random() * 0.0025;
        }
    }

    private void moveY() {
        presentY += presentSpeed * Math.cos(angle);
    }

    /**
     * Starts the object again above the top edge.
     */
    private void reset() {
        presentY = -objectHeight;
        presentX = random.nextInt(Math.max(parentWidth, 1));
        randomSpeed();
        randomWind();
    }

    private void randomSpeed() {
        if (isSpeedRandom) {
            presentSpeed = (float) ((random.nextInt(3) + 1) * 0.1 + 1) * initSpeed;
        } else {
            presentSpeed = initSpeed;
        }
    }

    private void randomSize() {
        if (isSizeRandom) {
            float r = (random.nextInt(10) + 1) * 0.1f;
            float rW = r * builder.bitmap.getWidth();
            float rH = r * builder.bitmap.getHeight();
            bitmap = changeBitmapSize(builder.bitmap, Math.max((int) rW, 1), Math.max((int) rH, 1));
        } else {
            bitmap = builder.bitmap;
        }
        objectWidth = bitmap.getWidth();
        objectHeight = bitmap.getHeight();
    }

    private void randomWind() {
        if (isWindRandom) {
            angle = (float) ((random.nextBoolean() ? -1 : 1) * Math.random() * initWindLevel / 50);
        } else {
            angle = (float) initWindLevel / 50;
        }
        // At most WIND_ANGLE degrees either way.
        float max = (float) Math.toRadians(WIND_ANGLE);
        if (angle > max) {
            angle = max;
        } else if (angle < -max) {
            angle = -max;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap changeBitmapSize(Bitmap bitmap, int newW, int newH) {
        return Bitmap.createScaledBitmap(bitmap, newW, newH, true);
    }
}
