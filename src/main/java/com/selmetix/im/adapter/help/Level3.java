/*
 * A leaf help item holding a title, an int type and an _id.
 */
package com.selmetix.im.adapter.help;

public class Level3 {
    public String title;
    public int type;
    public String _id;
}
