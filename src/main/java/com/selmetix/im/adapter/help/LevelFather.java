/*
 * A serializable help group with a title and a list of LevelChild entries, empty at first.
 */
package com.selmetix.im.adapter.help;

import java.io.Serializable;
import java.util.ArrayList;

public class LevelFather implements Serializable{
    public String title;
    public ArrayList<LevelChild> child = new ArrayList<>();
}
