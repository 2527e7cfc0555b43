package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the request of a Baidu place suggestion search: the keyword and the city ("" for
 * any) that the stand-in search sends.
 */
public class SuggestionSearchOption {

    String keyword = "";
    String city = "";

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
