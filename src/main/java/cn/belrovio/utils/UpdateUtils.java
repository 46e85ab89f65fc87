package cn.belrovio.utils;

/**
 * 版本比较
 */
public class UpdateUtils {

    /**
     * True when version (from the server) is newer than local, both split into their numeric
     * parts ("1.2.10" -> {"1","2","10"}). Parts are compared as numbers from the left; a missing
     * part counts as 0, so {"1","2"} equals {"1","2","0"}. A part that is not a number counts as 0.
     */
    public static boolean isUpdate(String[] version, String[] local) {
        int length = Math.max(version.length, local.length);
        for (int i = 0; i < length; i++) {
            int v = i < version.length ? toInt(version[i]) : 0;
            int l = i < local.length ? toInt(local[i]) : 0;
            if (v > l) {
                return true;
            }
            if (v < l) {
                return false;
            }
        }
        return false;
    }

    public static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
