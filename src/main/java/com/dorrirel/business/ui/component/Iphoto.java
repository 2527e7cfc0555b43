/*
 * Callback interface through which a finished Bitmap is handed back to the caller.
 */
package com.dorrirel.business.ui.component;

import android.graphics.Bitmap;

public interface Iphoto {
	public void complete(Bitmap bitmapSouce);
}
