/*
 * status is a primitive int, so a Result whose status was never set reads 0, the success value;
 * msg and data start null.
 */
package com.cysavik.non_zhirui_android.bean.result;

/**
 * status 0 is success; data is the endpoint's answer.
 */
public class Result<T> {
    private int status;
    private String msg;
    private T data;

    public Result() {
    }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public T getData() { return data; }

    public void setData(T data) { this.data = data; }
}
