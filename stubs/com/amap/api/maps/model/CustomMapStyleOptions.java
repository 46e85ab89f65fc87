// Stand-in for AMap's com.amap.api.maps.model.CustomMapStyleOptions: a custom map style (the style editor's data bytes) and whether it is on. The stand-in map draws no tiles, so it only keeps them.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private boolean enable;
    private byte[] styleData;

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public CustomMapStyleOptions setStyleData(byte[] styleData) {
        this.styleData = styleData;
        return this;
    }
}
