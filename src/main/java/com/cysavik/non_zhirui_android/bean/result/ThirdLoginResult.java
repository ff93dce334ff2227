/*
 * Tells whether an outside account is bound and to whom, along with that account's own id and
 * platform; ThirdLoginResponse carries it as its result.
 */
package com.cysavik.non_zhirui_android.bean.result;

import com.cysavik.non_zhirui_android.bean.User;

/**
 * bindStatus is "bind", "bindOther" or another value for an outside account bound to nobody.
 */
public class ThirdLoginResult {
    /**
     * A plain String rather than an enum, so any value the backend sends is kept as it is.
     */
    private String bindStatus;
    private User currentUserInfo;
    private String thirdPartyId;
    private String platform;
    /**
     * A primitive long, so a reply without it leaves 0 here, not null.
     */
    private long bindPlatformId;

    public String getBindStatus() { return bindStatus; }

    public void setBindStatus(String bindStatus) { this.bindStatus = bindStatus; }

    public User getCurrentUserInfo() { return currentUserInfo; }

    public void setCurrentUserInfo(User currentUserInfo) { this.currentUserInfo = currentUserInfo; }

    public String getThirdPartyId() { return thirdPartyId; }

    public void setThirdPartyId(String thirdPartyId) { this.thirdPartyId = thirdPartyId; }

    public String getPlatform() { return platform; }

    public void setPlatform(String platform) { this.platform = platform; }

    public long getBindPlatformId() { return bindPlatformId; }

    public void setBindPlatformId(long bindPlatformId) { this.bindPlatformId = bindPlatformId; }
}
