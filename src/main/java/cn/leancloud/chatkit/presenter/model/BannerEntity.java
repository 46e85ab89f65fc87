/*
 * Holds the square's banner list as read from the API, a plain Serializable bean whose toString
 * embeds each entry's own text for logging.
 */
package cn.leancloud.chatkit.presenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * Banners of the square: {"list": [{"image": "...", "url": "..."}, ...]}. image is the picture
 * shown, url the page a tap opens.
 */
public class BannerEntity implements Serializable {

    /**
     * Has no initializer, so it stays null until set, for example when the answer leaves the list
     * out.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * List's own toString calls ListBean.toString for each element, giving e.g.
     * BannerEntity{list=[ListBean{image='a.png', url='b'}]}.
     */
    @Override
    public String toString() {
        return "BannerEntity{" +
                "list=" + list +
                '}';
    }

    /**
     * Static, so an entry can be created on its own without an enclosing BannerEntity.
     */
    public static class ListBean implements Serializable {
        public String image;
        public String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "image='" + image + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
