// Stand-in for the XR Kit AR SDK (com.huawei.featurelayer.sharedfeature.xrkit.sdk), which no
// registry serves. It does no AR and no rendering: its scene view is a plain android View.
package com.huawei.featurelayer.sharedfeature.xrkit.sdk;

import android.view.View;

import com.huawei.featurelayer.sharedfeature.xrkit.sdk.exceptions.XrkitUnavailableArEngineNotAvailableException;

public interface IArSceneView {
    View getView();

    void setArMode(boolean arMode) throws XrkitUnavailableArEngineNotAvailableException;

    void loadModel(String uri, String tag);

    void setPlaneVisible(boolean visible);

    void setBodyOcclusionMode(boolean enable);

    void resume();

    void pause();

    void destroy();
}
