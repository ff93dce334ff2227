/*
 * Groups lamps into a room. handleContent stores the room's icon number and the dids of its
 * members, and every query or command looks those dids up in DeviceManager at call time. Queries
 * combine the members: the room is online or on if any member is, and getProperty keeps only the
 * bits all found members share. Setters collect one pid/value entry per online member into a
 * single PropertyManager.setProperties request. Members missing from DeviceManager are skipped,
 * each found member is cast to LightDevice, and handleContent must run first because dids starts
 * null.
 */
package com.cysavik.non_zhirui_android.core.device;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.core.RenvatixCallback;
import com.cysavik.non_zhirui_android.core.manager.DeviceManager;
import com.cysavik.non_zhirui_android.core.manager.PropertyManager;

import java.util.ArrayList;
import java.util.List;

public class RoomDevice extends Device {

    /**
     * Twelve room images; the JSON icon value is a 1-based index into this array.
     */
    private final int[] icons = {R.mipmap.icon_room_bed_select, R.mipmap.icon_room_chair_select, R.mipmap.icon_room_fridge_select,
            R.mipmap.icon_room_paper_select, R.mipmap.icon_room_sofa_select, R.mipmap.icon_room_toilet_select,
            R.mipmap.icon_room_bathtub_select, R.mipmap.icon_room_book_select, R.mipmap.icon_room_washing_select,
            R.mipmap.icon_room_desk_select, R.mipmap.icon_room_flower_select, R.mipmap.icon_room_dining_select};
    private int icon = -1;
    /**
     * Last brightness sent to the room; it starts at 1 and is not read back from members.
     */
    private int bright = 1;
    private List<String> dids;

    @Override
    public void handleContent(String hex, String address, int i, Context context) {

    }

    @Override
    public void handleContent(JSONObject contentObj, Context context) {
        // icon must be present because it is unboxed into an int; each element of devices needs a
        // did.
        icon = contentObj.getInteger("icon");
        dids = new ArrayList<String>();
        JSONArray arr = contentObj.getJSONArray("devices");
        for(int i = 0;i < arr.size();i++){
            JSONObject json = arr.getJSONObject(i);
            String did = json.getString("did");
            this.dids.add(did);
        }
    }

    @Override
    public boolean isOnline() {
        // One online member that DeviceManager knows makes the room online; an empty room, or one
        // with no known members, is offline.
        for (String did : dids) {
            Device device = DeviceManager.getInstance().getDeviceByDid(did);
            if (device != null) {
                if (device.isOnline()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isPowerOn() {
        // Rechecks each online member, and one powered member is enough.
        if (!isOnline()) return false;
        for (String did : dids) {
            Device device = DeviceManager.getInstance().getDeviceByDid(did);
            if (device != null) {
                if (device.isOnline()) {
                    if (device.isPowerOn()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int getBright() {
        return bright;
    }

    @Override
    public void switchOnOff(boolean onOff) {
        JSONObject param = new JSONObject();
        JSONArray properties = new JSONArray();
        for (String did : dids) {
            // The cast throws ClassCastException if a did maps to a device that is not a
            // LightDevice.
            LightDevice device = (LightDevice) DeviceManager.getInstance().getDeviceByDid(did);
            if (device != null) {
                // Offline members are neither changed locally nor sent. If none are online, the
                // request still goes out with an empty properties array.
                if (device.isOnline()) {
                    device.power = onOff;
                    JSONObject obj = new JSONObject();
                    // The key is the member's id, a dot and its POWER pid; getPropertyKey throws
                    // if the member lacks POWER.
                    obj.put("pid", device.id + "." + device.getPropertyKey("POWER"));
                    obj.put("value", onOff);
                    properties.add(obj);
                }
            }
        }
        param.put("properties", properties);

        PropertyManager.setProperties(param.toJSONString(),
                s -> {
                });
    }

    @Override
    public void setBright(int bright) {
        JSONObject param = new JSONObject();
        JSONArray properties = new JSONArray();
        for (String did : dids) {
            LightDevice device = (LightDevice) DeviceManager.getInstance().getDeviceByDid(did);
            if (device != null) {
                if (device.isOnline()) {
                    // The raw value goes to each member without range mapping, while setCct
                    // converts it through getOutputProperty.
                    device.bright = bright;
                    device.power = true;
                    JSONObject obj = new JSONObject();
                    obj.put("pid", device.id + "." + device.getPropertyKey("BRIGHT"));
                    obj.put("value", bright);
                    properties.add(obj);
                }
            }
        }
        param.put("properties", properties);

        PropertyManager.setProperties(param.toJSONString(),
                s -> {
                });
        // Stored after the request is handed off, even if no member was online.
        this.bright = bright;
    }

    public String getModel() {
        return null;
    }

    public String getAddress() {
        return null;
    }

    public int getProductId() {
        return 0;
    }


    @Override
    public int getCct() {
        return 0;
    }

    @Override
    public void setCct(int cct) {
        JSONObject param = new JSONObject();
        JSONArray properties = new JSONArray();
        for (String did : dids) {
            LightDevice device = (LightDevice) DeviceManager.getInstance().getDeviceByDid(did);
            if (device != null) {
                if (device.isOnline()) {
                    device.cct = cct;
                    device.power = true;
                    JSONObject obj = new JSONObject();
                    obj.put("pid", device.id + "." + device.getPropertyKey("CCT"));
                    // Each member converts the 1..100 value with its own range, so members with
                    // different ranges get different values; for example, 50 becomes 590 for range
                    // [100,1090].
                    obj.put("value", device.getOutputProperty("CCT", cct));
                    properties.add(obj);
                }
            }
        }
        param.put("properties", properties);

        PropertyManager.setProperties(param.toJSONString(),
                s -> {
                });
    }

    // only the properties supported by every device of the room
    public int getProperty() {
        // Starts with all eight low bits set, so the AND keeps only the bits every found member
        // reports. For example, masks 0x07 and 0x03 give 0x03, and a room with no found members
        // returns 0xFF.
        int ret = 0xFF;
        for (String did : dids) {
            if (DeviceManager.getInstance().getDeviceByDid(did) == null) {
                continue;
            }
            ret &= DeviceManager.getInstance().getDeviceByDid(did).getProperty();
        }
        return ret;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    public void updateProperty(RenvatixCallback<String> renvatixCallback) {

    }

    @Override
    public void setColor(int color) {
        JSONObject param = new JSONObject();
        JSONArray properties = new JSONArray();
        for (String did : dids) {
            LightDevice device = (LightDevice) DeviceManager.getInstance().getDeviceByDid(did);
            if (device != null) {
                if (device.isOnline()) {
                    // Colour is sent raw, as brightness is.
                    device.color = color;
                    device.power = true;
                    JSONObject obj = new JSONObject();
                    obj.put("pid", device.id + "." + device.getPropertyKey("COLOR"));
                    obj.put("value", color);
                    properties.add(obj);
                }
            }
        }
        param.put("properties", properties);

        PropertyManager.setProperties(param.toJSONString(),
                s -> {
                });
    }

    @Override
    public void rename(final String name, final RenvatixCallback<String> renvatixCallback) {
        // Builds a request with roomId, the new name, the current icon and one entry per found
        // member holding its did, type and model name; offline members are included.
        JSONObject param = new JSONObject();
        param.put("roomId", this.id);
        param.put("roomName", name);
        param.put("icon",this.icon);
        JSONArray devices=new JSONArray();
        for (String did : dids) {
            LightDevice device = (LightDevice) DeviceManager.getInstance().getDeviceByDid(did);
            if (device != null) {
                JSONObject obj = new JSONObject();
                obj.put("did", did);
                obj.put("type", device.getDeviceType());
                obj.put("modelName", device.model);
                devices.add(obj);
            }
        }
        param.put("devices", devices);
    }

    @Override
    public void delete() {
    }

    @Override
    public List<String> getDeviceDidArrar() {
        // Returns the field itself, so changes made by a caller affect the room.
        return dids;
    }

    @Override
    public int getIcon() {
        // icon 1 selects the first image. Any value outside 1..12, including the default of -1
        // before handleContent, throws ArrayIndexOutOfBoundsException.
        return icons[this.icon - 1];
    }

    @Override
    public int getIconIndex() {
        // Zero-based form of icon, matching the array index getIcon uses.
        return icon - 1;
    }

}
