/*
 * Serializable holder for a message's text and integer type; under Gson's default naming the field
 * names double as the JSON keys _lctext and _lctype.
 */
package cn.leancloud.chatkit.okhttp;

import java.io.Serializable;

public class MessageType implements Serializable {
    public String _lctext;
    public int _lctype;

    public String get_lctext() {
        return _lctext;
    }

    public void set_lctext(String _lctext) {
        this._lctext = _lctext;
    }

    public int get_lctype() {
        return _lctype;
    }

    public void set_lctype(int _lctype) {
        this._lctype = _lctype;
    }
}
