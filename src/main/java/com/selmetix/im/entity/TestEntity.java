/*
 * Parses JSON text with Gson into a fixed tree of plain objects and holds the parsed values. The
 * root has two slots, read from the keys "11" and "12". Each slot holds n, y and a child holder c.
 * That holder carries one group under "1101" or "1201", and the group's own c holds sixteen leaves
 * that have only n and y. Each level's key is its parent's key plus two more digits. Every class
 * has a static arrayFromData that parses a top-level JSON array into a list of that class; the
 * calls share no state and can run in any order.
 */
package com.selmetix.im.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Nested Gson model keyed by numeric codes. Every node carries the string fields n and y,
 * inner nodes also hold their children in c.
 */
public class TestEntity {

    /**
     * Gson binds the JSON key "11" to this field through the annotation, so renaming the Java
     * field is harmless but editing the string breaks parsing. When the key is absent the field
     * stays null.
     */
    @SerializedName("11")
    public Section11Bean section1;
    /**
     * Read from key "12" the same way. Because the two sections are distinct classes, a value
     * parsed for one slot cannot be stored in the other.
     */
    @SerializedName("12")
    public Section12Bean section2;

    /**
     * Parses a JSON array of root objects. For example, [{"11":{"n":"a"}}] gives one entry whose
     * section1.n is "a" and whose section2 is null, since "12" was missing. If the input is a
     * top-level object instead of an array, or is malformed text, Gson throws JsonSyntaxException.
     */
    public static List<TestEntity> arrayTestEntityFromData(String str) {
        // The anonymous subclass, made by the trailing braces, keeps the element type
        // ArrayList<TestEntity> at runtime despite erasure. With a raw list type, Gson would fill
        // the list with generic maps instead of TestEntity objects.
        Type listType = new TypeToken<ArrayList<TestEntity>>() {
        }.getType();

        // A new Gson is created on each call, so no parser state carries over between calls or
        // threads. Keys the classes do not declare are skipped rather than rejected.
        return new Gson().fromJson(str, listType);
    }

    /**
     * Gson writes the fields directly and does not call these accessors, so changing them does not
     * affect parsing.
     */
    public Section11Bean getSection1() {
        return section1;
    }

    public Section12Bean getSection2() {
        return section2;
    }

    /**
     * Stores the reference as given, with no copy or check; passing null empties the section.
     */
    public void setSection1(Section11Bean section1) {
        this.section1 = section1;
    }

    public void setSection2(Section12Bean section2) {
        this.section2 = section2;
    }

    /**
     * Node read from key "11". Its fields n, y and c carry no annotation, so Gson matches them by
     * their own names, and renaming any of them changes the JSON key it reads.
     */
    public static class Section11Bean {
        /**
         * Stays null when the node's object has no "n" key. A JSON number here is kept as its
         * text, so {"n":5} gives "5".
         */
        public String n;
        public String y;
        /**
         * Filled from an object such as {"1101":{...}}. When c is absent or null it stays null, so
         * callers must check it before going down a level.
         */
        public Section11Children c;

        /**
         * Parses an array of these nodes without the root wrapper. For example, [{"n":"a","c":{}}]
         * gives one node whose child holder exists but whose item1101 is null.
         */
        public static List<Section11Bean> arrayFromData(String str) {
            Type listType = new TypeToken<ArrayList<Section11Bean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public Section11Children getC() {
            return c;
        }

        public String getN() {
            return n;
        }

        public String getY() {
            return y;
        }

        /**
         * Replaces the whole subtree reference. The holder it replaces is left unchanged and may
         * still be shared by other callers.
         */
        public void setC(Section11Children c) {
            this.c = c;
        }

        public void setN(String n) {
            this.n = n;
        }

        public void setY(String y) {
            this.y = y;
        }

        /**
         * Holds the children of the "11" node. Only key "1101" is mapped, so Gson drops any other
         * key inside that c object.
         */
        public static class Section11Children {
            /**
             * When several objects repeat "1101" inside one array, each parsed holder gets its own
             * instance.
             */
            @SerializedName("1101")
            public Group1101Bean item1101;

            /**
             * Parses an array of child holders. An empty array "[]" gives an empty list, and a
             * JSON null element becomes a null entry rather than an empty holder.
             */
            public static List<Section11Children> arrayFromData(String str) {
                Type listType = new TypeToken<ArrayList<Section11Children>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public Group1101Bean getItem1101() {
                return item1101;
            }

            public void setItem1101(Group1101Bean item1101) {
                this.item1101 = item1101;
            }

            /**
             * Second-level node. It has the same three-field shape as Section11Bean, but because
             * it is a separate class, one cannot stand in for the other.
             */
            public static class Group1101Bean {
                public String n;
                public String y;
                /**
                 * Read from key "c". An object there holding "110101" and similar keys fills the
                 * leaves below; anything other than an object or null makes Gson throw.
                 */
                public Group1101Children c;

                /**
                 * Parses a bare array of these groups. For example, [{"n":"x","y":"z"}] gives one
                 * group with n "x", y "z" and c null.
                 */
                public static List<Group1101Bean> arrayFromData(String str) {
                    Type listType = new TypeToken<ArrayList<Group1101Bean>>() {
                    }.getType();

                    return new Gson().fromJson(str, listType);
                }

                public Group1101Children getC() {
                    return c;
                }

                public String getN() {
                    return n;
                }

                public String getY() {
                    return y;
                }

                /**
                 * Accepts null, which detaches all sixteen leaves at once.
                 */
                public void setC(Group1101Children c) {
                    this.c = c;
                }

                public void setN(String n) {
                    this.n = n;
                }

                public void setY(String y) {
                    this.y = y;
                }

                /**
                 * Holds sixteen leaves, each bound to its own six-digit key. A key in the same
                 * object that has no matching annotation, such as "110103", is ignored, and every
                 * leaf whose key is absent stays null.
                 */
                public static class Group1101Children {
                    /**
                     * Each annotation string must match the input key exactly, including any
                     * leading digits; Gson does not trim or pad the key.
                     */
                    @SerializedName("110101")
                    public Item110101Bean item110101;
                    @SerializedName("110102")
                    public Item110102Bean item110102;
                    @SerializedName("110105")
                    public Item110105Bean item110105;
                    @SerializedName("110106")
                    public Item110106Bean item110106;
                    @SerializedName("110107")
                    public Item110107Bean item110107;
                    @SerializedName("110108")
                    public Item110108Bean item110108;
                    @SerializedName("110109")
                    public Item110109Bean item110109;
                    @SerializedName("110111")
                    public Item110111Bean item110111;
                    @SerializedName("110112")
                    public Item110112Bean item110112;
                    @SerializedName("110113")
                    public Item110113Bean item110113;
                    @SerializedName("110114")
                    public Item110114Bean item110114;
                    @SerializedName("110115")
                    public Item110115Bean item110115;
                    @SerializedName("110116")
                    public Item110116Bean item110116;
                    @SerializedName("110117")
                    public Item110117Bean item110117;
                    @SerializedName("110118")
                    public Item110118Bean item110118;
                    @SerializedName("110119")
                    public Item110119Bean item110119;

                    /**
                     * Parses an array of leaf holders. For example, [{"110101":{"n":"a"}}] gives
                     * one holder whose item110101.n is "a", while its other fifteen leaves stay
                     * null.
                     */
                    public static List<Group1101Children> arrayFromData(String str) {
                        Type listType = new TypeToken<ArrayList<Group1101Children>>() {
                        }.getType();

                        return new Gson().fromJson(str, listType);
                    }

                    /**
                     * Returns null when the key "110101" was absent or explicitly null in the
                     * input.
                     */
                    public Item110101Bean getItem110101() {
                        return item110101;
                    }

                    public Item110102Bean getItem110102() {
                        return item110102;
                    }

                    public Item110105Bean getItem110105() {
                        return item110105;
                    }

                    public Item110106Bean getItem110106() {
                        return item110106;
                    }

                    public Item110107Bean getItem110107() {
                        return item110107;
                    }

                    public Item110108Bean getItem110108() {
                        return item110108;
                    }

                    public Item110109Bean getItem110109() {
                        return item110109;
                    }

                    public Item110111Bean getItem110111() {
                        return item110111;
                    }

                    public Item110112Bean getItem110112() {
                        return item110112;
                    }

                    public Item110113Bean getItem110113() {
                        return item110113;
                    }

                    public Item110114Bean getItem110114() {
                        return item110114;
                    }

                    public Item110115Bean getItem110115() {
                        return item110115;
                    }

                    public Item110116Bean getItem110116() {
                        return item110116;
                    }

                    public Item110117Bean getItem110117() {
                        return item110117;
                    }

                    public Item110118Bean getItem110118() {
                        return item110118;
                    }

                    public Item110119Bean getItem110119() {
                        return item110119;
                    }

                    /**
                     * Plain assignment with no check, so setting null here has the same effect as
                     * the key being missing.
                     */
                    public void setItem110101(Item110101Bean item110101) {
                        this.item110101 = item110101;
                    }

                    public void setItem110102(Item110102Bean item110102) {
                        this.item110102 = item110102;
                    }

                    public void setItem110105(Item110105Bean item110105) {
                        this.item110105 = item110105;
                    }

                    public void setItem110106(Item110106Bean item110106) {
                        this.item110106 = item110106;
                    }

                    public void setItem110107(Item110107Bean item110107) {
                        this.item110107 = item110107;
                    }

                    public void setItem110108(Item110108Bean item110108) {
                        this.item110108 = item110108;
                    }

                    public void setItem110109(Item110109Bean item110109) {
                        this.item110109 = item110109;
                    }

                    public void setItem110111(Item110111Bean item110111) {
                        this.item110111 = item110111;
                    }

                    public void setItem110112(Item110112Bean item110112) {
                        this.item110112 = item110112;
                    }

                    public void setItem110113(Item110113Bean item110113) {
                        this.item110113 = item110113;
                    }

                    public void setItem110114(Item110114Bean item110114) {
                        this.item110114 = item110114;
                    }

                    public void setItem110115(Item110115Bean item110115) {
                        this.item110115 = item110115;
                    }

                    public void setItem110116(Item110116Bean item110116) {
                        this.item110116 = item110116;
                    }

                    public void setItem110117(Item110117Bean item110117) {
                        this.item110117 = item110117;
                    }

                    public void setItem110118(Item110118Bean item110118) {
                        this.item110118 = item110118;
                    }

                    public void setItem110119(Item110119Bean item110119) {
                        this.item110119 = item110119;
                    }

                    /**
                     * Leaf under key "110101", with only n and y. A "c" key inside it is dropped,
                     * so {"n":"a","y":"b","c":{}} gives n "a" and y "b".
                     */
                    public static class Item110101Bean {
                        public String n;
                        public String y;

                        /**
                         * Parses a bare array of these leaves. For example, [{"n":"a"},{}] gives
                         * two entries, and the second has both fields null.
                         */
                        public static List<Item110101Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110101Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "110102". A boolean given for y is stored as the text "true"
                     * or "false".
                     */
                    public static class Item110102Bean {
                        public String n;
                        public String y;

                        /**
                         * If the array holds a nested array or a bare string where an object
                         * belongs, Gson throws instead of skipping that element.
                         */
                        public static List<Item110102Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110102Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "110105". If n holds a nested object instead of a scalar,
                     * Gson throws, because a string field accepts only text, number or boolean
                     * tokens.
                     */
                    public static class Item110105Bean {
                        public String n;
                        public String y;

                        /**
                         * An input of "[]" returns an empty list, not null, so a caller can
                         * iterate it without a null check.
                         */
                        public static List<Item110105Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110105Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "110106". Gson creates it through the implicit no-argument
                     * constructor and then assigns n and y directly.
                     */
                    public static class Item110106Bean {
                        public String n;
                        public String y;

                        /**
                         * A JSON null element inside the array becomes a null list entry, so loops
                         * over the result must check each one.
                         */
                        public static List<Item110106Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110106Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "110107". An empty string in the input is stored as "", which
                     * differs from a missing key, where the field stays null.
                     */
                    public static class Item110107Bean {
                        public String n;
                        public String y;

                        /**
                         * Parses with a new Gson each time. Repeated calls on the same text give
                         * equal but separate objects.
                         */
                        public static List<Item110107Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110107Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "110108". The class is static, so Gson can create it without
                     * an instance of the enclosing holder.
                     */
                    public static class Item110108Bean {
                        public String n;
                        public String y;

                        /**
                         * For example, [{"n":"1","y":"2"}] gives a one-element list whose leaf has
                         * n "1" and y "2".
                         */
                        public static List<Item110108Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110108Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "110109". Whatever Gson reads for n and y is kept as given,
                     * with no trimming or format check.
                     */
                    public static class Item110109Bean {
                        public String n;
                        public String y;

                        /**
                         * Extra keys in each element are skipped, so [{"n":"a","q":1}] gives one
                         * leaf with n "a".
                         */
                        public static List<Item110109Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110109Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "110111". In the parent it is bound only to that exact key,
                     * so data placed under a neighbouring code that has no field never reaches it.
                     */
                    public static class Item110111Bean {
                        public String n;
                        public String y;

                        /**
                         * Text that is not valid JSON, such as a missing closing bracket, makes
                         * Gson throw JsonSyntaxException.
                         */
                        public static List<Item110111Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110111Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "110112". Because its fields are public, they can be changed
                     * directly as well as through the setters, and both ways do the same thing.
                     */
                    public static class Item110112Bean {
                        public String n;
                        public String y;

                        /**
                         * A top-level object instead of an array makes Gson throw, because the
                         * target type is a list.
                         */
                        public static List<Item110112Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110112Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "110113". A number for y is kept as text, so {"y":3} gives
                     * "3".
                     */
                    public static class Item110113Bean {
                        public String n;
                        public String y;

                        /**
                         * Each element is matched against the names n and y only; keys differing
                         * in case, such as "N", are not read.
                         */
                        public static List<Item110113Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110113Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "110114". Both fields start as null and stay null unless the
                     * input or a setter gives them a value.
                     */
                    public static class Item110114Bean {
                        public String n;
                        public String y;

                        /**
                         * For example, [null,{"y":"b"}] gives two entries: null first, then a leaf
                         * with y "b".
                         */
                        public static List<Item110114Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110114Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "110115". It has the same shape as its siblings, but because
                     * it is a distinct class, an instance cannot be passed to another slot's
                     * setter.
                     */
                    public static class Item110115Bean {
                        public String n;
                        public String y;

                        /**
                         * An empty array returns an empty list; this method does not accept a
                         * single object on its own.
                         */
                        public static List<Item110115Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110115Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "110116". The setters store any string, including null or
                     * empty, without validation.
                     */
                    public static class Item110116Bean {
                        public String n;
                        public String y;

                        /**
                         * Like the other list parsers, this one builds a new Gson and a new
                         * TypeToken on each call and keeps neither.
                         */
                        public static List<Item110116Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110116Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "110117". If a key appears twice in one object, the value
                     * read later is the one kept in the field.
                     */
                    public static class Item110117Bean {
                        public String n;
                        public String y;

                        /**
                         * For example, [{"n":"p"},{"n":"q"}] gives a list of two leaves in input
                         * order.
                         */
                        public static List<Item110117Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110117Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "110118". A missing "y" leaves y null even when n is present.
                     */
                    public static class Item110118Bean {
                        public String n;
                        public String y;

                        /**
                         * The list comes back as a mutable ArrayList, so callers may add or remove
                         * entries.
                         */
                        public static List<Item110118Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110118Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "110119", the last slot of the "1101" group. It behaves
                     * exactly like its fifteen siblings.
                     */
                    public static class Item110119Bean {
                        public String n;
                        public String y;

                        /**
                         * Elements that are not objects, such as a bare number, make Gson throw
                         * for the whole call, so no partial list is returned.
                         */
                        public static List<Item110119Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item110119Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }
                }
            }
        }
    }

    /**
     * Node read from key "12". It mirrors Section11Bean but leads to the "1201" subtree, and its
     * n, y and c are again matched by their own field names.
     */
    public static class Section12Bean {
        public String n;
        public String y;
        /**
         * Left null when the "12" object has no "c" key, so any walk down to the "1201" leaves
         * must check this first.
         */
        public Section12Children c;

        /**
         * Parses an array of these nodes without the root wrapper. For example, [{"y":"b"}] gives
         * one node with y "b" and n and c null.
         */
        public static List<Section12Bean> arrayFromData(String str) {
            Type listType = new TypeToken<ArrayList<Section12Bean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public Section12Children getC() {
            return c;
        }

        public String getN() {
            return n;
        }

        public String getY() {
            return y;
        }

        /**
         * Swaps the whole "1201" subtree reference; nothing is copied.
         */
        public void setC(Section12Children c) {
            this.c = c;
        }

        public void setN(String n) {
            this.n = n;
        }

        public void setY(String y) {
            this.y = y;
        }

        /**
         * Holds the children of the "12" node. Only key "1201" is read, and every other key in
         * that c object is skipped.
         */
        public static class Section12Children {
            @SerializedName("1201")
            public Group1201Bean item1201;

            /**
             * For example, [{"1201":{"n":"g"}}] gives one holder whose item1201.n is "g".
             */
            public static List<Section12Children> arrayFromData(String str) {
                Type listType = new TypeToken<ArrayList<Section12Children>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public Group1201Bean getItem1201() {
                return item1201;
            }

            public void setItem1201(Group1201Bean item1201) {
                this.item1201 = item1201;
            }

            /**
             * Second-level node under "1201". Its c leads to sixteen leaves with their own key
             * set, which is separate from the "1101" group.
             */
            public static class Group1201Bean {
                public String n;
                public String y;
                /**
                 * If this is null, every leaf below is unreachable. Callers reading a leaf must
                 * check each level from the root down.
                 */
                public Group1201Children c;

                /**
                 * A malformed element makes the whole call throw, not only the bad entry.
                 */
                public static List<Group1201Bean> arrayFromData(String str) {
                    Type listType = new TypeToken<ArrayList<Group1201Bean>>() {
                    }.getType();

                    return new Gson().fromJson(str, listType);
                }

                public Group1201Children getC() {
                    return c;
                }

                public String getN() {
                    return n;
                }

                public String getY() {
                    return y;
                }

                public void setC(Group1201Children c) {
                    this.c = c;
                }

                public void setN(String n) {
                    this.n = n;
                }

                public void setY(String y) {
                    this.y = y;
                }

                /**
                 * Holds sixteen leaves keyed "120101" to "120106" and "120110" to "120119". Any
                 * other key in this object, such as "120107", is ignored.
                 */
                public static class Group1201Children {
                    /**
                     * The key matches only the exact string; a value sent as a number key or with
                     * extra spaces is not bound.
                     */
                    @SerializedName("120101")
                    public Item120101Bean item120101;
                    @SerializedName("120102")
                    public Item120102Bean item120102;
                    @SerializedName("120103")
                    public Item120103Bean item120103;
                    @SerializedName("120104")
                    public Item120104Bean item120104;
                    @SerializedName("120105")
                    public Item120105Bean item120105;
                    @SerializedName("120106")
                    public Item120106Bean item120106;
                    @SerializedName("120110")
                    public Item120110Bean item120110;
                    @SerializedName("120111")
                    public Item120111Bean item120111;
                    @SerializedName("120112")
                    public Item120112Bean item120112;
                    @SerializedName("120113")
                    public Item120113Bean item120113;
                    @SerializedName("120114")
                    public Item120114Bean item120114;
                    @SerializedName("120115")
                    public Item120115Bean item120115;
                    @SerializedName("120116")
                    public Item120116Bean item120116;
                    @SerializedName("120117")
                    public Item120117Bean item120117;
                    @SerializedName("120118")
                    public Item120118Bean item120118;
                    @SerializedName("120119")
                    public Item120119Bean item120119;

                    /**
                     * For example, [{"120110":{"y":"t"}}] gives one holder whose item120110.y is
                     * "t", while the other leaves stay null.
                     */
                    public static List<Group1201Children> arrayFromData(String str) {
                        Type listType = new TypeToken<ArrayList<Group1201Children>>() {
                        }.getType();

                        return new Gson().fromJson(str, listType);
                    }

                    /**
                     * Returns null unless key "120101" was present and not null.
                     */
                    public Item120101Bean getItem120101() {
                        return item120101;
                    }

                    public Item120102Bean getItem120102() {
                        return item120102;
                    }

                    public Item120103Bean getItem120103() {
                        return item120103;
                    }

                    public Item120104Bean getItem120104() {
                        return item120104;
                    }

                    public Item120105Bean getItem120105() {
                        return item120105;
                    }

                    public Item120106Bean getItem120106() {
                        return item120106;
                    }

                    public Item120110Bean getItem120110() {
                        return item120110;
                    }

                    public Item120111Bean getItem120111() {
                        return item120111;
                    }

                    public Item120112Bean getItem120112() {
                        return item120112;
                    }

                    public Item120113Bean getItem120113() {
                        return item120113;
                    }

                    public Item120114Bean getItem120114() {
                        return item120114;
                    }

                    public Item120115Bean getItem120115() {
                        return item120115;
                    }

                    public Item120116Bean getItem120116() {
                        return item120116;
                    }

                    public Item120117Bean getItem120117() {
                        return item120117;
                    }

                    public Item120118Bean getItem120118() {
                        return item120118;
                    }

                    public Item120119Bean getItem120119() {
                        return item120119;
                    }

                    /**
                     * Plain assignment; passing null has the same effect as an input without that
                     * key.
                     */
                    public void setItem120101(Item120101Bean item120101) {
                        this.item120101 = item120101;
                    }

                    public void setItem120102(Item120102Bean item120102) {
                        this.item120102 = item120102;
                    }

                    public void setItem120103(Item120103Bean item120103) {
                        this.item120103 = item120103;
                    }

                    public void setItem120104(Item120104Bean item120104) {
                        this.item120104 = item120104;
                    }

                    public void setItem120105(Item120105Bean item120105) {
                        this.item120105 = item120105;
                    }

                    public void setItem120106(Item120106Bean item120106) {
                        this.item120106 = item120106;
                    }

                    public void setItem120110(Item120110Bean item120110) {
                        this.item120110 = item120110;
                    }

                    public void setItem120111(Item120111Bean item120111) {
                        this.item120111 = item120111;
                    }

                    public void setItem120112(Item120112Bean item120112) {
                        this.item120112 = item120112;
                    }

                    public void setItem120113(Item120113Bean item120113) {
                        this.item120113 = item120113;
                    }

                    public void setItem120114(Item120114Bean item120114) {
                        this.item120114 = item120114;
                    }

                    public void setItem120115(Item120115Bean item120115) {
                        this.item120115 = item120115;
                    }

                    public void setItem120116(Item120116Bean item120116) {
                        this.item120116 = item120116;
                    }

                    public void setItem120117(Item120117Bean item120117) {
                        this.item120117 = item120117;
                    }

                    public void setItem120118(Item120118Bean item120118) {
                        this.item120118 = item120118;
                    }

                    public void setItem120119(Item120119Bean item120119) {
                        this.item120119 = item120119;
                    }

                    /**
                     * Leaf under key "120101", with only n and y, so a nested "c" inside it is
                     * dropped during parsing.
                     */
                    public static class Item120101Bean {
                        public String n;
                        public String y;

                        /**
                         * Parses a bare array of these leaves. For example, [{}] gives one leaf
                         * with both fields null.
                         */
                        public static List<Item120101Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120101Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "120102". A boolean for n is stored as "true" or "false".
                     */
                    public static class Item120102Bean {
                        public String n;
                        public String y;

                        /**
                         * An input of "[]" returns an empty list; malformed text throws
                         * JsonSyntaxException.
                         */
                        public static List<Item120102Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120102Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "120103". A number for y arrives as text, so {"y":12} gives
                     * "12".
                     */
                    public static class Item120103Bean {
                        public String n;
                        public String y;

                        /**
                         * A null element in the array stays a null entry in the list.
                         */
                        public static List<Item120103Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120103Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "120104". An object or array given for n or y makes Gson
                     * throw.
                     */
                    public static class Item120104Bean {
                        public String n;
                        public String y;

                        /**
                         * Extra keys in each element are skipped without error.
                         */
                        public static List<Item120104Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120104Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "120105". Its fields are null until the input or a setter
                     * fills them.
                     */
                    public static class Item120105Bean {
                        public String n;
                        public String y;

                        /**
                         * For example, [{"n":"a","y":"b"}] gives one leaf with n "a" and y "b".
                         */
                        public static List<Item120105Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120105Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "120106", the last of the first run of keys in this group.
                     */
                    public static class Item120106Bean {
                        public String n;
                        public String y;

                        /**
                         * A top-level object instead of an array throws, because the target type
                         * is a list.
                         */
                        public static List<Item120106Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120106Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "120110", the first of the second run of keys. The key string
                     * must match exactly for the parent to bind it.
                     */
                    public static class Item120110Bean {
                        public String n;
                        public String y;

                        /**
                         * A new Gson per call means calls share no state.
                         */
                        public static List<Item120110Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120110Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "120111". An empty string is kept as "", unlike a missing
                     * key, which leaves null.
                     */
                    public static class Item120111Bean {
                        public String n;
                        public String y;

                        /**
                         * For example, [{"n":"x"},null] gives a leaf with n "x" followed by a null
                         * entry.
                         */
                        public static List<Item120111Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120111Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "120112". Gson fills its public fields directly, so the
                     * accessors play no part in parsing.
                     */
                    public static class Item120112Bean {
                        public String n;
                        public String y;

                        /**
                         * The result is a mutable ArrayList in input order.
                         */
                        public static List<Item120112Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120112Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "120113". Keys are case-sensitive, so "Y" does not fill y.
                     */
                    public static class Item120113Bean {
                        public String n;
                        public String y;

                        /**
                         * An element that is a bare string rather than an object makes the whole
                         * call throw.
                         */
                        public static List<Item120113Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120113Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "120114". Values are stored as read, with no trimming or
                     * validation.
                     */
                    public static class Item120114Bean {
                        public String n;
                        public String y;

                        /**
                         * For example, [{"y":"1"},{"y":"2"}] gives two leaves whose y values are
                         * "1" and "2".
                         */
                        public static List<Item120114Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120114Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "120115". It is a distinct class, so it cannot be assigned to
                     * another leaf slot.
                     */
                    public static class Item120115Bean {
                        public String n;
                        public String y;

                        /**
                         * Unknown keys inside each element are dropped rather than rejected.
                         */
                        public static List<Item120115Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120115Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "120116". If a key repeats in one object, the value read
                     * later wins.
                     */
                    public static class Item120116Bean {
                        public String n;
                        public String y;

                        /**
                         * Each call builds its own Gson and TypeToken and keeps neither afterward.
                         */
                        public static List<Item120116Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120116Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "120117". Setting null through a setter gives the same state
                     * as the key being missing.
                     */
                    public static class Item120117Bean {
                        public String n;
                        public String y;

                        /**
                         * An input of "[]" gives an empty list, not null.
                         */
                        public static List<Item120117Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120117Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "120118". Its class is static, so Gson can create it without
                     * an enclosing holder.
                     */
                    public static class Item120118Bean {
                        public String n;
                        public String y;

                        /**
                         * A nested array inside an element's n or y makes Gson throw for the whole
                         * input.
                         */
                        public static List<Item120118Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120118Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }

                    /**
                     * Leaf under key "120119", the last slot of the "1201" group. It has the same
                     * two-field shape as every other leaf.
                     */
                    public static class Item120119Bean {
                        public String n;
                        public String y;

                        /**
                         * For example, [{"n":"z","c":{}}] gives one leaf with n "z"; the "c" key
                         * is dropped because leaves have no such field.
                         */
                        public static List<Item120119Bean> arrayFromData(String str) {
                            Type listType = new TypeToken<ArrayList<Item120119Bean>>() {
                            }.getType();

                            return new Gson().fromJson(str, listType);
                        }

                        public String getN() {
                            return n;
                        }

                        public String getY() {
                            return y;
                        }

                        public void setN(String n) {
                            this.n = n;
                        }

                        public void setY(String y) {
                            this.y = y;
                        }
                    }
                }
            }
        }
    }
}
