package cn.belrovio.listener;

/**
 * Receives a new position (latitude, longitude).
 */
public interface onGetLocation {
    void getLocation(double lat, double lon);
}
