/*
 * Carries an int type, a url string and an int status in a mutable Serializable holder, all set
 * together by the constructor.
 */
package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

public class PropExchangeEvent<T> implements Serializable {
    public int type;
    public String url;
    public int status;

    public PropExchangeEvent(int type, String url, int status) {
        this.type = type;
        this.url = url;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * With type 2, url null and status 1, the output is PropExchangeEvent{type=2, url='null',
     * status=1}; a null url prints as the word null inside quotes.
     */
    @Override
    public String toString() {
        return "PropExchangeEvent{" +
                "type=" + type +
                ", url='" + url + '\'' +
                ", status=" + status +
                '}';
    }
}
