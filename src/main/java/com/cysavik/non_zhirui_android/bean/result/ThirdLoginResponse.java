/*
 * Shaped like Response but fixed to ThirdLoginResult, which has no status or msg, so success
 * cannot be read the way Result allows.
 */
package com.cysavik.non_zhirui_android.bean.result;

/**
 * The reply to a sign-in through an outside account.
 */
public class ThirdLoginResponse {
    private ThirdLoginResult result;
    private String token;

    public ThirdLoginResult getResult() { return result; }

    public void setResult(ThirdLoginResult result) { this.result = result; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }
}
