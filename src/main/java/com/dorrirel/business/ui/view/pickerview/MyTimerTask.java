package com.dorrirel.business.ui.view.pickerview;

import java.util.Timer;
import java.util.TimerTask;

 /**
    * 滚动到指定项的定时任务
    */
final class MyTimerTask extends TimerTask {
	
	float velocity;// 速度
	float distance;//距离
	final LoopView loopView;
	final int targetItem;
	final Timer timer;

	MyTimerTask(LoopView loopview, int targetItem, Timer timer) {
		this.loopView = loopview;
		this.targetItem = targetItem;
		this.timer = timer;
		this.distance = 2.147484E+009F;//初始标记值，表示尚未计算距离
		this.velocity = 0.0F;
	}

	/**
	 * 模板方法，进行刷新UI的接口
	 */
	@Override
	public final void run() {
		// The sentinel marks the first run, where the distance to the target is measured once.
		if (this.distance == 2.147484E+009F) {//第一次来
			//相差的项数乘以每项的高度
			this.distance = ((this.targetItem - LoopView.getSelectItem(this.loopView)) * this.loopView.lineSpacing * this.loopView.textHeight);
			//根据目标方向确定速度方向
			if (this.targetItem > LoopView.getSelectItem(this.loopView)) {
				// The sign is the opposite of the distance, so distance += step shrinks toward zero.
				// At 1000 the task moves 10 units per tick.
				this.velocity = -1000.0F;
			} else {
				this.velocity = 1000.0F;
			}
		}
		//如果移动距离满足要求，停止定时器。
		if (Math.abs(this.distance) < 1.0F) {
			this.timer.cancel();
			this.loopView.handler.sendEmptyMessage(2000);
		} else {
			//速度乘10除以1000
			int step = (int) (this.velocity * 10.0F / 1000.0F);
			if (Math.abs(this.distance) < Math.abs(step)) {
				// The last step is cut to the remaining distance so the target is hit exactly. For
				// example, 25 goes as 10, 10, 5, and the next tick stops.
				step = (int) -this.distance;
			}
			this.loopView.totalScrollY = (this.loopView.totalScrollY - step);
			this.distance = (this.distance + step);
			this.loopView.handler.sendEmptyMessage(1000);
		}
	}
}
