/*
 * Provisions lamps in two stages. startScan filters Bluetooth LE adverts through the product
 * catalogue and reports each lamp once. connectToCloud then connects to one address and walks a
 * fixed GATT order: connect, discover services, enable notifications, write the Wi-Fi settings and
 * wait for progress. Every outcome reaches the one callback as a code and a message. The scan
 * callback and the open connection are kept in fields, so a new scan or connection first ends the
 * previous one.
 */
package com.renvatix.api.manager.impl

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.renvatix.api.device.SearchDevice
import com.renvatix.api.manager.ConnectManager
import com.renvatix.api.manager.RenvatixManager
import com.renvatix.api.utils.getProductIdByScanRecord
import com.renvatix.api.utils.logI
import java.util.UUID

/**
 * Finds own-brand lamps over Bluetooth LE and hands them the Wi-Fi settings over GATT.
 * connectToCloud reports 1 lamp reached, 2 Wi-Fi sent, then what the lamp notifies: 3 on the router,
 * 4 on the cloud; a value <= 0 is a failure.
 */
@SuppressLint("MissingPermission")
class ConnectManagerImpl private constructor() : ConnectManager {
    private val TAG = "ConnectManagerImpl"
    /**
     * The active scan's callback, kept so stopScan can pass the same object to stop it; it is null
     * when no scan runs.
     */
    private var scanCallback: ScanCallback? = null
    private var gatt: BluetoothGatt? = null

    companion object {
        /** The lamp's provisioning service: the app writes to WIFI_UUID, the lamp notifies on STATE_UUID. */
        private val SERVICE_UUID: UUID = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb")
        private val WIFI_UUID: UUID = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb")
        private val STATE_UUID: UUID = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")
        /** The lamp notifies on STATE_UUID only once this descriptor of it is written. */
        private val NOTIFY_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        private var instance: ConnectManagerImpl? = null

        fun get(): ConnectManager {
            if (instance == null) {
                instance = ConnectManagerImpl()
            }
            return instance!!
        }
    }

    /**
     * Null when the system has no Bluetooth service or adapter. startScan, stopScan and
     * connectToCloud all treat null as no Bluetooth.
     */
    private fun adapter(): BluetoothAdapter? =
        (RenvatixManager.get().context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

    override fun startScan(listener: (SearchDevice) -> Unit): Int {
        // Returns -1 when there is no adapter or no LE scanner, as while Bluetooth is off; 0 means
        // the scan started.
        val scanner = adapter()?.bluetoothLeScanner ?: return -1
        stopScan()
        // Addresses seen in this scan. Each startScan makes a new set, so a lamp seen before is
        // reported again.
        val found = HashSet<String>()
        scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Only lamps whose product id is in the product catalogue are ours.
                val record = result.scanRecord?.bytes ?: return
                val device = isPhilipsDevice(getProductIdByScanRecord(record)) ?: return
                // add returns false for an address already seen, so repeated adverts from one lamp
                // reach the listener once.
                if (found.add(result.device.address)) {
                    device.address = result.device.address
                    listener(device)
                }
            }
        }
        scanner.startScan(scanCallback)
        return 0
    }

    override fun stopScan() {
        scanCallback?.let { adapter()?.bluetoothLeScanner?.stopScan(it) }
        scanCallback = null
    }

    override fun isPhilipsDevice(id: Long): SearchDevice? {
        return RenvatixManager.getCacheManager().getDeviceDescribeById(id)
    }

    override fun connectToCloud(
        wifiName: String,
        wifiPassword: String,
        address: String,
        deviceAuthUrl: String,
        callback: (Int, String) -> Unit
    ) {
        // A null adapter, or an address that getRemoteDevice rejects as malformed, ends here with
        // code -1 and no connection attempt.
        val device = try {
            adapter()?.getRemoteDevice(address)
        } catch (e: IllegalArgumentException) {
            null
        } ?: return callback(-1, "no lamp at $address")
        gatt?.close()
        // The settings go as one JSON object with ssid, password and authUrl. It is encoded to
        // UTF-8 bytes once, before connecting, and sendWifi writes these same bytes.
        val wifi = JSONObject().apply {
            put("ssid", wifiName)
            put("password", wifiPassword)
            put("authUrl", deviceAuthUrl)
        }.toJSONString().toByteArray()
        // autoConnect false asks for a direct connection now. The callbacks below then run as
        // connect, discover, descriptor write, characteristic write and notifications.
        gatt = device.connectGatt(RenvatixManager.get().context, false, object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
                logI(TAG, "connection state $newState, status $status")
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    callback(1, "lamp reached")
                    g.discoverServices()
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A disconnect at any stage closes the connection and reports -1, even after
                    // the Wi-Fi settings were sent.
                    g.close()
                    callback(-1, "lamp disconnected")
                }
            }

            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
                val service = g.getService(SERVICE_UUID)
                val state = service?.getCharacteristic(STATE_UUID)
                val write = service?.getCharacteristic(WIFI_UUID)
                if (state == null || write == null) {
                    g.close()
                    return callback(-2, "no provisioning service")
                }
                g.setCharacteristicNotification(state, true)
                val notify = state.getDescriptor(NOTIFY_UUID)
                if (notify == null) return sendWifi(g)
                // One GATT operation at a time: the Wi-Fi settings go once the lamp has taken this.
                notify.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                if (!g.writeDescriptor(notify)) callback(-3, "wifi not sent")
            }

            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
                // Fires for the notification descriptor written above; a failed write stops the
                // flow with -3, and no Wi-Fi settings are sent.
                if (status == BluetoothGatt.GATT_SUCCESS) sendWifi(g) else callback(-3, "wifi not sent")
            }

            private fun sendWifi(g: BluetoothGatt) {
                // Reached only after onServicesDiscovered found both the service and the
                // characteristic, so the lookup is repeated without a null check.
                val write = g.getService(SERVICE_UUID).getCharacteristic(WIFI_UUID)
                write.value = wifi
                if (!g.writeCharacteristic(write)) callback(-3, "wifi not sent")
            }

            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                // Code 2 only means the lamp accepted the write; whether it joined the router
                // comes later as notifications.
                if (status == BluetoothGatt.GATT_SUCCESS) callback(2, "wifi sent") else callback(-3, "wifi not sent")
            }

            override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) {
                // The step is the first byte of the notification, read as a signed byte: a byte of
                // 3 gives callback(3, "lamp step 3"), and a byte of 0x80 or more turns negative.
                // An empty value is ignored.
                val step = c.value?.firstOrNull()?.toInt() ?: return
                callback(step, "lamp step $step")
                // Closes on 4 or on any code of 0 or below; steps 1 to 3 keep the connection open.
                // For example, steps 3 then 4 are both reported, and the connection closes after
                // the 4.
                if (step >= 4 || step <= 0) g.close()
            }
        })
    }
}
