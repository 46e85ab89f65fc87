package com.selmetix.im.entity;

/**
 * One sort order of the map list (1 mixed, 2 nearest, 3 most active): its code and label.
 */
public class OrderEntity {
    public int type;
    public String name;

    public OrderEntity(int type, String name) {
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
