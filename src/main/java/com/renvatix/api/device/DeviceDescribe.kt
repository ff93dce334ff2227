/*
 * Describes one product and its property list. On construction it reads the CCT property's range,
 * a JSON array of two integers, into low and high bounds. It then converts between that colour
 * temperature range and a 1–100 progress scale in both directions.
 */
package com.renvatix.api.device

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.renvatix.api.config.CCT

import java.util.ArrayList

data class DeviceDescribe(
        val productId: String,
        val productName: String,
        val model: String,
        val title: String?,
        val iconPath: String?,
        val productDesc: String,
        val resetPath: String?,
        val type: String?,
        val connType: String?,
        val describe: String?,
        val platform: String?,
        val pid: String?,
        val buyUrl: String?,
        val properties: ArrayList<PropertyDescribe>
) {
    /**
     * cct属性值范围
     */
    private var lowCct = -1
    private var highCct = -1

    init {
        for (describe in properties) {
            if (describe.property == CCT) {
                // Only the first CCT property is used. Without one, both bounds stay -1, so
                // cct2Progress divides by zero and throws ArithmeticException.
                val integers = JSON.parseObject(describe.range, object : TypeReference<Array<Int>>() {})
                lowCct = integers[0]
                highCct = integers[1]
                break
            }
        }
    }

    fun cct2Progress(cct:Int):Int{
        // With range [2700, 6500], cct 2700 gives 1 and 6500 gives 100. For 4600 it computes 1 +
        // 188100/3800, which truncates to 1 + 49 = 50.
        return 1+(99*(cct-lowCct)/(highCct-lowCct))
    }

    fun progress2Cct(progress:Int):Int{
        // With range [2700, 6500], progress 100 gives 6500. Progress 50 gives 2700 + 186200/99 =
        // 4580, so a round trip through both methods can drift because of integer division.
        return lowCct+(highCct-lowCct)*(progress-1)/99
    }
}
