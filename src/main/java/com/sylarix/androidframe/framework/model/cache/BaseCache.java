package com.sylarix.androidframe.framework.model.cache;

import java.util.List;

/**
 * 缓存基类
 */
public interface BaseCache<M> {
    /**
     * 缓存Json数据
     */
    void cacheJson(CacheKey key, String json);

    /**
     * 缓存单个对象
     */
    void cacheDataObject(CacheKey key, M dataObject);

    /**
     * 缓存列表数据
     */
    void cacheDataList(PageKey key, List<M> dataList);

    /**
     * 获得缓存Json数据
     */
    String getJson(CacheKey key);

    /**
     * 获得单个对象
     */
    M getDataObject(CacheKey key);

    /**
     * 获得列表数据
     */
    List<M> getDataList(PageKey key);
}
