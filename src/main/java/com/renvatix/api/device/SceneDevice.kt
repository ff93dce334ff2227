/*
 * Holds one scene device entry: an attribute key, tag, type, id, model and a map of attribute
 * values.
 */
package com.renvatix.api.device

/**
 * 场景设备对象
 **/
data class SceneDevice(
    val deviceCode // 属性键
            : String?,
    val tag // 备注标签
            : String?,
    val type // 属性类型
            : String?,
    val id // 生成ID
            : String?,
    val productModel: String?,
    val props // 属性值
            : HashMap<String, Any>?
) {

    /**
     * Prints all six properties in declaration order, with nulls shown as "null".
     */
    override fun toString(): String {
        return "SceneDevice(deviceCode=$deviceCode, tag=$tag, type=$type, id=$id, productModel=$productModel, props=$props)"
    }


}
