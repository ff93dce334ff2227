// Stand-in for the MIoT device SDK (com.miot.*), which no registry serves. It does no device,
// scan or cloud work: it only holds what the app hands it, so the app's own code can run.
package com.miot.api;

import com.miot.common.abstractdevice.AbstractDevice;
import com.miot.common.device.DiscoveryType;

import java.util.List;

public class DeviceManager {

    DeviceManager() {
    }

    /** No Mi device is in reach here, so a scan finds none and the handler is never called. */
    public void startScan(List<DiscoveryType> types, DeviceHandler handler) {
    }

    public void stopScan() {
    }

    public interface DeviceHandler {
        void onSucceed(List<AbstractDevice> result);

        void onFailed(int code, String message);
    }
}
