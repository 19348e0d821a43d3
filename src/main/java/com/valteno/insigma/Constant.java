/*
 * Fixed strings shared across the app, among them the SharedPreferences file and key that
 * KeyWordActivity uses for its search history, the main screen title and default server bases.
 */
package com.valteno.insigma;

/**
 * 常量
 *
 */
public class Constant {

	public final static String MEMORY_INPUT = "";//存储输入关键字所用的键
	public final static String VERSION = "sichuan";//版本名称
	public final static String TITLE = "系统名称";//APP的主界面标题
	public final static String SERVER_ADDR = "server_addr";//选择的服务端地址
	public final static String PDACLIENT = "PDACLIENT";//SharedPreferences名称
	public final static String DICTIONARY = "/mnt/sdcard/wxdata/";//存储图片和文件的默认路径
	public final static String DEFALUTSERVERIP = "http://203.0.113.44/app/"; //默认服务地址
	
	public final static String DEF_SERVER = "http://203.0.113.45";
}
