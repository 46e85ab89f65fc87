/*
 * A serializable help entry, so it can travel inside an Intent extra.
 */
package com.selmetix.im.adapter.help;

import java.io.Serializable;

public class LevelChild implements Serializable {
    public String title;
    public String _id;
    public int type;
}
