/*
 * Fastjson type token that keeps the full generic response type, so parsed device lists keep their
 * element type.
 */
package com.cysavik.non_zhirui_android.ui.devicedetail

import com.alibaba.fastjson.TypeReference
import com.cysavik.non_zhirui_android.bean.DeviceInfo
import com.cysavik.non_zhirui_android.bean.result.Response

class DeviceInfoResponseType : TypeReference<Response<ArrayList<DeviceInfo>>>()
