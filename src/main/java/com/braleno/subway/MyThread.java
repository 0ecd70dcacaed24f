/*
 * Background loop that posts a REFRESH message to the given handler about every 10 seconds until
 * flag becomes true. The handler then does the UI work on its own thread.
 */
package com.braleno.subway;

import android.os.Handler;
import android.os.Message;

public class MyThread extends Thread {  
	 
    static final int REFRESH = 1;
    /**
     * volatile so that a flag set on the UI thread is seen by the loop; it is checked once per
     * cycle, so stopping can take up to 10 seconds.
     */
    volatile boolean flag = false;
    private Handler handler;  
    public MyThread(Handler handler) {  
        this.handler = handler;  
    }  

    @Override  
    public void run() {  
    	while(!flag)  //通知线程结束的标志
    	{
	            Message msg = new Message();  
	            msg.what = REFRESH; 
	            handler.sendMessage(msg);  //通知UI进程（就是handler所在的Activity）更新界面
	            System.out.println("用handler传递信息");
	            delay(10000);
    	}
        
    }  
    
    private void delay(int time){
    	try {  
            Thread.sleep(time);  
        } catch (InterruptedException e) {  
        	// An interrupt only cuts the current sleep short; the loop goes on unless flag is set.
        	System.out.println("线程阻塞");
        }
    }
    
}
