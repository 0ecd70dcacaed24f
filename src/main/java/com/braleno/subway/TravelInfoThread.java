/*
 * Runs a loop on its own thread that posts REFRESH messages to a Handler, so the handler's thread
 * does the refresh; another thread stops it by setting the volatile flag.
 */
package com.braleno.subway;

import android.os.Handler;
import android.os.Message;

/**
 * Sends REFRESH to the handler every 5 seconds, until flag is true.
 */
public class TravelInfoThread extends Thread {
	static final int REFRESH = 2;
	private Handler handler;
	volatile boolean flag = false;

	public TravelInfoThread(Handler handler) {
		this.handler = handler;
	}

	public void run() {
		while (!flag) {
			Message msg = new Message();
			msg.what = REFRESH;
			handler.sendMessage(msg);
			System.out.println("发送msg，刷新用户到达的时间");
			delay(5000);
		}
	}

	private void delay(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			// An interrupt only cuts one 5000 ms wait short, and the loop goes on until flag is
			// set.
			System.out.println("线程阻塞");
		}
	}
}
