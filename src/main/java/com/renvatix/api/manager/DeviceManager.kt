package com.renvatix.api.manager

import com.renvatix.api.device.DeviceProperty
import com.renvatix.api.device.RenvatixDevice

/**
 * The implementation returns its live lists, so callers see later refreshes.
 */
interface DeviceManager {

    fun getDevicesSize(): Int

    fun refreshDevices(devices: ArrayList<RenvatixDevice>)

    fun getDevices(): ArrayList<RenvatixDevice>


    /**
     * A null roomId returns every device.
     */
    fun getDevicesFromRoom(roomId: String?): ArrayList<RenvatixDevice>

    fun getDeviceById(did: String): RenvatixDevice?

    fun updateDeviceInfo(deviceProperty: DeviceProperty)

    fun getDeviceInfo(did: String): DeviceProperty?

    fun clearDeviceSelect()
    fun getSelectDevice(): ArrayList<RenvatixDevice>
    fun getLightDevices(): ArrayList<RenvatixDevice>

    fun getGroupDevices(): ArrayList<RenvatixDevice>

    /**
     * "*" selects all lamp nodes; null gives an empty list.
     */
    fun getDevicesByModel(productModel: String?): ArrayList<RenvatixDevice>

    fun addDeviceInfo(deviceInfo: DeviceProperty)

    fun refreshDeviceInfos(newDeviceInfos: ArrayList<DeviceProperty>)

    fun getDeviceInfos(): ArrayList<DeviceProperty>
}
