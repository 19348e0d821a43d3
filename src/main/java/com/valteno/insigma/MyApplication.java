/*
 * Keeps a list of activities that register themselves, so exit() can finish each one and then end
 * the process, and looks up drawables by name. getInstance creates the instance on its first call.
 */
package com.valteno.insigma;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
	private List<Activity> activityList = new LinkedList();

	private static MyApplication instance;

	private MyApplication() {
	}

	//单例模式中获取唯一的MyApplication实例
	public static MyApplication getInstance() {
		if (null == instance) {
			instance = new MyApplication();
		}
		return instance;
	}

	//添加Activity到容器中
	public void addActivity(Activity activity) {
		activityList.add(activity);
		System.out.println("add a activity, list size is " + activityList.size());
	}

	
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		this.onTerminate();
		System.exit(0);
	}
	
	//根据图片的名字获取
	public Drawable getDrawableByName(Context cxt,String imgName){
		Drawable drawable = null;
		try {
			// getIdentifier returns 0 when no drawable has that name, so null is returned; any
			// exception also yields null.
			int resId = cxt.getResources().getIdentifier(cxt.getPackageName()+":drawable/"+ imgName, "drawable", "res/drawable");
			if(resId > 0){
				drawable = cxt.getResources().getDrawable(resId);
			}
		} catch (Exception e) {
		}
		return drawable;
	}
}
