/*
 * Models a friend list as a serializable wrapper around ListBean entries. Each entry links a user
 * string to a TargetBean profile and to a conversation, given both as a conversationId string and
 * as an AVIMConversation object. The fields are public and the accessors pass through, so the two
 * conversation fields are set independently and nothing here keeps them in step. ListBean.toString
 * nests TargetBean.toString, giving one readable line per entry for logging.
 */
package cn.leancloud.chatkit.presenter.model;

import cn.leancloud.im.v2.AVIMConversation;

import java.io.Serializable;
import java.util.List;

public class FriendListEntity implements Serializable{

    /**
     * Null until set. getList returns this same list, so sorting or editing the result changes the
     * wrapper.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable{
        public String _id;
        public String user;
        public TargetBean target;
        public int status;
        /**
         * updatedAt and createdAt are stored as given, and no ordering between them is enforced.
         */
        public long updatedAt;
        public long createdAt;
        public int __v;
        /**
         * The conversation field below may be null while this id is set, and the reverse can also
         * happen.
         */
        public String conversationId;
        public String lastMessage;
        /**
         * A live SDK object held beside the plain data; setConversation stores the reference it is
         * given as is.
         */
        public AVIMConversation conversation;

        public AVIMConversation getConversation() {
            return conversation;
        }

        public String getConversationId() {
            return conversationId;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public String getLastMessage() {
            return lastMessage;
        }

        public int getStatus() {
            return status;
        }

        public TargetBean getTarget() {
            return target;
        }

        public long getUpdatedAt() {
            return updatedAt;
        }

        public String getUser() {
            return user;
        }

        public int get__v() {
            return __v;
        }

        public String get_id() {
            return _id;
        }

        public void setConversation(AVIMConversation conversation) {
            this.conversation = conversation;
        }

        public void setConversationId(String conversationId) {
            this.conversationId = conversationId;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setLastMessage(String lastMessage) {
            this.lastMessage = lastMessage;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTarget(TargetBean target) {
            this.target = target;
        }

        public void setUpdatedAt(long updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void set__v(int __v) {
            this.__v = __v;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        @Override
        public String toString() {
            // Prints every ListBean field. target and conversation print through their own
            // toString, and null fields print as null.
            return "ListBean{" +
                    "_id='" + _id + '\'' +
                    ", user='" + user + '\'' +
                    ", target=" + target +
                    ", status=" + status +
                    ", updatedAt=" + updatedAt +
                    ", createdAt=" + createdAt +
                    ", __v=" + __v +
                    ", conversationId='" + conversationId + '\'' +
                    ", lastMessage='" + lastMessage + '\'' +
                    ", conversation=" + conversation +
                    '}';
        }

        public static class TargetBean implements Serializable{

            public String _id;
            public long lastLoginAt;
            public String avatar;
            public String nickname;

            /**
             * Boxed and defaulted to false, so a flag that was never set reads false. setCpStatus
             * accepts null, and unboxing getCpStatus after that throws NullPointerException.
             */
            public Boolean isCpStatus=false;

            public String testId;

            /**
             * The only constructor, taking the four profile fields. testId and isCpStatus keep
             * their defaults, null and false, until their setters run.
             */
            public TargetBean(String _id, long lastLoginAt, String avatar, String nickname) {
                this._id = _id;
                this.lastLoginAt = lastLoginAt;
                this.avatar = avatar;
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public Boolean getCpStatus() {
                return isCpStatus;
            }

            public long getLastLoginAt() {
                return lastLoginAt;
            }

            public String getNickname() {
                return nickname;
            }

            public String getTestId() {
                return testId;
            }

            public String get_id() {
                return _id;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setCpStatus(Boolean cpStatus) {
                isCpStatus = cpStatus;
            }

            public void setLastLoginAt(long lastLoginAt) {
                this.lastLoginAt = lastLoginAt;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setTestId(String testId) {
                this.testId = testId;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            @Override
            public String toString() {
                // Leaves out isCpStatus and testId, so two targets that differ only in those print
                // the same text.
                return "TargetBean{" +
                        "_id='" + _id + '\'' +
                        ", lastLoginAt=" + lastLoginAt +
                        ", avatar='" + avatar + '\'' +
                        ", nickname='" + nickname + '\'' +
                        '}';
            }

        }
    }
}
