package com.cysavik.non_zhirui_android.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.cysavik.non_zhirui_android.bean.Token;

public class TokenUtils {
    // Decodes the payload (second dot-separated part) of the token
    public static String parseToken(String strToken){
        // The token needs at least one "." because part [1] is read. split takes a regex, hence
        // the escaped dot.
        String[] split = strToken.split("\\.");
        String payload=split[1];
        // A JWT payload is URL-safe Base64 ("-" and "_", no padding); the standard alphabet is read too.
        byte[] tokenBytes=Base64.decode(payload.replace('-','+').replace('_','/'),Base64.DEFAULT);
        String strTokenData=new String(tokenBytes);
        return strTokenData;
    }

    public static boolean isAccess(String strToken){
        String strTokenData = parseToken(strToken);
        Token token=JSON.parseObject(strTokenData,Token.class);
        // exp is in seconds and is scaled by 1000L to compare with milliseconds. A token still
        // counts as valid at exactly exp.
        long exp=token.getExp()*1000L;
        long now=System.currentTimeMillis();
        if(exp>=now){
            return true;
        }
        return false;
    }
}
