/*
 * Maps each key to an ordered list of values, with keys kept in insertion order by a
 * LinkedHashMap. Every add path, single or list, funnels through add(K, V), which drops null keys
 * and creates a two-slot list on a key's first use. Each key-level set removes that key's list
 * before re-adding.
 */
package com.selmetix.im.listener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 多值Map
 */

public class LinkedMultiValueMap<K, V> implements MultiValueMap<K, V> {

    /**
     * Public, and getValues and keySet return this map's own list and key view, so changes made
     * through them change the map.
     */
    public Map<K, List<V>> mSource = new LinkedHashMap<K, List<V>>();

    @Override
    public void add(K key, V value) {
        if (key == null) {
            return;
        }

        if (!mSource.containsKey(key)) {
            mSource.put(key, new ArrayList<V>(2));
        }
        mSource.get(key).add(value);
    }

    @Override
    public void clear() {
        mSource.clear();
    }

    @Override
    public boolean containsKey(K key) {
        return mSource.containsKey(key);
    }

    @Override
    public V getValue(K key, int index) {
        List<V> list = mSource.get(key);
        // An index at or past the end yields null instead of throwing: with two values stored,
        // index 1 returns the second and index 2 returns null.
        if (list != null && index < list.size()) {
            return list.get(index);
        }
        return null;
    }

    @Override
    public List<V> getValues(K key) {
        return mSource.get(key);
    }

    @Override
    public boolean isEmpty() {
        return mSource.isEmpty();
    }

    @Override
    public Set<K> keySet() {
        return mSource.keySet();
    }

    @Override
    public List<V> remove(K key) {
        return mSource.remove(key);
    }

    @Override
    public void set(K key, V value) {
        mSource.remove(key);
        add(key, value);
    }

    @Override
    public int size() {
        return mSource.size();
    }

    @Override
    public List<V> values() {
        List<V> values = new ArrayList<V>();
        Set<K> keys = mSource.keySet();
        for (K k : keys) {
            values.addAll(mSource.get(k));
        }
        return values;
    }

    @Override
    public void set(K key, List<V> values) {
        mSource.remove(key);
        // An empty list leaves the key absent afterwards, because the inner add loop adds nothing.
        add(key, values);
    }

    @Override
    public void add(K key, List<V> values) {
        for (V v : values) {
            add(key, v);
        }
    }

    @Override
    public void set(Map<K, List<V>> values) {
        mSource.clear();
        mSource.putAll(values);
    }
}
