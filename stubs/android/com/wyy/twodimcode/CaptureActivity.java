package com.wyy.twodimcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the QR code scanner screen, which reads a code through the camera. There is no
 * camera here: as an emulator's virtual scene, the picture that the setting "camera.image" (JVM
 * system property, the path of a PNG) names is what the camera sees. The screen decodes the QR code
 * in it with ZXing (from each side of the picture, until one reads) and closes at once with
 * RESULT_OK and the text under "result". No picture, or no code in it: it returns no result
 * (RESULT_CANCELED, no data), as when the user backs out.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = decode(System.getProperty("camera.image"));
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        }
        finish();
    }

    private static String decode(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        Bitmap picture;
        try (InputStream in = new FileInputStream(path)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (picture == null) {
            return null;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        // ZXing misses some codes in a clean picture seen one way only (a finder-like run of modules);
        // as a scanner keeps reading frames, the picture is read from each of its four sides in turn.
        for (int turn = 0; turn < 4; turn++) {
            try {
                return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, pixels)))).getText();
            } catch (ReaderException e) {
                int[] turned = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        turned[x * height + (height - 1 - y)] = pixels[y * width + x];
                    }
                }
                pixels = turned;
                int swap = width;
                width = height;
                height = swap;
            }
        }
        return null;
    }
}
