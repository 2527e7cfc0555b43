package com.wyy.twodimcode;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the QR code scanner screen, which reads a code through the camera. There is no
 * camera here, so nothing is ever scanned: the screen closes at once and returns no result
 * (RESULT_CANCELED, no data), as when the user backs out of the scanner.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
