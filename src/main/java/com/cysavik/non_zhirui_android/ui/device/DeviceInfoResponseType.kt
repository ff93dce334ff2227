/*
 * Subclasses TypeReference so fastjson keeps the full generic type Response<ArrayList<DeviceInfo>>
 * when parsing.
 */
package com.cysavik.non_zhirui_android.ui.device

import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.bean.DeviceInfo
import com.cysavik.non_zhirui_android.bean.result.Response

import java.util.ArrayList

class DeviceInfoResponseType : TypeReference<Response<ArrayList<DeviceInfo>>>()
