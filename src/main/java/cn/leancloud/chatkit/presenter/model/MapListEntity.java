/*
 * Holds a list of map entries. Each entry pairs a coordinates list, a distance, a specialCard code
 * and an updatedAt time with a nested UserBean profile. Every member is a public field with
 * pass-through accessors, so the list, the coordinates and the user may each be null until set.
 * UserBean has the same seven fields as AvatarEntity but is its own type.
 */
package cn.leancloud.chatkit.presenter.model;

import java.io.Serializable;
import java.util.List;

public class MapListEntity implements Serializable{


    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable{
        /**
         * coordinates : [112.234,43.54]
         * distance : 0.43
         * specialCard : 1
         * updatedAt : 1559711229000
         */

        public double distance;
        /**
         * An int code stored as received. The sample shows 1, and no other values are checked
         * here.
         */
        public int specialCard;
        public long updatedAt;
        public UserBean user;
        /**
         * The sample has two Double values, but nothing enforces that length. Elements are boxed,
         * so unboxing a null element throws NullPointerException.
         */
        public List<Double> coordinates;

        public List<Double> getCoordinates() {
            return coordinates;
        }

        /**
         * A double, so the sample's 0.43 is held as the nearest binary value, and equality tests
         * on it need a tolerance.
         */
        public double getDistance() {
            return distance;
        }

        public int getSpecialCard() {
            return specialCard;
        }

        public long getUpdatedAt() {
            return updatedAt;
        }

        public UserBean getUser() {
            return user;
        }

        public void setCoordinates(List<Double> coordinates) {
            this.coordinates = coordinates;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setSpecialCard(int specialCard) {
            this.specialCard = specialCard;
        }

        public void setUpdatedAt(long updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Its sample comment lists five keys, but the class also declares nickname and _id, which
         * stay null when not supplied.
         */
        public static class UserBean implements Serializable{
            /**
             * age : 1
             * astroName : 1
             * avatar : 1
             * gender : 1
             * lastLoginAt : 1556269476000
             */

            public int age;
            public String astroName;
            public String avatar;
            public int gender;
            public long lastLoginAt;
            public String nickname;
            public String _id;

            public int getAge() {
                return age;
            }

            public String getAstroName() {
                return astroName;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getGender() {
                return gender;
            }

            public long getLastLoginAt() {
                return lastLoginAt;
            }

            public String getNickname() {
                return nickname;
            }

            public String get_id() {
                return _id;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public void setAstroName(String astroName) {
                this.astroName = astroName;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setLastLoginAt(long lastLoginAt) {
                this.lastLoginAt = lastLoginAt;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }
    }
}
