// Stand-in for the XR Kit AR SDK (com.huawei.featurelayer.sharedfeature.xrkit.sdk), which no
// registry serves. It does no AR and no rendering: its scene view is a plain android View.
// loadModel reports MODEL_LOADED through the listener for a model file that exists and
// MODEL_ERROR for one that does not.
package com.huawei.featurelayer.sharedfeature.xrkit.sdk.remoteloader;

import android.content.Context;
import android.view.View;

import com.huawei.featurelayer.sharedfeature.xrkit.sdk.IArSceneView;
import com.huawei.featurelayer.sharedfeature.xrkit.sdk.IModel;
import com.huawei.featurelayer.sharedfeature.xrkit.sdk.IXrKitFeature;
import com.huawei.featurelayer.sharedfeature.xrkit.sdk.exceptions.XrKitUnavailableServiceApkTooOldException;
import com.huawei.featurelayer.sharedfeature.xrkit.sdk.listener.IFeatureEventListener;

import java.io.File;

public class XrKitFeatureFactory {
    private static final String FILE_SCHEME = "file://";

    private XrKitFeatureFactory() {
    }

    public static boolean isXrKitExist(Context context) {
        return true;
    }

    public static IXrKitFeature createXrKitFeature(Context context) throws XrKitUnavailableServiceApkTooOldException {
        return new Feature();
    }

    public static void releaseFeature(IXrKitFeature feature) throws XrKitUnavailableServiceApkTooOldException {
    }

    private static final class Feature implements IXrKitFeature {
        private IFeatureEventListener listener;

        @Override
        public void setFeatureEventListener(IFeatureEventListener listener) {
            this.listener = listener;
        }

        @Override
        public IArSceneView createArSceneView(Context context) {
            return new SceneView(new View(context), this);
        }
    }

    private static final class SceneView implements IArSceneView {
        private final View view;
        private final Feature feature;

        SceneView(View view, Feature feature) {
            this.view = view;
            this.feature = feature;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setArMode(boolean arMode) {
        }

        @Override
        public void loadModel(String uri, final String tag) {
            IFeatureEventListener listener = feature.listener;
            if (listener == null) {
                return;
            }
            String path = uri != null && uri.startsWith(FILE_SCHEME) ? uri.substring(FILE_SCHEME.length()) : uri;
            if (path != null && new File(path).isFile()) {
                IModel model = new IModel() {
                    @Override
                    public String getTag() {
                        return tag;
                    }
                };
                listener.onFeatureEventCalled(IFeatureEventListener.FeatureEventType.MODEL_LOADED, model, null);
            } else {
                listener.onFeatureEventCalled(IFeatureEventListener.FeatureEventType.MODEL_ERROR, null, " no model file at " + uri);
            }
        }

        @Override
        public void setPlaneVisible(boolean visible) {
        }

        @Override
        public void setBodyOcclusionMode(boolean enable) {
        }

        @Override
        public void resume() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void destroy() {
        }
    }
}
