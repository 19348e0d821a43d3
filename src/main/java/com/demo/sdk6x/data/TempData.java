package com.demo.sdk6x.data;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.ServInfo;

/**
 * 用于存放登录信息
 */
public final class TempData {

    /**
     * Created eagerly when the class loads, so getIns() and getInstance() never return null and
     * always give this same object.
     */
    private static TempData ins = new TempData();
    // 登录信息
    private ServInfo loginData;

    // 摄像机基础数据
    private CameraInfo cameraInfo;

    // 摄像机扩展数据
    private CameraInfoEx cameraInfoEx;

    /**
     * 获取对象的唯一实例
     *
     * @return 唯一实例
     */
    public static TempData getIns() {
        return ins;
    }

    /**
     * 与getIns()等效。用于返回类实例
     *
     * @see #getIns()
     */
    public static TempData getInstance() {
        return ins;
    }

    /**
     * 设置登录模型
     *
     * @param loginData 创建好的登录模型
     */
    public void setLoginData(ServInfo loginData) {
        // Replaces the shared value for all callers; there is no synchronization, so setting and
        // reading from different threads is not coordinated.
        this.loginData = loginData;
    }

    /**
     * 返回登录数据模型
     *
     * @return 缓存的登录数据模型
     */
    public ServInfo getLoginData() {
        return loginData;
    }

    /**
     * 设置摄像机基础信息模型
     *
     * @param cameraInfo 构建好的摄像机基础信息模型
     */
    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    /**
     * 获取摄像机基础信息模型
     *
     * @return 缓存的摄像机基础信息模型对象
     */
    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /**
     * 设置摄像机扩展信息模型
     *
     * @param cameraInfoEx 构建好的摄像机扩展信息模型
     */
    public void setCameraInfoEx(CameraInfoEx cameraInfoEx) {
        this.cameraInfoEx = cameraInfoEx;
    }

    /**
     * 获取摄像机扩展信息模型
     *
     * @return 返回的摄像机扩展信息模型
     */
    public CameraInfoEx getCameraInfoEx() {
        return cameraInfoEx;
    }
}
