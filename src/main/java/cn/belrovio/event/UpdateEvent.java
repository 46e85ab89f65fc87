package cn.belrovio.event;

/**
 * Download progress of the app update in percent (0-100).
 */
public class UpdateEvent {
    public int radio;

    public UpdateEvent(int radio) {
        this.radio = radio;
    }

    public int getRadio() {
        return radio;
    }

    public void setRadio(int radio) {
        this.radio = radio;
    }
}
