/*
 * Holds one device node with its place, online and power state, and nested child devices, forming
 * a tree through the children list.
 */
package com.renvatix.api.device

data class RenvatixDevice(
    val nodeId: String,

    var name: String,

    var realDid: String?,

    val model: String?,

    var apartmentId: String?,

    var apartmentName: String?,

    val nodeType: String,//设备节点类型

    var online: Boolean,

    var power: Boolean,

    val firepower: Int?,

    val createTime: String,

    var iconPath: String?,

    var nodeProperties: HashMap<String, String>?,

    var children: ArrayList<RenvatixDevice>?,

    var isSelect: Boolean = false,

    ) {

    /**
     * Uses Any.equals, so two devices match only when they are the same instance, even when every
     * field is equal.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

}
