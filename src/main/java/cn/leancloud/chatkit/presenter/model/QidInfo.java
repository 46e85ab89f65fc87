package cn.leancloud.chatkit.presenter.model;

import java.io.Serializable;

/**
 * The "info" of an action record about a question: {"qid": "..."}.
 */
public class QidInfo implements Serializable {
    public String qid;

    public QidInfo(String qid) {
        this.qid = qid;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    @Override
    public String toString() {
        return "QidInfo{" +
                "qid='" + qid + '\'' +
                '}';
    }
}
