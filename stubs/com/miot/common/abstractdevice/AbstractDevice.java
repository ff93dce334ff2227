// Stand-in for the MIoT device SDK (com.miot.*), which no registry serves. It does no device,
// scan or cloud work: it only holds what the app hands it, so the app's own code can run.
package com.miot.common.abstractdevice;

public abstract class AbstractDevice {
    public abstract String getDeviceModel();

    public abstract String getAddress();

    public abstract String getName();
}
