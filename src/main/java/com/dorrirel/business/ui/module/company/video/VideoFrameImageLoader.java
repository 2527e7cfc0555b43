package com.dorrirel.business.ui.module.company.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.GridView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a frame of each video of a grid in the background: local files and server addresses
 * alike. Frames are kept in a memory cache under {@link #formatVideoUrl(String)} of their address;
 * whenever one arrives the grid's cells are bound again, and the adapter takes the frame from
 * {@link #showCacheBitmap(String)}.
 */
public class VideoFrameImageLoader {

    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final String[] videoUrls;
    private final GridView gridView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> requested = new HashSet<String>();

    public VideoFrameImageLoader(Context context, GridView gridView, String[] videoUrls) {
        this.gridView = gridView;
        this.videoUrls = videoUrls;
    }

    public String[] getVideoUrls() {
        return videoUrls;
    }

    /**
     * Starts loading the frames not yet cached or on their way; calling it again is harmless.
     */
    public void initList() {
        for (final String url : videoUrls) {
            final String key = formatVideoUrl(url);
            if (CACHE.get(key) != null || !requested.add(key)) {
                continue;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap frame = loadFrame(url);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (frame != null) {
                                CACHE.put(key, frame);
                                gridView.invalidateViews();
                            } else {
                                // Not cached: a later initList tries again.
                                requested.remove(key);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The cached frame under key, or null.
     */
    public Bitmap showCacheBitmap(String key) {
        return CACHE.get(key);
    }

    /**
     * Cache key of a video address: its letters and digits only.
     */
    public static String formatVideoUrl(String url) {
        return url == null ? "" : url.replaceAll("[^\\w]", "");
    }

    private static Bitmap loadFrame(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
