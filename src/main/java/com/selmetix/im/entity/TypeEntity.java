package com.selmetix.im.entity;

/**
 * One filter of the map list (10 all, 11 men, 12 women): its code and label.
 */
public class TypeEntity {
    public int type;
    public String name;

    public TypeEntity(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
