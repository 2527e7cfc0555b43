package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK's result base: {@link #error} says whether a search found
 * anything. The stand-in route search reaches no search service and answers RESULT_NOT_FOUND; the
 * suggestion search answers NO_ERROR when the stand-in server found places.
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
