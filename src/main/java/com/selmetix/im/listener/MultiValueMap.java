/*
 * Declares a map from each key to a list of values: add appends, set replaces, and getValue reads
 * one value by its position in add order.
 */
package com.selmetix.im.listener;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * map多值简单接口
 *
 */
public interface MultiValueMap<K, V> {

    void add(K key, V value);

    void add(K key, List<V> values);

    void clear();

    boolean containsKey(K key);

    /**
     * 取值，同一个key的多个值，以addIndex为准
     *
     * @param addIndex 多个值的addIndex，从0开始
     */
    V getValue(K key, int addIndex);

    List<V> getValues(K key);

    boolean isEmpty();

    Set<K> keySet();

    List<V> remove(K key);

    void set(K key, V value);

    void set(K key, List<V> values);

    void set(Map<K, List<V>> values);

    int size();

    List<V> values();

}
