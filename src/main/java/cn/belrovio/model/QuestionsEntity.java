package cn.belrovio.model;

import java.io.Serializable;

/**
 * A question of a card with its answer: {"q": "...", "a": "..."}.
 */
public class QuestionsEntity implements Serializable {
    public String q;
    public String a;

    public QuestionsEntity(String q, String a) {
        this.q = q;
        this.a = a;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }
}
