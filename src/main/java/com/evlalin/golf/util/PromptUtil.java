/*
 * Maps a server result code to the message shown to the user; 100 is the success code, and any
 * code not listed, such as 7 or a negative value, gets the generic failure text.
 */
package com.evlalin.golf.util;

/**
 * 服务器返回码对应的提示文字
 */
public class PromptUtil {

    public static String promptCode(int code) {
        switch (code) {
            case 100:
                return "操作成功";
            case 1:
                return "用户名或密码错误";
            case 2:
                return "用户不存在";
            case 3:
                return "验证码错误";
            case 4:
                return "没有查询到数据";
            case 5:
                return "该手机号已注册，是否找回密码？";
            case 6:
                return "验证码已失效，请重新获取";
            case 8:
                return "未设置支付密码";
            default:
                return "操作失败，请稍后重试";
        }
    }
}
