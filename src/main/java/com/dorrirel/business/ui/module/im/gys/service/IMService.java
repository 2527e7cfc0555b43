/*
 * Android service that creates the shared Communication instance, registers itself as its receiver
 * and relays incoming text to the app. Text arrives as Message objects on handler: the exact
 * string "start\n" triggers Communication's check-in, and any other text is broadcast within this
 * package under messageTag, in the "message" extra. onCreate also prepares a reusable notification
 * and starts a timer that checks network availability. onDestroy cancels the notification and the
 * timer and drops the static Communication reference.
 */
package com.dorrirel.business.ui.module.im.gys.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.im.gys.trans.Communication;

import java.util.Timer;
import java.util.TimerTask;

public class IMService extends Service {

	/**
	 * 通知管理器
	 */
	private NotificationManager mNM;
	//消息提示通知
	public static Notification notification;
	public static String messageTag = "com.gys.im.CYEJIMActivity";
	public static int messageId = 10000;
	boolean isconnected;

    /**
     * Static so that addPacket can reach it without a service instance; it is set in onCreate and
     * set back to null in onDestroy.
     */
    static  Communication communication;
	Timer timer = new Timer();

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * A Handler built without a Looper uses the constructing thread's looper, and Android
	 * constructs services on the main thread, so text posted from the socket thread is handled on
	 * the main thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String message = msg.obj.toString();

			// The match includes the trailing newline, so "start" arriving without it is broadcast
			// like any other text.
			if (message.equals("start\n")) {
				start_check_in();
			} else {
				Intent intent = new Intent(messageTag);
				// setPackage limits delivery to receivers inside this app.
				intent.setPackage(IMService.this.getPackageName());
				intent.putExtra("message", message);
				IMService.this.sendBroadcast(intent);
			}
		}
	};
	
	@Override
	public void onCreate() {
		communication = Communication.newInstance();
		communication.setReceiver(this);
		
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.logo_work, "", System.currentTimeMillis());
		notification.number = 1;
		// The first check runs after 1 s and then every 2 s, on the Timer's own background thread.
		timer.schedule(timerTask, 1000, 2000);
		
	}

	

	//把消息交给Communication发送
	public static void addPacket(String packet) {
		// Needs a running service: communication is null before onCreate and after onDestroy.
		communication.addPacket(packet);
	}
	
	protected void start_check_in() {
		communication.start_check_in();
	}

	//查看网络是否可用
	public boolean checkNetwork() {
		boolean result = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when no network is active, and result then stays
		// false.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			result = connectivityManager.getActiveNetworkInfo().isAvailable();
		}

		return result;
	}
	
	public TimerTask timerTask =new TimerTask() {
		@Override
		public void run() {
			isconnected = checkNetwork();
			if(!isconnected)
				return;
		}
	};

	private void showNotification(String statusInfo, String messageContent) {
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, null, 0);

		notification.when = System.currentTimeMillis();
		notification.tickerText = statusInfo;
		notification.contentIntent = contentIntent;
		// Android reads this pattern as alternating off and on times in milliseconds: wait 100,
		// vibrate 250, pause 100, vibrate 500.
		long[] virate = {100,250,100,500};
		notification.vibrate = virate;

		messageNotificationAdd(messageId, notification);
	}

	
	/** 添加消息通知 */
	public void messageNotificationAdd(int notificationNo, Notification notification) {
		try {
			mNM.notify(notificationNo, notification);
		} 
		catch(Exception e){
			e.printStackTrace();
		}
		// The increment runs even when notify throws, so the count rises with each attempt; the
		// first call shows 1, the next 2.
		notification.number++;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// 清除消息通知
		mNM.cancel(messageId);
		// A cancelled Timer cannot be scheduled again, so polling resumes only in a new service
		// instance.
		timer.cancel();
		communication = null;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}



}
