package cn.belrovio.model;

import java.io.Serializable;

/**
 * One tile of the profile page: id (1 人设卡, 2 道具卡, 3 离线聊天包, 10 设置), its title, the count
 * shown in its badge and its icon.
 */
public class ImageEntry implements Serializable {
    public int id;
    public String name;
    public int number;
    public int drawbleId;

    public ImageEntry(int id, String name, int number, int drawbleId) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.drawbleId = drawbleId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getDrawbleId() {
        return drawbleId;
    }

    public void setDrawbleId(int drawbleId) {
        this.drawbleId = drawbleId;
    }
}
