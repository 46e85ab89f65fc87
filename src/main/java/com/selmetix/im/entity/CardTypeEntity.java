package com.selmetix.im.entity;

/**
 * One kind of prop card in the card picker: its type code (10000 exchange, 30000 cp, 20001
 * invisible, 20000 magic location), its picture, its name and how many the user holds.
 */
public class CardTypeEntity {
    public int type;
    public int drawble;
    public String name;
    public int number;

    public CardTypeEntity(int type, int drawble, String name, int number) {
        this.type = type;
        this.drawble = drawble;
        this.name = name;
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public int getDrawble() {
        return drawble;
    }

    public int getNumber() {
        return number;
    }
}
