package cn.belrovio.model;

import java.io.Serializable;

/**
 * An upload token for one file: {"host": "...", "key": "...", "token": "..."}. The file is sent
 * to host with key and token (see QnUploadUtils) and is then shown from host + "/" + key.
 */
public class QiniuTokenEntity implements Serializable {
    public String host;
    public String key;
    public String token;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "QiniuTokenEntity{" +
                "host='" + host + '\'' +
                ", key='" + key + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
