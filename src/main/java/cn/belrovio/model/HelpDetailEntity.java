package cn.belrovio.model;

import java.io.Serializable;

/**
 * One help article: {"title": "...", "content": "...", "star": n}; star counts the
 * users who found it useful.
 */
public class HelpDetailEntity implements Serializable {
    public String title;
    public String content;
    public int star;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
