package com.cysavik.non_zhirui_android.bean

//活动
data class Activity(
    val id: String,
    val name: String,
    val startDate: String,
    val endDate: String,
    val status: String,
    val description: String,
    val createUser: String,
    val createTime: String,
    val updateUser: String,
    val updateTime: String,
    val remark: String,
)
