package com.selmetix.im.utils;

/**
 * Adjusts a size only for screen class 4; any other class, including 3, returns it unchanged.
 */
public class DensityUtils {

    public static int getDensitySize(int size, int SCREENSIZE){
        int screenSize = size;
        if (SCREENSIZE == 3) {
            screenSize = size;
        }
        else if (SCREENSIZE == 4){
            // Ninety percent, truncated: 100 gives 90, 15 gives 13.
            screenSize = (int)((double) size * 0.9);
        }
        return screenSize;
    }

    public static int getMainDensitySize(int size, int SCREENSIZE){
        int screenSize = size;
        if (SCREENSIZE == 3) {
            screenSize = size;
        }
        else if (SCREENSIZE == 4){
            // Division by 0.9, truncated: 100 gives 111.
            screenSize = (int)((double) size / 0.9);
        }
        return screenSize;
    }


}
