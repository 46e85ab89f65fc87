/*
 * Pairs a name with a code in two short fields, set through the constructor or setters.
 */
package cn.belrovio.model;

import java.io.Serializable;

public class CityEntity implements Serializable {
    // n: city name, c: city code
    public String n;
    public String c;

    /**
     * Constructor order is name first, then code.
     */
    public CityEntity(String name, String code) {
        this.n = name;
        this.c = code;
    }

    public String getC() {
        return c;
    }

    public String getN() {
        return n;
    }

    public void setC(String code) {
        this.c = code;
    }

    public void setN(String name) {
        this.n = name;
    }
}
