// Stand-in for the MIoT device SDK (com.miot.*), which no registry serves. It does no device,
// scan or cloud work: it only holds what the app hands it, so the app's own code can run.
package com.miot.api;

import com.miot.common.abstractdevice.AbstractDevice;

public class DeviceConnector {

    DeviceConnector() {
    }

    /** There is no cloud to connect to; the handler is not called. */
    public void connectToCloud(AbstractDevice device, IConfigHandler handler) {
    }
}
