package com.valteno.insigma;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Toast;

public class LoadActivity extends Activity {
	protected static final String ACTIVITY_TAG = "LoadActivity";
	/**
	 * The window feature must be requested before setContentView, or Android throws.
	 */
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load);
		
		MyThread myThread = new MyThread();
		new Thread(myThread).start();
	}
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(LoadActivity.this, "您正在使用WIFI登录", Toast.LENGTH_LONG).show();
				break;
			// Only 100 is sent from this class; it starts ChromeActivity and finishes this one so
			// Back does not return here. If the user already left with Back, nothing opens.
			case 100:
				if (isFinishing()) break;
				Intent intent = new Intent(LoadActivity.this, ChromeActivity.class);
				startActivity(intent);
				finish();
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 延时后跳转到主界面
	public class MyThread extends Thread {
		@Override
		public void run() {
			try {
				// Sleeps 2.5 seconds off the main thread, then posts message 100 so the handler
				// opens ChromeActivity and closes this screen.
				Thread.sleep(2500);
			} catch (Exception e) {
				e.printStackTrace();
			}
			myHandler.sendEmptyMessage(100);
		}
	}
}
