package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

/**
 * Upload tokens for several files, in the order of the file names asked for:
 * {"list": [{"host": ..., "key": ..., "token": ...}, ...]}.
 */
public class QiniuTokenListEntity implements Serializable {
    public List<QiniuTokenEntity> list;

    public List<QiniuTokenEntity> getList() {
        return list;
    }

    public void setList(List<QiniuTokenEntity> list) {
        this.list = list;
    }
}
