package cn.belrovio.model;

import java.io.Serializable;

/**
 * One place of the location picker (province, city or district): n is its name, c the JSON text
 * of the node (whose "c" object holds the places inside it, keyed by number), and number its code,
 * to which the codes of the places inside it append their own part.
 */
public class ProvinceEntity implements Serializable {
    public String n;
    public String c;
    public String number;

    public ProvinceEntity(String n, String c, String number) {
        this.n = n;
        this.c = c;
        this.number = number;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
