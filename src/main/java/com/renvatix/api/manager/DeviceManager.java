package com.renvatix.api.manager;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import com.renvatix.api.device.DeviceProperty;
import com.renvatix.api.device.RenvatixDevice;

/**
 * The implementation returns its live lists, so callers see later refreshes.
 */
public interface DeviceManager {

    int getDevicesSize();

    void refreshDevices(ArrayList<RenvatixDevice> devices);

    ArrayList<RenvatixDevice> getDevices();


    /**
     * A null roomId returns every device.
     */
    ArrayList<RenvatixDevice> getDevicesFromRoom(@Nullable String roomId);

    @Nullable RenvatixDevice getDeviceById(String did);

    void updateDeviceInfo(DeviceProperty deviceProperty);

    @Nullable DeviceProperty getDeviceInfo(String did);

    void clearDeviceSelect();
    ArrayList<RenvatixDevice> getSelectDevice();
    ArrayList<RenvatixDevice> getLightDevices();

    ArrayList<RenvatixDevice> getGroupDevices();

    /**
     * "*" selects all lamp nodes; null gives an empty list.
     */
    ArrayList<RenvatixDevice> getDevicesByModel(@Nullable String productModel);

    void addDeviceInfo(DeviceProperty deviceInfo);

    void refreshDeviceInfos(ArrayList<DeviceProperty> newDeviceInfos);

    ArrayList<DeviceProperty> getDeviceInfos();
}
