/*
 * A generic wrapper whose type argument flows into Result, so a Response<LoginData> carries a
 * Result<LoginData>; result and token stay null until set.
 */
package com.cysavik.non_zhirui_android.bean.result;

/**
 * Every backend reply: {"result":{...},"token":"..."}; a token, when present, replaces the stored one.
 */
public class Response<T> {
    private Result<T> result;
    private String token;

    public Response() {
    }

    public Result<T> getResult() { return result; }

    public void setResult(Result<T> result) { this.result = result; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }
}
