// Stand-in for the MIoT device SDK (com.miot.*), which no registry serves. It does no device,
// scan or cloud work: it only holds what the app hands it, so the app's own code can run.
package com.miot.common.device;

public enum DiscoveryType {
    MIOT_WIFI,
    MIOT_BLE
}
