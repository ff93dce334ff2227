/*
 * Turns a scene into a device: handleContent reads the scene's icon number, scene type and list of
 * actions from JSON into one map per action, and the other methods read those maps. switchOnOff
 * pushes each action's stored CCT, COLOR, BRIGHT and POWER values onto the matching LightDevice
 * found through DeviceManager. rename builds a scene request body from the same maps, and getIcon
 * turns the icon number into a drawable. handleContent must run first, because until then the list
 * is empty and the icon is -1. The light-style getters and setters return fixed values or do
 * nothing.
 */
package com.cysavik.non_zhirui_android.core.device;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.config.SceneConfig;
import com.cysavik.non_zhirui_android.core.RenvatixCallback;
import com.cysavik.non_zhirui_android.core.manager.DeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneDevice extends Device {

    /**
     * 0 selects the local icons table in getIcon and any other value selects
     * SceneConfig.recommendedScene; rename returns at once when it is 1.
     */
    public int sceneType;
    /**
     * Indexed by icon - 1, so icon 1 gives scene4 and icon 15 gives scene18; when sceneType is 0,
     * icon numbers run from 1 to 15.
     */
    private int[] icons = new int[]{
            R.mipmap.scene4,
            R.mipmap.scene5,
            R.mipmap.scene6,
            R.mipmap.scene7,
            R.mipmap.scene8,
            R.mipmap.scene9,
            R.mipmap.scene10,
            R.mipmap.scene11,
            R.mipmap.scene12,
            R.mipmap.scene13,
            R.mipmap.scene14,
            R.mipmap.scene15,
            R.mipmap.scene16,
            R.mipmap.scene17,
            R.mipmap.scene18
    };

    /**
     * Stays -1 until handleContent sets it; getIcon treats -1 as no icon, and getIconIndex then
     * returns -2.
     */
    private int icon = -1;
    // one map per action: "did" plus the action's props
    private List<Map<String,Object>> devices = new ArrayList<>();

    @Override
    public void handleContent( JSONObject content, Context context) {
        // Both keys must be present, because getInteger yields an Integer that is unboxed into an
        // int field here.
        icon = content.getInteger("icon");
        sceneType = content.getInteger("sceneType");
        JSONArray jsonArray = content.getJSONArray("actions");

        // Each action's did and its props entries are flattened into one map, so a prop named did
        // would replace the action's did. Entries are appended, so a second call adds to the list
        // instead of replacing it.
        if (jsonArray!=null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                Map<String,Object> map = new HashMap<>();
                JSONObject obj = jsonArray.getJSONObject(i);
                map.put("did",obj.getString("did"));
                // Each action must carry a props object, since its keySet is read without a null
                // check.
                JSONObject objProps = obj.getJSONObject("props");
                for (String key : objProps.keySet()) {
                    map.put(key,objProps.get(key));
                }
                devices.add(map);
            }
        }
    }

    @Override
    public int getCct() {
        return 0;
    }

    @Override
    public int getBright() {
        return 0;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public boolean isPowerOn() {
        return false;
    }

    @Override
    public void setColor(int color) {
    }

    @Override
    public void setBright(int brightness) {

    }

    @Override
    public void setCct(int warmCold) {
    }

    @Override
    public void switchOnOff(boolean on) {
        // The on argument is not read; each action's own POWER entry decides the result. Actions
        // whose device is missing or offline are skipped.
        for (Map<String,Object> map: devices) {
            String deviceId = map.get("did").toString();
            // The lookup result is cast to LightDevice, so every did in a scene must belong to a
            // light.
            LightDevice deviceBean = (LightDevice) DeviceManager.getInstance().getDeviceByDid(deviceId);
            if (deviceBean!=null && deviceBean.isOnline()) {
                // When POWER is present, true applies the stored values and turns the light on,
                // while false only turns it off and leaves cct, color and bright as they were.
                // Example: {did, POWER true, BRIGHT 80} sets bright to 80 and power to true.
                // Boolean.parseBoolean reads anything other than "true" in any case as false.
                if (map.get("POWER")!=null) {
                    boolean isPower = Boolean.parseBoolean(map.get("POWER").toString());
                    if (isPower) {
                        for (String key: map.keySet()) {
                            switch (key) {
                                case "CCT":
                                    // Values are parsed from their string form, so a stored 80 and
                                    // a stored "80" both give 80; a non-numeric value throws
                                    // NumberFormatException.
                                    deviceBean.cct = Integer.parseInt(map.get(key).toString());
                                    break;
                                case "COLOR":
                                    deviceBean.color = Integer.parseInt(map.get(key).toString());
                                    break;
                                case "BRIGHT":
                                    deviceBean.bright = Integer.parseInt(map.get(key).toString());
                                    break;

                            }
                        }
                        deviceBean.power = true;
                    } else {
                        deviceBean.power = false;
                    }
                } else {
                    // Without POWER, the stored values are applied and the light is always turned
                    // on.
                    for (String key: map.keySet()) {
                        switch (key) {
                            case "CCT":
                                deviceBean.cct = Integer.parseInt(map.get(key).toString());
                                break;
                            case "COLOR":
                                deviceBean.color = Integer.parseInt(map.get(key).toString());
                                break;
                            case "BRIGHT":
                                deviceBean.bright = Integer.parseInt(map.get(key).toString());
                                break;

                        }
                    }
                    deviceBean.power = true;
                }
            }
        }
    }

    @Override
    public void updateProperty(RenvatixCallback<String> callback) {

    }

    @Override
    public void delete() {

    }

    @Override
    public void rename(String name, RenvatixCallback<String> callback) {
        if(sceneType ==1){
            return;
        }
        // Builds a body of sceneId, sceneName, icon and actions. Each action repeats the did, adds
        // the light's device type and copies every other map entry into props, which reverses the
        // flattening done in handleContent.
        JSONObject params=new JSONObject();
        params.put("sceneId",id);
        params.put("sceneName",name);
        params.put("icon",icon);
        JSONArray actions=new JSONArray();
        for(int i=0;i<devices.size();i++){
            Map<String,Object> device=devices.get(i);
            String did=(String)device.get("did");
            LightDevice deviceBean = (LightDevice) DeviceManager.getInstance().getDeviceByDid(did);
            // Actions whose did no longer resolves to a device are left out of the body.
            if(deviceBean!=null){
                JSONObject action=new JSONObject();
                JSONObject props=new JSONObject();
                action.put("did",did);
                action.put("type",deviceBean.getDeviceType());
                for (String key:device.keySet()) {
                    if(key.equals("did"))continue;
                    props.put(key,device.get(key));
                }
                action.put("props",props);
                actions.add(action);
            }
        }
        params.put("actions",actions);
    }


    @Override
    public String getModel() {
        return null;
    }

    @Override
    public int getIcon() {
        // Example: icon 3 with sceneType 0 returns icons[2], which is scene6; with any other
        // sceneType it returns column 1 of row 2 in SceneConfig.recommendedScene.
        if(icon==-1){
            return R.mipmap.scene_add;
        }
        if (sceneType==0) {
            return icons[icon-1];
        } else {
            return SceneConfig.recommendedScene[icon-1][1];
        }
    }

    @Override
    public int getIconIndex() {
        // Zero-based position in the icon tables, or -2 before handleContent has set an icon.
        return icon-1;
    }

    @Override
    public int getProductId() {
        return 0;
    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public int getProperty() {
        return 0;
    }

    @Override
    public void handleContent(String type, String content, int state, Context context) {

    }

    /**
     * Returns the live list, so changes the caller makes also affect switchOnOff and rename.
     */
    public List<Map<String, Object>> getDevices() {
        return devices;
    }

    @Override
    public List<String> getDeviceDidArrar() {
        // Dids in action order; duplicates are kept.
        List<String> deviceIds = new ArrayList<>();
        for (Map<String,Object> map : devices) {
            deviceIds.add((String) map.get("did"));
        }
        return deviceIds;
    }
}
