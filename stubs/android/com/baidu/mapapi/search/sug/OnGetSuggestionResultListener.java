package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the listener that receives Baidu place suggestion answers.
 */
public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
