package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

/**
 * School names matching a search keyword: {"list": ["...", ...]}.
 */
public class SchoolEntity implements Serializable {
    public List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
