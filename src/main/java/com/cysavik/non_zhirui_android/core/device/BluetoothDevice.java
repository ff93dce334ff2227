/*
 * Holds a device identified by an address. The hex overload of handleContent only stores that
 * address, and the JSON overload does nothing. Most state getters return fixed values, so it
 * reports offline, powered off and zero brightness, colour and CCT, and its setters ignore their
 * input. delete hands realDid and the model field to DeviceManager, while getModel returns a fixed
 * string instead of that field.
 */
package com.cysavik.non_zhirui_android.core.device;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.core.RenvatixCallback;
import com.cysavik.non_zhirui_android.core.manager.DeviceManager;

import java.util.List;

public class BluetoothDevice extends Device {

    public String address;
    public int productId;
    public String lversion;
    public String realDid;
    public String model;
    public int icon;



    @Override
    public void handleContent(String hex, String address, int i, Context context) {
        this.address = address;
    }
    @Override
    public void handleContent(JSONObject content, Context context) {

    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public void delete() {
        Log.e("blue=======","delete==="+realDid+"=="+model);
        // Passes the model field, not the string from getModel; nothing in this class assigns
        // realDid or model, so both are null unless set from outside.
        DeviceManager.getInstance().disclaim(realDid,model);
    }

    @Override
    public void rename(final String name, final RenvatixCallback<String> renvatixCallback) {
        Log.e("blue=======","rename==="+name+"=="+model);
        // Only the local name changes; the callback is not invoked.
        this.name = name;
    }

    @Override
    public int getProductId() {
        return productId;
    }

    @Override
    public String getModel() {
        // Fixed value that does not depend on the public model field.
        return "philips.light.nlight";
    }

    @Override
    public String getAddress() {
        return address;
    }



    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public boolean isPowerOn() {
        return false;
    }

    @Override
    public int getBright() {
        return 0;
    }

    @Override
    public void switchOnOff(boolean newValue) {

    }

    @Override
    public void setBright(int bright) {

    }

    @Override
    public void setColor(int color) {

    }
    @Override
    public int getColor() {
        return 0;
    }


    @Override
    public int getCct() {
        return 0;
    }

    @Override
    public void setCct(int cct) {

    }

    @Override
    public int getProperty(){return 0;}

    @Override
    public void updateProperty(final RenvatixCallback<String> renvatixCallback){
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
