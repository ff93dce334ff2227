// Stand-in for the MIoT device SDK (com.miot.*), which no registry serves. It does no device,
// scan or cloud work: it only holds what the app hands it, so the app's own code can run.
package com.miot.common.people;

public class People {
    private final String accessToken;
    private final String userId;
    private final long expiresIn;
    private final String macKey;
    private final String macAlgorithm;
    private String userName;
    private String icon;
    private String icon75;
    private String icon90;
    private String icon120;
    private String icon320;

    People(String accessToken, String userId, long expiresIn, String macKey, String macAlgorithm) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.expiresIn = expiresIn;
        this.macKey = macKey;
        this.macAlgorithm = macAlgorithm;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon75() {
        return icon75;
    }

    public void setIcon75(String icon75) {
        this.icon75 = icon75;
    }

    public String getIcon90() {
        return icon90;
    }

    public void setIcon90(String icon90) {
        this.icon90 = icon90;
    }

    public String getIcon120() {
        return icon120;
    }

    public void setIcon120(String icon120) {
        this.icon120 = icon120;
    }

    public String getIcon320() {
        return icon320;
    }

    public void setIcon320(String icon320) {
        this.icon320 = icon320;
    }
}
