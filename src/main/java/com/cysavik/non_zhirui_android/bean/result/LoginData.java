/*
 * Pairs a User with the list of UserPlatform entries bound to it. Both start null, and the getter
 * hands out the stored list itself, so a change to it is seen by every holder.
 */
package com.cysavik.non_zhirui_android.bean.result;

import com.cysavik.non_zhirui_android.bean.User;
import com.cysavik.non_zhirui_android.bean.UserPlatform;

import java.util.List;

/**
 * The user and the outside accounts bound to it.
 */
public class LoginData {
    private User user;
    private List<UserPlatform> userPlatforms;

    public User getUser() { return user; }

    public void setUser(User user) { this.user = user; }

    public List<UserPlatform> getUserPlatforms() { return userPlatforms; }

    public void setUserPlatforms(List<UserPlatform> userPlatforms) { this.userPlatforms = userPlatforms; }
}
