package cn.leancloud.chatkit.okhttp;

import java.io.Serializable;

/**
 * What a login answers and LoginShared keeps (as JSON, by field name): the session token, the
 * user's id (also the IM client id) and the account status. Status: 2 banned, 1 registered, 0 or
 * -1 registration not finished (-1: signed in by a third-party account without a phone), -2
 * account deleted and recoverable.
 */
public class LoginEntity implements Serializable {

    public String token;
    public String id;
    public int status;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "LoginEntity{" +
                "token='" + token + '\'' +
                ", id='" + id + '\'' +
                ", status=" + status +
                '}';
    }
}
