package com.renvatix.api.manager;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import com.renvatix.api.device.Scene;

public interface DeviceStatusManager {

    void refreshSceneStatus(ArrayList<Scene> scenes);

    ArrayList<Scene> getScenes();

    ArrayList<Scene> getTopScene();

    ArrayList<Scene> getCustomScenes();

    /**
     * May return null, so callers must check the result.
     */
    @Nullable Scene getSceneById(String sceneId);

}
