package com.a.sdk.mvc.interfaces;

/**
 * 基类View
 */
public interface IView {

    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();

}
