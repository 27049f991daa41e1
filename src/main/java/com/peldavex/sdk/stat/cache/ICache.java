package com.peldavex.sdk.stat.cache;

import java.util.List;

/**
 * 缓存接口
 * */
public interface ICache<T> {
    /** 加入元素 */
    void put(String key,T t);
    /** 删除元素 */
    T remove(String key);
    /** 获得元素 */
    T get(String key);
    /** 获得所有元素 */
    List<T> getList();
    /** 清空数据 */
    void clear();

}
