// Stand-in for ARCore (com.google.ar:core), which Maven Central does not serve. It does no AR and
// renders nothing: no AR device exists here, so checkAvailability answers that this phone is
// unsupported, and requestInstall and the Session constructor throw UnavailableDeviceNotCompatibleException.
package com.google.ar.core;

import android.app.Activity;
import android.content.Context;

import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;

public class ArCoreApk {
    private static final ArCoreApk INSTANCE = new ArCoreApk();

    private ArCoreApk() {
    }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context context) {
        return Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall)
            throws UnavailableDeviceNotCompatibleException {
        throw new UnavailableDeviceNotCompatibleException();
    }

    public enum Availability {
        UNSUPPORTED_DEVICE_NOT_CAPABLE;

        public boolean isUnsupported() {
            return this == UNSUPPORTED_DEVICE_NOT_CAPABLE;
        }
    }

    public enum InstallStatus {
        INSTALL_REQUESTED
    }
}
