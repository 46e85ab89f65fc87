/*
 * Tracks contact selection in static maps shared across the app: userMap and groupMap hold checked
 * flags by member id or group id, and allMap holds each member's HelpEntity. getSelected joins
 * them, returning the entity of every member whose flag is true.
 */
package com.selmetix.im.utils;

import cn.belrovio.model.HelpEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactUtils {
    public static HashMap<String,Boolean> userMap = new HashMap<>();
    public static HashMap<Integer,Boolean> groupMap = new HashMap<>();
    public static HashMap<String, HelpEntity> allMap = new HashMap<>();

    public static void updateAllMap(String member_id, HelpEntity helpEntity){
        allMap.put(member_id, helpEntity);
    }

    public static ArrayList<HelpEntity> getSelected(){
        ArrayList<HelpEntity> list = new ArrayList<>();
        for (Map.Entry<String,Boolean> entry: userMap.entrySet()){
            if (entry.getValue()){
                // A checked id never passed to updateAllMap adds a null element.
                list.add(allMap.get(entry.getKey()));
            }
        }
        return list;
    }

    public static Boolean isUserCheck(String name){
        // Null names and names with no entry both count as unchecked.
        if (name==null) return false;
        if (userMap.get(name)!=null)
            return userMap.get(name);
        else return false;
    }

    public static Boolean isGroupCheck(int group_id){
        if (groupMap.get(group_id)!=null)
            return groupMap.get(group_id);
        else return false;
    }
}
