/*
 * A second-level help entry: a title and its third-level items, empty at first.
 */
package com.selmetix.im.adapter.help;

import java.util.ArrayList;

public class Level2 {
    public String title;
    public ArrayList<Level3> child = new ArrayList<>();
}
