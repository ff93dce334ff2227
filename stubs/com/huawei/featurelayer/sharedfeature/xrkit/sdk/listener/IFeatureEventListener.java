// Stand-in for the XR Kit AR SDK (com.huawei.featurelayer.sharedfeature.xrkit.sdk), which no
// registry serves. It does no AR and no rendering: its scene view is a plain android View.
package com.huawei.featurelayer.sharedfeature.xrkit.sdk.listener;

public interface IFeatureEventListener {
    void onFeatureEventCalled(FeatureEventType featureEventType, Object obj, String message);

    enum FeatureEventType {
        MODEL_LOADED,
        MODEL_SELECTED,
        MODEL_ERROR,
        MODEL_PLACED
    }
}
