/*
 * Stand-in for RxHttp's response envelope (com.rxhttp.wrapper.entity.Response), filled by Gson from
 * {"code":..,"msg":..}; the app reads the code as getCode().
 */
package com.rxhttp.wrapper.entity;

public class Response {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }


    public String getMsg() {
        return msg;
    }
}
