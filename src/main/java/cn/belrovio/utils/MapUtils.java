package cn.belrovio.utils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CustomMapStyleOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 地图样式
 */
public class MapUtils {

    /**
     * Asset holding the blue custom map style exported from the map maker's style editor.
     */
    public static final String STYLE_ASSET = "style.data";

    /**
     * Switches the map to the app's blue custom style read from the assets. Without the asset
     * the map keeps its default look.
     */
    public static void setBlueMap(Context context, AMap aMap) {
        byte[] styleData = readAsset(context, STYLE_ASSET);
        if (styleData == null) {
            return;
        }
        aMap.setCustomMapStyle(new CustomMapStyleOptions().setEnable(true).setStyleData(styleData));
    }

    public static byte[] readAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
