package cn.belrovio.okhttp.model;

import java.io.Serializable;

/**
 * Envelope of every API answer: {"success": true, "code": 0, "msg": "...", "data": {...}}.
 * data is the payload of type T, absent or null when the answer carries none.
 */
public class BaseModel<T> implements Serializable {
    public boolean success;
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "success=" + success +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
