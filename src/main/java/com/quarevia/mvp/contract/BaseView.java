/*
 * View contract for showing a titled loading indicator, hiding it and showing an error message.
 */
package com.quarevia.mvp.contract;

public interface BaseView {
    void showLoading(String title);//显示loading
    void showError(String msg); // 显示错误信息
    void hideLoading();//隐藏loading
}
