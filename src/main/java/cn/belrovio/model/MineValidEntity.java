package cn.belrovio.model;

import cn.leancloud.chatkit.presenter.model.DisapperEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's props that are in force now (invisibility or magnet card): {"list": [...]}; the
 * first entry is the one the map follows.
 */
public class MineValidEntity implements Serializable {
    public List<DisapperEntity> list;

    public List<DisapperEntity> getList() {
        return list;
    }

    public void setList(List<DisapperEntity> list) {
        this.list = list;
    }
}
