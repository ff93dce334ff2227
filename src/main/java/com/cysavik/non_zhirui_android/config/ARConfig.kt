/*
 * Holds a fixed list of manufacturer-model strings, read as ARConfig.AR_SUPPORT_LIST. Each entry
 * keeps the letter case it was written with.
 */
package com.cysavik.non_zhirui_android.config

class ARConfig {

	companion object {
		val AR_SUPPORT_LIST = listOf(
				"Xiaomi-MI 9",
				"Xiaomi-MI 8",
				"Xiaomi-MI 9 SE",
				"Xiaomi-M2002J9E",
				"xiaomi-Redmi Note 7",
				"Xiaomi-MIX 2S",
				"Redmi-M2012K11AC",
				"Redmi-M2012K11C",
				"Redmi-Redmi K30 Pro",
				"HUAWEI-ANA-AN00",
				"HUAWEI-ELE-AL00",
				"HONOR-OXF-AN10",
				"vivo-V2002A",
				"OPPO-PGW110",
		)
	}
}
