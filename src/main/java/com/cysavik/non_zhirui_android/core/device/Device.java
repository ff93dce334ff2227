/*
 * Defines the common shape of every controllable target: a single lamp, a room of lamps or a
 * scene, told apart by the type code. getDevice builds the subclass from a category string, and id
 * and name are public fields assigned from outside. The light and room subclasses fill their state
 * in handleContent, and their getters and setters read that state, so handleContent has to run
 * before they are used.
 */
package com.cysavik.non_zhirui_android.core.device;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.core.RenvatixCallback;

import java.util.List;

public abstract class Device {

    public int type; //0 单灯，1 房间 2 场景

    public String id;

    public String name;

    public boolean isOnline;

    /**
     * Starts as type 0 and offline; getDevice then overwrites type for the subclass it builds.
     */
    public Device() {
        this.type = 0;
        this.isOnline = false;
    }

    /**
     * Matches category ignoring case: DEVICE gives a LightDevice with type 0, ROOM a RoomDevice
     * with type 1, and SCENE a SceneDevice with type 2. Any other string, or null, returns null.
     */
    public static Device getDevice(String category) {
        Device device = null;

        if ("DEVICE".equalsIgnoreCase(category)) {
            device = new LightDevice();
            device.type = 0;
        } else if ("ROOM".equalsIgnoreCase(category)) {
            device = new RoomDevice();
            device.type = 1;
        }
        else if ("SCENE".equalsIgnoreCase(category)) {
            device = new SceneDevice();
            device.type = 2;
        }

        return device;
    }
    
    public abstract void handleContent(String hex, String address, int i, Context context);

    public abstract void handleContent(JSONObject contentObj, Context context);

    public abstract int getIcon();

    public abstract String getModel();

    public abstract String getAddress();

    public abstract int getProductId();

    public abstract boolean isOnline();

    public abstract boolean isPowerOn();

    public abstract int getBright();

    /**
     * Bit mask of supported properties; LightDevice defines the bits and RoomDevice combines them.
     */
    public abstract int getProperty();

    public abstract int getCct();

    public abstract int getColor();

    public abstract void switchOnOff(boolean newValue);

    public abstract void setBright(int bright);

    public abstract void setCct(int cct);
    
    public abstract void setColor(int color);

    public abstract void updateProperty(RenvatixCallback<String> renvatixCallback);

    public abstract void delete();

    public abstract void rename(final String name, final RenvatixCallback<String> renvatixCallback);

    public abstract List<String> getDeviceDidArrar();

    public abstract int getIconIndex();

}
