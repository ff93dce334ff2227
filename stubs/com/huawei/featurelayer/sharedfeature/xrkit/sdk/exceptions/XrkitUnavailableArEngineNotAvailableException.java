// Stand-in for the XR Kit AR SDK (com.huawei.featurelayer.sharedfeature.xrkit.sdk), which no
// registry serves. It does no AR and no rendering: its scene view is a plain android View.
package com.huawei.featurelayer.sharedfeature.xrkit.sdk.exceptions;

public class XrkitUnavailableArEngineNotAvailableException extends Exception {
}
