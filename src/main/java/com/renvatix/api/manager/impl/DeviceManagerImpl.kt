/*
 * Keeps the in-memory device list and device property list that callers read, and merges incoming
 * lists into them. refreshDevices and refreshDeviceInfos rebuild each list from a new one but keep
 * existing objects whose ids match. They update those objects' fields in place, so references
 * handed out earlier stay current. Queries filter the device list by room, id, selection flag,
 * node type or model into new lists. getDevices, getDeviceInfos and getDevicesFromRoom(null)
 * return the live lists themselves.
 */
package com.renvatix.api.manager.impl

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.renvatix.api.device.DeviceProperty
import com.renvatix.api.device.Scene
import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.DeviceManager

class DeviceManagerImpl private constructor() : DeviceManager {
    var isMtuChange = false
    /**
     * Live list returned by getDevices; its order follows the last newDevices passed to
     * refreshDevices.
     */
    private val devices = ArrayList<RenvatixDevice>()
    private val scenes = ArrayList<Scene>()
    private val deviceInfos = ArrayList<DeviceProperty>()

    val TAG = DeviceManagerImpl::class.java.simpleName
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {

            Log.i(TAG, "onReceive: ${intent?.action}")
            if (BluetoothDevice.ACTION_FOUND == intent?.action) {
                val bluetoothDevice = intent!!.getParcelableExtra<BluetoothDevice>(
                    BluetoothDevice.EXTRA_DEVICE
                )
            }

        }
    }

    override fun getDevicesSize():Int{
        return devices.size
    }

    override fun refreshDevices(newDevices: ArrayList<RenvatixDevice>) {

        // Snapshot taken before clearing, so old instances can still be matched by nodeId; devices
        // missing from newDevices are dropped.
        val oldDevices = ArrayList<RenvatixDevice>()
        oldDevices.addAll(this.devices)

        this.devices.clear()

        for (device in newDevices) {

            var isExist = false
            // There is no break here: every old entry sharing the nodeId is updated and re-added,
            // and the room check below runs against each old device.
            for (oldDevice in oldDevices) {
                if (device.nodeId == oldDevice.nodeId) {
                    oldDevice.online = device.online
                    oldDevice.power = device.power
                    oldDevice.apartmentId = device.apartmentId
                    oldDevice.apartmentName = device.apartmentName
                    oldDevice.name = device.name
                    oldDevice.iconPath = device.iconPath
                    oldDevice.children = device.children
                    // The old object, not the new one, goes into the list, so earlier references
                    // to it see the new online, power, apartment, name, icon and children values.
                    this.devices.add(oldDevice)
                    isExist = true
                }

                // Room nodes only: a matching child is removed and then re-added, so it moves to
                // the end; for example, children [A, B, C] with B known becomes [A, C, old B].
                if (device.nodeType == "room") {
                    // Replace the matching child of the room with the kept device instance
                    val children = device.children
                    if (children != null) {
                        for (child in children) {
                            if (child.nodeId == oldDevice.nodeId) {
                                children.remove(child)
                                children.add(oldDevice)
                                // Stops right after the list changes, so iteration does not
                                // continue over the modified children list.
                                break
                            }
                        }
                    }

                }

            }
            if (!isExist) {
                this.devices.add(device)
            }

        }
    }

    override fun getDevices(): ArrayList<RenvatixDevice> {
        return devices;
    }

    /**
     * A null roomId returns the live list itself; any other value returns a new list of the
     * devices whose apartmentId equals it.
     */
    override fun getDevicesFromRoom(roomId: String?): ArrayList<RenvatixDevice> {

        if (roomId == null) {
            return devices
        }
        val temp = ArrayList<RenvatixDevice>()
        devices.forEach {
            if (roomId == it.apartmentId) {
                temp.add(it)
            }
        }
        return temp;
    }

    override fun getDeviceById(did: String): RenvatixDevice? {
        for (device in devices) {
            if (device.nodeId == did) {
                return device
            }
        }
        return null
    }

    override fun updateDeviceInfo(deviceProperty: DeviceProperty) {

        // Updates the first property with the same deviceId in place, or appends this one when
        // none matches.
        var find: DeviceProperty? = null

        for (property in deviceInfos) {
            if (property.deviceId == deviceProperty.deviceId) {
                find = property
                break
            }
        }

        if (find == null) {
            deviceInfos.add(deviceProperty)
        } else {
            find.copyFrom(deviceProperty)
        }
    }

    override fun getDeviceInfo(did: String): DeviceProperty? {
        deviceInfos.forEach {
            if (it.deviceId == did) {
                return it
            }
        }
        return null
    }

    override fun clearDeviceSelect() {
        devices.forEach {
            it.isSelect = false
        }
    }

    override fun getSelectDevice(): ArrayList<RenvatixDevice> {
        val temp = ArrayList<RenvatixDevice>()
        devices.forEach {
            if (it.isSelect) {
                temp.add(it)
            }
        }
        return temp
    }

    override fun getLightDevices(): ArrayList<RenvatixDevice> {
        val temp = ArrayList<RenvatixDevice>()
        devices.forEach {
            if (it.nodeType == "lamp") {
                temp.add(it)
            }
        }
        return temp
    }

    override fun getGroupDevices(): ArrayList<RenvatixDevice> {
        val temp = ArrayList<RenvatixDevice>()
        devices.forEach {
            if (it.nodeType == "room") {
                temp.add(it)
            }
        }
        return temp
    }

    override fun getDevicesByModel(productModel: String?): ArrayList<RenvatixDevice> {
        val temp = ArrayList<RenvatixDevice>()

        if(productModel == null){
            return temp
        }

        // "*" matches every "lamp" device regardless of model; a null model gives an empty list.
        if(productModel == "*"){
            temp.addAll(getLightDevices())
        }else{

            devices.forEach {
                if (it.model == productModel) {
                    temp.add(it)
                }
            }
        }
        return temp
    }

    override fun addDeviceInfo(deviceInfo: DeviceProperty) {
        // Appends without checking deviceId, so calling it for a device already listed leaves two
        // entries, and getDeviceInfo returns the first.
        deviceInfos.add(deviceInfo)
    }

    override fun refreshDeviceInfos(newDeviceInfos: ArrayList<DeviceProperty>) {
        val oldDeviceInfos = ArrayList<DeviceProperty>()
        oldDeviceInfos.addAll(deviceInfos)
        deviceInfos.clear()

        // Same merge as refreshDevices, but it stops at the first old match, so each incoming
        // property yields one entry; properties absent from newDeviceInfos are dropped.
        newDeviceInfos.forEach { device ->
            var find = false
            for (property in oldDeviceInfos) {
                if (device.deviceId == property.deviceId) {
                    find = true
                    property.copyFrom(device)
                    deviceInfos.add(property)
                    break
                }
            }
            if (!find) {
                deviceInfos.add(device)
            }
        }
    }

    override fun getDeviceInfos(): ArrayList<DeviceProperty> {
        return deviceInfos
    }


    companion object {


        /**
         * Created on the first get() call; the private constructor leaves getInstance as the only
         * place instances come from.
         */
        private var instance: DeviceManagerImpl? = null

        private fun getInstance(): DeviceManagerImpl? {
            if (instance == null) {
                instance = DeviceManagerImpl()
            }
            return instance
        }

        fun get(): DeviceManagerImpl {
            return getInstance()!!
        }
    }
}
