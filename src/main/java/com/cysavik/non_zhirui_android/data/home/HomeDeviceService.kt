package com.cysavik.non_zhirui_android.data.home

import com.renvatix.api.device.RenvatixDevice
import com.renvatix.api.manager.RenvatixManager

class HomeDeviceService {


	// Room 0 means all devices; other rooms are 1-based indexes into the cached room list
	fun getHomeDevices(room: Int, page: Int, loadSize: Int): List<RenvatixDevice> {
		return if (room == 0) RenvatixManager.deviceManager.devices else {
			// Room 3 reads the third cached room. A missing index or a non-Room entry throws.
			RenvatixManager.deviceManager.getDevicesFromRoom(RenvatixManager.cacheManager.loadRooms()[room - 1].id)
		}

	}
}
