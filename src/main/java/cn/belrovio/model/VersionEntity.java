/*
 * Holds version data as four strings: the current version, the lowest compatible version, a
 * description and a download location. Nothing here parses or compares versions, so any ordering
 * between version and minVersion is left to callers.
 */
package cn.belrovio.model;

import java.io.Serializable;

/**
 * 版本修改说明
 */

public class VersionEntity implements Serializable {
    /**
     * 版本号
     */
    public String version;
    /**
     * 最低兼容版本号
     */
    public String minVersion;
    /**
     * Free text with no format enforced here.
     */
    public String desc;

    /**
     * 下载链接
     */
    public String download;

    public String getDesc() {
        return desc;
    }

    public String getDownload() {
        return download;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
