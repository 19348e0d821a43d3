/*
 * Callback for scroll changes, with one method taking four int values.
 */
package com.valteno.insigma;

/**
 * 滑动回调接口
 * 
 */
public interface ScrollInterface {
	public void onSChanged(int l, int t, int oldl, int oldt);

}
