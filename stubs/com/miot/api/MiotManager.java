// Stand-in for the MIoT device SDK (com.miot.*), which no registry serves. It does no device,
// scan or cloud work: it only holds what the app hands it, so the app's own code can run.
package com.miot.api;

import com.miot.common.config.AppConfiguration;
import com.miot.common.model.DeviceModel;
import com.miot.common.model.DeviceModelException;

public class MiotManager {
    private static final MiotManager INSTANCE = new MiotManager();
    private static final PeopleManager PEOPLE_MANAGER = new PeopleManager();
    private static final DeviceManager DEVICE_MANAGER = new DeviceManager();
    private static final DeviceConnector DEVICE_CONNECTOR = new DeviceConnector();

    private final AppConfiguration appConfig = new AppConfiguration();

    private MiotManager() {
    }

    public static MiotManager getInstance() {
        return INSTANCE;
    }

    public static PeopleManager getPeopleManager() {
        return PEOPLE_MANAGER;
    }

    public static DeviceManager getDeviceManager() {
        return DEVICE_MANAGER;
    }

    public static DeviceConnector getDeviceConnector() {
        return DEVICE_CONNECTOR;
    }

    /** No device is ever driven here, so a model is accepted and not kept. */
    public void addModel(DeviceModel model) throws DeviceModelException {
    }

    public AppConfiguration getAppConfig() {
        return appConfig;
    }
}
