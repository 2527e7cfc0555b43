package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK's result base: {@link #error} says whether a search found
 * anything. The stand-in searches never reach a search service, so they answer RESULT_NOT_FOUND.
 */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR,
        PERMISSION_UNFINISHED
    }

    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
