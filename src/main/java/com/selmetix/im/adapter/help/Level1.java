/*
 * A top-level help group: a title and its second-level entries, empty at first.
 */
package com.selmetix.im.adapter.help;

import java.util.ArrayList;

public class Level1 {
    public String title;
    public ArrayList<Level2> child = new ArrayList<>();
}
