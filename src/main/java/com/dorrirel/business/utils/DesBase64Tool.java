/*
 * Reads a whole file into memory and returns it as one Base64 string through Base64.encode, or
 * null if opening or reading fails.
 */
package com.dorrirel.business.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片文件转 Base64 串
 */
public class DesBase64Tool {

    /**
     * 读取图片文件并做 Base64 编码，读取失败时返回 null
     */
    public static String GetImageBase64(String imgPath) {
        InputStream in = null;
        try {
            in = new FileInputStream(imgPath);
            byte[] data = new byte[in.available()];
            int off = 0;
            // read may fill only part of the buffer, so the loop continues until the array is full
            // or the stream ends.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            return Base64.encode(data);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Errors while closing are ignored, so they cannot replace a result that has already
            // been computed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
