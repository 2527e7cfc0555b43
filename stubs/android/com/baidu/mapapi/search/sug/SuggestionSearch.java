/*
 * Each request runs find on a new thread, which blocks on the HTTP GET and the JSON parse, then
 * posts the answer to the main looper; the listener is read only at delivery, so destroy() called
 * before then drops the answer.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu place suggestion search. As the real SDK asks the vendor's search server,
 * it asks the server that the setting server.url names (GET place/suggestion?query=&region=, answer
 * {"status":0,"result":[{"name","city","district","address","lat","lng"}]}), off the main thread, and
 * answers later on the main thread. No server set, none reached or no place found: "no result"
 * (RESULT_NOT_FOUND, no suggestions). A search released with destroy() answers nothing.
 */
public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void requestSuggestion(final SuggestionSearchOption option) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<SuggestionResult.SuggestionInfo> found = find(option);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetSuggestionResult(found.isEmpty()
                                    ? new SuggestionResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                                    : new SuggestionResult(SearchResult.ERRORNO.NO_ERROR, found));
                        }
                    }
                });
            }
        }).start();
    }

    private static List<SuggestionResult.SuggestionInfo> find(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        String server = System.getProperty("server.url");
        if (server == null || server.isEmpty()) {
            return found;
        }
        try {
            // The base gets exactly one trailing slash, whether it had none or several, before the
            // place/suggestion path is added.
            InputStream in = new URL(server.replaceFirst("/*$", "/") + "place/suggestion?query="
                    + URLEncoder.encode(option.keyword, "UTF-8") + "&region=" + URLEncoder.encode(option.city, "UTF-8")).openStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            JSONArray places = new JSONObject(body.toString("UTF-8")).optJSONArray("result");
            for (int i = 0; places != null && i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.optString("name");
                info.city = place.optString("city");
                info.district = place.optString("district");
                info.pt = new LatLng(place.optDouble("lat"), place.optDouble("lng"));
                found.add(info);
            }
        } catch (Exception e) {
            // no search server reached: no result
            found.clear();
        }
        return found;
    }

    public void destroy() {
        listener = null;
    }
}
