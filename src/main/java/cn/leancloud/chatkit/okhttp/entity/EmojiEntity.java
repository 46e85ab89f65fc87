/*
 * Holds a serializable record with an int version, a url string and a list of ListBean items, each
 * carrying title, path and icon strings plus a boxed selection flag. Every field is public and
 * also has a getter and setter, so code may use either. Getters return the stored references, so
 * changing a returned list changes this object.
 */
package cn.leancloud.chatkit.okhttp.entity;

import java.io.Serializable;
import java.util.List;

public class EmojiEntity  implements Serializable {

    public int version;
    public String url;

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "EmojiEntity{" +
                "version=" + version +
                ", url='" + url + '\'' +
                ", list=" + list +
                '}';
    }

    public static class ListBean implements Serializable{
        public String title;
        public String path;
        public String icon;
        /**
         * Boxed Boolean starting at false. After setSelect(null), getSelect returns null, and
         * unboxing that into a boolean throws NullPointerException.
         */
        public Boolean isSelect=false;

        public String getIcon() {
            return icon;
        }

        public String getPath() {
            return path;
        }

        /**
         * JavaBeans introspection sees this getter and setter pair as a property named select,
         * while field-based readers see isSelect.
         */
        public Boolean getSelect() {
            return isSelect;
        }

        public String getTitle() {
            return title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSelect(Boolean select) {
            isSelect = select;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "title='" + title + '\'' +
                    ", path='" + path + '\'' +
                    ", icon='" + icon + '\'' +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }

}
