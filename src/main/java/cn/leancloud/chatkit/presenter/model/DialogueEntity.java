/*
 * Models the home screen's campaign payload as a tree of plain beans: the outer object holds an
 * activity and an alert, and the alert holds its button. Every level implements Serializable and
 * has getters, setters and a toString that embeds its children's toString, so the whole tree can
 * be passed on or logged as one value. No field has an initializer, so any level absent from the
 * data stays null.
 */
package cn.leancloud.chatkit.presenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * What the home screen shows for a campaign:
 * {"activity": {"image": "...", "url": "..."},
 *  "alert": {"bgImage": "...", "title": "...", "content": "...",
 *            "button": {"title": "...", "url": "...", "colors": ["#..", "#..", "#.."]}}}.
 * activity is the animated picture (image) and the page it opens (url); alert is a one-time
 * dialog whose button opens button.url. Either may be absent.
 */
public class DialogueEntity implements Serializable {

    /**
     * Null until set, since no default is given; the same holds for alert.
     */
    public ActivityBean activity;
    public AlertBean alert;

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public AlertBean getAlert() {
        return alert;
    }

    public void setAlert(AlertBean alert) {
        this.alert = alert;
    }

    /**
     * A null child prints as the text null, e.g.
     * DialogueEntity{activity=ActivityBean{image='a.gif', url='b'}, alert=null}.
     */
    @Override
    public String toString() {
        return "DialogueEntity{" +
                "activity=" + activity +
                ", alert=" + alert +
                '}';
    }

    /**
     * A static nested class, so its instances carry no hidden reference to a DialogueEntity and
     * can be built on their own.
     */
    public static class ActivityBean implements Serializable {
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
            return "ActivityBean{" +
                    "image='" + image + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Java serialization of an alert also writes its button, so ButtonBean has to implement
     * Serializable too; otherwise writing an alert that has a button would throw
     * NotSerializableException.
     */
    public static class AlertBean implements Serializable {
        public String bgImage;
        public String title;
        public String content;
        /**
         * Null when no button has been set.
         */
        public ButtonBean button;

        public String getBgImage() {
            return bgImage;
        }

        public void setBgImage(String bgImage) {
            this.bgImage = bgImage;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * HTML text.
         */
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ButtonBean getButton() {
            return button;
        }

        public void setButton(ButtonBean button) {
            this.button = button;
        }

        @Override
        public String toString() {
            return "AlertBean{" +
                    "bgImage='" + bgImage + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", button=" + button +
                    '}';
        }

        /**
         * Holds what the alert's single button shows and where it leads; like the other beans it
         * does no checks, so title, url and colors may each be null.
         */
        public static class ButtonBean implements Serializable {
            public String title;
            public String url;
            /**
             * Three colours ("#RRGGBB") of the button's gradient.
             */
            public List<String> colors;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Returns the stored list itself, so changes made through it change this bean; nothing
             * here enforces a count of three.
             */
            public List<String> getColors() {
                return colors;
            }

            public void setColors(List<String> colors) {
                this.colors = colors;
            }

            @Override
            public String toString() {
                return "ButtonBean{" +
                        "title='" + title + '\'' +
                        ", url='" + url + '\'' +
                        ", colors=" + colors +
                        '}';
            }
        }
    }
}
