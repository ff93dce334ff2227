/*
 * Models one cloud-connected lamp. handleContent reads its state from a JSON object and loads the
 * property list for its device type from CacheManager, keeping it both in a map keyed by prop name
 * and in a bit mask. Each setter updates the local fields, then sends the new value through
 * PropertyManager under a key made of the device id, a dot and the property's pid. handleContent
 * must run first, because it creates the map that every setter and lookup reads.
 */
package com.cysavik.non_zhirui_android.core.device;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.core.RenvatixCallback;
import com.cysavik.non_zhirui_android.core.manager.CacheManager;
import com.cysavik.non_zhirui_android.core.manager.DeviceManager;
import com.cysavik.non_zhirui_android.core.manager.PropertyManager;
import com.cysavik.non_zhirui_android.utils.DeviceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightDevice extends Device {
    /**
     * Keyed by Property.prop, such as POWER, BRIGHT, CCT or COLOR; null until handleContent runs.
     */
    private Map<String, Property> properties;
    /**
     * Bits: 0x01 for BRIGHT, 0x02 for CCT and 0x04 for COLOR; RoomDevice ANDs these masks across
     * its members.
     */
    private int propertyCode = 0x00;
    public int bright = -1;
    public int cct = -1;
    public int color = -1;
    public int sta = -1;
    public boolean share;
    public boolean power;
    public String model, realDid;
    public String deviceType;

    public LightDevice() {
    }

    @Override
    public void handleContent(String hex, String address, int i, Context context) {

    }

    @Override
    public void handleContent(JSONObject contentObj, Context context) {
        deviceType = contentObj.getString("type");
        realDid = contentObj.getString("realDid");
        // online, power and share are unboxed into primitives, so each key must be present in
        // contentObj.
        isOnline = contentObj.getBoolean("online");
        model = contentObj.getString("model");
        power = contentObj.getBoolean("power");
        share = contentObj.getBoolean("share");
        properties = new HashMap<>();

        List<Property> props = CacheManager.getPropertyByDeviceType(deviceType, context);

        // propertyCode is a bit mask of the supported properties
        propertyCode = 0x00;
        // Example: a list holding BRIGHT, COLOR and POWER gives propertyCode 0x05 and map keys for
        // all three; POWER adds no bit.
        for (Property prop : props) {
            properties.put(prop.prop, prop);
            switch (prop.prop) {
                case "BRIGHT":
                    propertyCode += 0x01;
                    bright = 1;
                    break;
                case "CCT":
                    propertyCode += 0x02;
                    cct =1;
                    break;
                case "COLOR":
                    propertyCode += 0x04;
                    color =-1;
                    break;
            }

        }

        // Replaces any brightness set in the loop with the reported value; the key must be present
        // because it is unboxed into an int.
        bright = contentObj.getInteger("bright");


    }


    @Override
    public boolean isOnline() {
        return this.isOnline;
    }

    @Override
    public boolean isPowerOn() {
        return power;
    }

    @Override
    public int getBright() {
        return bright;
    }

    @Override
    public void switchOnOff(boolean newValue) {
        this.power = newValue;
        // The type's property list must include POWER, or get returns null and reading pid throws.
        // The local flag changes before the request is sent, and the empty callback does not react
        // to the result.
        PropertyManager.setProperty(this.id + "." + properties.get("POWER").pid,newValue, s -> {
        });
    }

    @Override
    public void setBright(int bright) {
        this.bright = bright;
        this.power = true;
        // Sends the raw value without range mapping, unlike setCct; a brightness change also marks
        // the lamp as on locally.
        PropertyManager.setProperty(this.id + "." + properties.get("BRIGHT").pid,bright, s -> {
        });
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public int getProductId() {
        return 0;
    }


    @Override
    public int getIcon() {
        // DeviceUtils picks the image from the model string set by handleContent.
        return DeviceUtils.getDeviceImgByModel(model);
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        this.power = true;
        PropertyManager.setProperty(this.id + "." + properties.get("COLOR").pid,color, s -> {
            Log.i("xiaozhu", "setColor" + s);

        });
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getCct() {
        return cct;
    }

    public boolean hasProperty(String propType) {
        return properties.containsKey(propType);
    }

    @Override
    public void setCct(int cct) {
        this.cct = cct;
        this.power = true;
        Property prop = properties.get("CCT");
        // dataRange must be a JSON array of at least three integers, read as min, max and step.
        JSONArray propRange = JSONArray.parseArray(prop.dataRange);
        int minProp = propRange.getInteger(0);
        int maxProp = propRange.getInteger(1);
        int stepProp = propRange.getInteger(2);

        // map the 0..100 percentage onto the device's range
        int outputProp = (int) (minProp + (maxProp - minProp) * 0.01 * cct);
        String pid=this.id + "." + prop.pid;
        if(this.model.equals("philips.light.cbulb")){
            // this model also needs power switched on in the same request
            JSONObject param = new JSONObject();
            JSONArray properties = new JSONArray();
            {
                JSONObject obj = new JSONObject();
                obj.put("pid", pid);
                obj.put("value", outputProp);
                properties.add(obj);
            }
            {
                JSONObject obj = new JSONObject();
                // this.properties is needed here because the local JSONArray named properties
                // hides the field map.
                obj.put("pid", this.id + "." + this.properties.get("POWER").pid);
                obj.put("value", true);
                properties.add(obj);
            }
            param.put("properties", properties);

            // The CCT and power entries go out together in a single setProperties request.
            PropertyManager.setProperties(param.toJSONString(),
                    s -> {
                    });
        }else{//其他
            // Other models send only the mapped CCT value; power is set on locally but not sent.
            PropertyManager.setProperty(pid,outputProp, s -> {
            });
        }



    }

    @Override
    public int getProperty() {
        return propertyCode;
    }


    @Override
    public void updateProperty(RenvatixCallback<String> renvatixCallback) {

    }



    public Map<String, Property> getProperties() {
        return properties;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Maps a 1..100 value onto the device range as min + (max - min) * (input - 1) / 99. Example:
     * range [100,1090] and input 50 give 100 + 990 * 49 / 99 = 590. If the property is absent, the
     * input is returned unchanged.
     */
    public int getOutputProperty(String prop, int inputProp) {
        Property propObj = properties.get(prop);

        if (propObj == null) {
            return inputProp;
        }

        JSONArray propRange = JSONArray.parseArray(propObj.dataRange);
        int minProp = propRange.getInteger(0);
        int maxProp = propRange.getInteger(1);

        return (int) (minProp + (maxProp - minProp) * (inputProp - 1) / 99f);
    }

    /**
     * Inverse of getOutputProperty: 590 in range [100,1090] gives 490 * 99 / 990 = 49, plus 1 =
     * 50. Both directions truncate, so a round trip on a narrow range can come back lower.
     */
    public int getInputProperty(String prop, int outputProp) {
        Property propObj = properties.get(prop);

        if (propObj == null) {
            return outputProp;
        }

        JSONArray propRange = JSONArray.parseArray(propObj.dataRange);
        int minProp = propRange.getInteger(0);
        int maxProp = propRange.getInteger(1);

        return (int) ((outputProp - minProp) * 99f / (maxProp - minProp)) + 1;
    }

    public String getPropertyKey(String prop) {
        // Throws if prop is absent from the map, since get returns null.
        return properties.get(prop).pid;
    }


    /**
     * Does nothing while offline. Otherwise only the local name changes, and the callback is not
     * invoked.
     */
    @Override
    public void rename(final String name, final RenvatixCallback<String> renvatixCallback) {
        if (!isOnline()) {
          return;
            }
        this.name = name;
    }

    @Override
    public void delete() {
        // Asks DeviceManager to disclaim this lamp by the realDid and model read in the last
        // handleContent.
        DeviceManager.getInstance().disclaim(realDid,model);
    }



    @Override
    public List<String> getDeviceDidArrar() {
        return null;
    }

    @Override
    public int getIconIndex() {
        return 0;
    }


}
