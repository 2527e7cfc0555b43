/*
 * Runs LoopView work on the thread of the Looper it was created on, for messages that timer tasks
 * post: 1000 redraws, 2000 starts smoothScroll, 3000 reports the selected item.
 */
package com.dorrirel.business.ui.view.pickerview;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final LoopView loopView;

	MessageHandler(LoopView loopview) {
		super();
		this.loopView = loopview;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1000) {
			this.loopView.invalidate();//调用onDraw
		}
		if (message.what == 2000) {
			LoopView.smoothScroll(this.loopView);
		} else if (message.what == 3000) {
			this.loopView.reportSelectedItem();
		}
		super.handleMessage(message);
	}
}
