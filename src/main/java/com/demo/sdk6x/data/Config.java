package com.demo.sdk6x.data;

import com.valteno.insigma.Constant;

/**
 * 用于存放服务器地址
 */
public final class Config {

    /**
     * Created once when the class loads, so every screen shares the address set last. It starts as
     * Constant.DEF_SERVER until setServerAddr is called.
     */
    private static Config ins = new Config();

    // 服务器地址
    private String serverAddr = Constant.DEF_SERVER;

    /**
     * 获取对象的唯一实例
     *
     * @return 唯一实例
     */
    public static Config getIns() {
        return ins;
    }

    /**
     * 获取服务器地址
     *
     * @return 服务器地址
     */
    public String getServerAddr() {
        return serverAddr;
    }

    /**
     * 设置服务器地址
     *
     * @param serverAddr 用户输入的服务器地址
     */
    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }
}
