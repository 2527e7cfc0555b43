package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the request of a Baidu place suggestion search. The stand-in search sends nothing
 * anywhere, so the builder only chains.
 */
public class SuggestionSearchOption {

    public SuggestionSearchOption keyword(String keyword) {
        return this;
    }

    public SuggestionSearchOption city(String city) {
        return this;
    }
}
