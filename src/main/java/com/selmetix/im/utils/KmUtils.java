/*
 * Formats a distance for display, always rounding down to a coarse step.
 */
package com.selmetix.im.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class KmUtils {

    public static String formatKm(double distance) {
        String m = "";
        if (distance < 50){
            m = "小于50m";
        }else if (distance>=50&&distance<100){
            // Rounds down to tens: 87 gives 80m.
            m=(int)Math.floor(distance/10)*10+"m";
        }else if (distance>=100&&distance<1000){
            m=(int)Math.floor(distance/100)*100+"m";
        }else{
            // Rounds down to 0.1 km: 1234 gives floor(12.34)/10 = 1.2, printed 1.2km; 1000 prints
            // 1.0km.
            m=getOneDecimal(Math.floor(distance/100)/10)+"km";
        }
        return m;
    }

    public static double getOneDecimal(double s) {
        // Locale.US keeps a dot separator, so Double.valueOf can parse the result.
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        String format = df.format(s);
        return Double.valueOf(format);
    }
}
