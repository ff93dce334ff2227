// Stand-in for ARCore (com.google.ar:core), which Maven Central does not serve. It does no AR and
// renders nothing: no AR device exists here, so checkAvailability answers that this phone is
// unsupported, and requestInstall and the Session constructor throw UnavailableDeviceNotCompatibleException.
package com.google.ar.core.exceptions;

public class UnavailableException extends Exception {
}
