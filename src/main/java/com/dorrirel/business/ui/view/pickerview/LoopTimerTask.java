/*
 * Animates a fling on a LoopView. Each timer tick moves totalScrollY by a step derived from
 * velocity, decays the velocity by 20 and asks the view's handler to redraw. When the speed falls
 * to 20 or less, it cancels the timer and requests the settling scroll.
 */
package com.dorrirel.business.ui.view.pickerview;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
	float velocity; // 速度
	final LoopView loopView;
	final float initialVelocity; // 起始速度
	final Timer timer;

	LoopTimerTask(LoopView loopview, float initialVelocity, Timer timer) {
		this.loopView = loopview;
		this.initialVelocity = initialVelocity;
		this.timer = timer;
		// Sentinel that makes the first run read initialVelocity.
		this.velocity = 2.147484E+009F; //初始标记值，表示尚未开始
	}

	//TimerTask基类的模板方法。
    @Override
    public final void run() {
        if (this.velocity == 2.147484E+009F) { //第一次运行时为初始标记值
            // Caps the start speed, e.g. 3500 becomes 2000 and -2500 becomes -2000.
            if (Math.abs(this.initialVelocity) > 2000.0F) {
            	//如果起始速度大于2000或小于-2000，限制在±2000
                if (this.initialVelocity > 0.0F) {
                    this.velocity = 2000.0F;
                } else {
                    this.velocity = -2000.0F;
                }
            } else {
                this.velocity = this.initialVelocity;
            }
        }
      //速度大于0.0小于20.0
        if ((Math.abs(this.velocity) >= 0.0F) && (Math.abs(this.velocity) <= 20.0F)) {
            this.timer.cancel();
            this.loopView.handler.sendEmptyMessage(2000);//发送标记
            return;
        }
        // At 2000 the step is 20, and a positive velocity lowers totalScrollY.
        int step = (int) (this.velocity * 10.0F / 1000.0F);//转成int
        this.loopView.totalScrollY = (this.loopView.totalScrollY - step);//相当于开始滚动
        if (!this.loopView.isLoop) { //不循环时限制滚动边界
        	
            // Without looping, scrolling is clamped between -positon rows and (size - 1 - positon)
            // rows, each row lineSpacing * textHeight tall.
            if (this.loopView.totalScrollY <= (int) (-this.loopView.positon * (this.loopView.lineSpacing * this.loopView.textHeight))) {
                // 40 decays to 20 below, so the next tick stops the fling at this edge.
                this.velocity = 40.0F;
                this.loopView.totalScrollY = (int) (-this.loopView.positon * (this.loopView.lineSpacing * this.loopView.textHeight));
            } else if (this.loopView.totalScrollY >= (int) ((this.loopView.arrayList.size() - 1 - this.loopView.positon) * (this.loopView.lineSpacing * this.loopView.textHeight))) {
                this.loopView.totalScrollY = (int) ((this.loopView.arrayList.size() - 1 - this.loopView.positon) * (this.loopView.lineSpacing * this.loopView.textHeight));
                this.velocity = -40.0F;
            }
        }

        //速度逐步向0衰减
        if (this.velocity < 0.0F) {
            this.velocity = (20.0F + this.velocity);
        } else {
            this.velocity = (-20.0F + this.velocity);
        }
        this.loopView.handler.sendEmptyMessage(1000);//发送标记
    }
}
