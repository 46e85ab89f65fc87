/*
 * Input-bar event for a picked place: it keeps the parent's action and tag and adds the title, the
 * address text and the latitude and longitude as doubles.
 */
package cn.leancloud.chatkit.event;

/**
 * BUS 通信：选好位置后发送位置：标题、地址和经纬度。
 */
public class LCIMInputBottomBarLocationClickEvent extends LCIMInputBottomBarEvent {

    public String title;
    public String content;
    public double latitude;
    public double longitude;

    public LCIMInputBottomBarLocationClickEvent(int action, String title, String content, double latitude, double longitude, Object tag) {
        super(action, tag);
        this.title = title;
        this.content = content;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
