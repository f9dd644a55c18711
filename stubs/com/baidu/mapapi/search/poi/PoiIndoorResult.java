package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's PoiIndoorResult: the stand-in runs no indoor search, so none is made. */
public class PoiIndoorResult extends SearchResult {
}
