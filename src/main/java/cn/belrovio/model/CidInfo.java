package cn.belrovio.model;

import java.io.Serializable;

/**
 * The "info" of an action record that names a card: {"cid": "..."}.
 */
public class CidInfo implements Serializable {
    public String cid;

    public CidInfo(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
