/*
 * Wraps a single count and parses a JSON array of such objects with Gson.
 */
package cn.belrovio.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DataEntity implements Serializable {

    public int count;

    public static List<DataEntity> arrayDataEntityFromData(String str) {
        // The anonymous TypeToken subclass keeps ArrayList<DataEntity> available at runtime
        // despite erasure. For example, [{"count":3}] yields one entity whose count is 3, and a
        // missing count stays 0.
        Type listType = new TypeToken<ArrayList<DataEntity>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
