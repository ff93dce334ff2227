/*
 * Works out Chinese script and region choices from the JVM default locale and builds the privacy
 * and agreement page addresses from them.
 */
package com.cysavik.non_zhirui_android.common.util

import java.util.Locale

private const val TAG = "LocaleUtil"


fun getLocalLanguageTag(): String {
	return Locale.getDefault().toLanguageTag()
}

// Anything that is explicitly Hant or not tagged for mainland China counts as traditional
fun isTraditional(): Boolean {
	val localLanguageTag = getLocalLanguageTag()
	// For example, "zh-CN" gives false (Simplified), while "en-US" and "zh-Hant-CN" both give
	// true.
	return localLanguageTag.startsWith("zh-Hant") or !(localLanguageTag.contains("CN"))
}

fun getLocalLanguage(): String {
	return if (isTraditional()) "zh_TW" else "zh_CN"
}

fun isChineseMainLand(): Boolean {
	return "CN" == Locale.getDefault().country
}

/**
 * The folder and the trailing region come from the country, and the script comes from the tag. For
 * example, "zh-Hant-CN" gives zh_CN, Hant and CN.
 */
fun getPrivacyUrl(): String {
	return "https://oss.app.example/common/privacy/${if (isChineseMainLand()) "zh_CN" else "zh_TW"}/priviate_zh-${if (isTraditional()) "Hant" else "Hans"}-${if (isChineseMainLand()) "CN" else "TW"}.html"
}

fun getAgreementUrl(): String {
	return "https://oss.app.example/common/privacy/${if (isChineseMainLand()) "zh_CN" else "zh_TW"}/agreement_zh-${if (isTraditional()) "Hant" else "Hans"}-${if (isChineseMainLand()) "CN" else "TW"}.html"
}
