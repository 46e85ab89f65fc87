/*
 * Describes props cards and tasks as a two-level tree of serializable beans. The top level holds
 * currentTask, a current list of Integers, a list of ListBeanX groups and a list of TasksBean
 * entries. Each ListBeanX group holds a title, an image and its ListBean cards, and each TasksBean
 * holds a title, an image, a props string, finish and taken flags and a list of ListBeanXX items.
 * All accessors read or write fields directly, so any level of the tree may be null where the data
 * lacked it.
 */
package cn.leancloud.chatkit.presenter.model;

import java.io.Serializable;
import java.util.List;

public class PropsCardEntity implements Serializable{


    /**
     * current : [1]
     * currentTask : 1
     * list : [{"img":"1","list":[{"cards":1,"desc":"1","img":"1","index":1,"title":"1","type":1}],"title":"1"}]
     * tasks : [{"finish":true,"img":"1","list":[{"finish":true,"info":"1","target":1}],"props":"1","taken":true,"title":"1"}]
     */

    public int currentTask;
    /**
     * Boxed Integers, so entries may be null. Nothing here ties these values to the index fields
     * in ListBeanX.ListBean or to currentTask.
     */
    public List<Integer> current;
    /**
     * The X suffix keeps this group type apart from the card type nested inside it, which is
     * reached as ListBeanX.ListBean.
     */
    public List<ListBeanX> list;
    public List<TasksBean> tasks;

    public List<Integer> getCurrent() {
        return current;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from a received 0.
     */
    public int getCurrentTask() {
        return currentTask;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public List<TasksBean> getTasks() {
        return tasks;
    }

    public void setCurrent(List<Integer> current) {
        this.current = current;
    }

    public void setCurrentTask(int currentTask) {
        this.currentTask = currentTask;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    public void setTasks(List<TasksBean> tasks) {
        this.tasks = tasks;
    }

    public static class ListBeanX implements Serializable{
        /**
         * img : 1
         * list : [{"cards":1,"desc":"1","img":"1","index":1,"title":"1","type":1}]
         * title : 1
         */

        public String img;
        public String title;
        public List<ListBean> list;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Declared inside ListBeanX, so outside code names it PropsCardEntity.ListBeanX.ListBean,
         * distinct from the ListBean classes in the other entities of this package.
         */
        public static class ListBean implements Serializable{
            /**
             * cards : 1
             * desc : 1
             * img : 1
             * index : 1
             * title : 1
             * type : 1
             */

            public int cards;
            public String desc;
            public String img;
            /**
             * Stored as received, with 1 in the sample. No range check is made, and no check for
             * uniqueness within a group's list.
             */
            public int index;
            public String title;
            public int type;

            public int getCards() {
                return cards;
            }

            public String getDesc() {
                return desc;
            }

            public String getImg() {
                return img;
            }

            public int getIndex() {
                return index;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public void setCards(int cards) {
                this.cards = cards;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    public static class TasksBean implements Serializable{
        /**
         * finish : true
         * img : 1
         * list : [{"finish":true,"info":"1","target":1}]
         * props : 1
         * taken : true
         * title : 1
         */

        public boolean finish;
        public String img;
        public String props;
        /**
         * Kept separately from finish, so any combination of the two flags can be set.
         */
        public boolean taken;
        public String title;
        public List<ListBeanXX> list;

        public boolean isFinish() {
            return finish;
        }

        public String getImg() {
            return img;
        }

        public String getProps() {
            return props;
        }

        public boolean isTaken() {
            return taken;
        }

        public String getTitle() {
            return title;
        }

        public List<ListBeanXX> getList() {
            return list;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setProps(String props) {
            this.props = props;
        }

        public void setTaken(boolean taken) {
            this.taken = taken;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setList(List<ListBeanXX> list) {
            this.list = list;
        }

        /**
         * Each item records its own finish flag, info text and int target. TasksBean.finish is not
         * derived from these items, so the two can disagree.
         */
        public static class ListBeanXX implements Serializable{
            /**
             * finish : true
             * info : 1
             * target : 1
             */

            public boolean finish;
            public String info;
            /**
             * An int stored as given, with 1 in the sample; nothing here compares it against any
             * progress value.
             */
            public int target;

            public boolean isFinish() {
                return finish;
            }

            public String getInfo() {
                return info;
            }

            public int getTarget() {
                return target;
            }

            public void setFinish(boolean finish) {
                this.finish = finish;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public void setTarget(int target) {
                this.target = target;
            }
        }
    }
}
