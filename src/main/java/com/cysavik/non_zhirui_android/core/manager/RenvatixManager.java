/*
 * Lazily created singleton that keeps the logged-in User and their UserPlatform list in memory. It
 * passes the token, the auth header name, the device auth URL and the storage host through to the
 * library's com.renvatix.api.manager.RenvatixManager. Login state comes from that stored token:
 * isLogin needs a non-empty token that TokenUtils.isAccess accepts, and loginOut clears the token
 * and deletes the MiotManager people record. getPeople and getPlatform return null until
 * savePeople, and savePlatforms or addPlatforms, have run.
 */
package com.cysavik.non_zhirui_android.core.manager;

import android.text.TextUtils;

import com.cysavik.non_zhirui_android.bean.User;
import com.cysavik.non_zhirui_android.bean.UserPlatform;
import com.cysavik.non_zhirui_android.utils.TokenUtils;
import com.miot.api.MiotManager;
import com.miot.common.exception.MiotException;

import java.util.ArrayList;
import java.util.List;

public class RenvatixManager {
    private User user;
    private List<UserPlatform> platformArrayList;
    private static RenvatixManager mInstance;
    private RenvatixManager() {

    }

    public static RenvatixManager getInstance() {
        if (mInstance == null) {
            mInstance = new RenvatixManager();
        }
        return mInstance;
    }

    public void  savePeople(User people){
        this.user = people;
    }

    /**
     * Stores the caller's list itself, so later addPlatforms calls add to that same list.
     */
    public void  savePlatforms( List<UserPlatform> platformArrayList){
        this.platformArrayList=platformArrayList;
    }

    public List<UserPlatform> getPlatforms(){
        return platformArrayList;
    }

    public void addPlatforms(UserPlatform platform){
        // Creates the list on the first add when savePlatforms has not supplied one.
        if(platformArrayList==null){
            platformArrayList=new ArrayList<>();
        }
        platformArrayList.add(platform);
    }

    /**
     * Linear search that returns the first entry whose platform equals the argument, or null when
     * nothing matches or no list has been stored.
     */
    public UserPlatform getPlatform(String platform){
        if(platformArrayList==null){
            return null;
        }
        for(UserPlatform userPlatform : platformArrayList){
            if(userPlatform.getPlatform().equals(platform))
                return userPlatform;
        }
        return null;
    }

    public User getPeople(){
        return user;
    }


    public String getToken(){
        return com.renvatix.api.manager.RenvatixManager.Companion.get().getAccessToken();
    }

    public void setAccessToken(String token){
        com.renvatix.api.manager.RenvatixManager.Companion.get().setAccessToken(token);
    }

    public boolean isLogin() {
        // A null or empty token counts as logged out, and TokenUtils is not called.
        if (TextUtils.isEmpty(com.renvatix.api.manager.RenvatixManager.Companion.get().getAccessToken())){
            return false;
        } else {
            return TokenUtils.isAccess(com.renvatix.api.manager.RenvatixManager.Companion.get().getAccessToken());
        }
    }

    public void loginOut() {
        // Only the token and the people record are cleared; the cached user and platform list stay
        // set.
        com.renvatix.api.manager.RenvatixManager.Companion.get().setAccessToken(null);
        try {
            // The null check skips the delete when there is no people manager. A MiotException is
            // printed and not rethrown, so the token has been cleared either way.
            if (MiotManager.getPeopleManager()!=null)
                MiotManager.getPeopleManager().deletePeople();
        } catch (MiotException e) {
            e.printStackTrace();
        }
    }

    public void setOssAccessHost(String host){
        com.renvatix.api.manager.RenvatixManager.Companion.get().setOssAccessHost(host);
    }

    public void setHeaderAuthTokenName(String name){
        com.renvatix.api.manager.RenvatixManager.Companion.get().setHeaderAuthTokenName(name);
    }

    public String getHeaderAuthTokenName(){
        return com.renvatix.api.manager.RenvatixManager.Companion.get().getHeaderAuthTokenName();
    }

    public void setDeviceAuthUrl(String url){
        com.renvatix.api.manager.RenvatixManager.Companion.get().setDeviceAuthUrl(url);
    }

    public String getDeviceAuthUrl(){
        return com.renvatix.api.manager.RenvatixManager.Companion.get().getDeviceAuthUrl();
    }

    public String getOssAccessHost(){
        return com.renvatix.api.manager.RenvatixManager.Companion.get().getOssAccessHost();
    }
}
