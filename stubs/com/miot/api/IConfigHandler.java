// Stand-in for the MIoT device SDK (com.miot.*), which no registry serves. It does no device,
// scan or cloud work: it only holds what the app hands it, so the app's own code can run.
package com.miot.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IConfigHandler extends IInterface {
    void onSucceed(String result);

    void onFailed(int code, String message);

    abstract class Stub extends Binder implements IConfigHandler {
        public Stub() {
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
