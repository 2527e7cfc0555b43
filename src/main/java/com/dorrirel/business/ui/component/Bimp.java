package com.dorrirel.business.ui.component;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked on the publish screens, shared between those screens, the picker and the
 * picture pagers: drr holds their paths (local files, or addresses of pictures already on the
 * server), bmp their decoded bitmaps in the same order.
 */
public class Bimp {

    /** How many pictures may be picked in all. */
    public static int maxUpLoadCount = 9;

    public static List<Bitmap> bmp = new ArrayList<Bitmap>();

    public static List<String> drr = new ArrayList<String>();

    /** true while drr holds pictures loaded from the server. */
    public static boolean isNet = false;

    /** Bitmaps are decoded at most this many pixels wide and high. */
    private static final int MAX_SIDE = 1000;

    /**
     * Decodes the picture file at path, halved as often as needed to fit MAX_SIDE. Throws
     * IOException when the file can't be read (for example a server address).
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Forgets all picked pictures.
     */
    public static void clear() {
        bmp.clear();
        drr.clear();
    }
}
