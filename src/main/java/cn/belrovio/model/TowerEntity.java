/*
 * Pairs two strings, n and c, set through the constructor or the setters. There is no no-argument
 * constructor, so code that builds one must supply both values.
 */
package cn.belrovio.model;

import java.io.Serializable;

public class TowerEntity implements Serializable {
    public String n;
    public String c;

    public TowerEntity(String n, String c) {
        this.n = n;
        this.c = c;
    }

    public String getC() {
        return c;
    }

    public String getN() {
        return n;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setN(String n) {
        this.n = n;
    }
}
