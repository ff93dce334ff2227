/*
 * Lazily created, process-wide singleton that holds a serviceLocal integer with a getter and a
 * setter. Its device queries return new empty lists, zero or null. Its add, delete, subscribe and
 * disclaim methods have empty bodies.
 */
package com.cysavik.non_zhirui_android.core.manager;

import com.cysavik.non_zhirui_android.core.device.Device;
import com.cysavik.non_zhirui_android.core.device.LightDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceManager {

	private int serviceLocal  = 0;
	private static DeviceManager mInstance;

	private DeviceManager() {
	}

	public static DeviceManager getInstance() {
		if (mInstance == null) {
			mInstance = new DeviceManager();
		}
		return mInstance;
	}

	public int getServiceLocal() {
		return serviceLocal;
	}

	public void setServiceLocal(int serviceLocal) {
		this.serviceLocal = serviceLocal;
	}

	public int getDeviceSize() {
		return 0;
	}

	public List<Device> getRooms() {
		return new ArrayList<>();
	}

	public List<Device> getScenes() {
		return new ArrayList<>();
	}

	public List<Device> getCustomScenes() {
		return new ArrayList<>();
	}

	public List<LightDevice> getLightDevices() {
		return new ArrayList<>();
	}

	public void addDevice(Device device) {}

	/**
	 * Returns null for every did, which callers such as SceneDevice treat as a device that was not
	 * found.
	 */
	public Device getDeviceByDid(String did) {
		return null;
	}

	public void deleteDeviceById(String id) {}

	public void removeDeivces(ArrayList<String> deleteList) {
	}

	public void subscribe() {}

	public void unSubscribe() {
	}

	public void disclaim(String did, String model) {
	}

}
