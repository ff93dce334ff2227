/*
 * Reads fields out of a raw BLE scan record made of structures, each a length byte, a type byte
 * and length-1 data bytes. Every function walks these structures from offset 0. The walk stops at
 * a zero or negative length byte or at the end of the array. The functions read at fixed offsets
 * in the first type 0xff structure, or copy the data of a type 8 or 9 structure.
 */
package com.renvatix.api.utils

/**
 * 根据ScanRecord获取产品id
 */
fun getProductIdByScanRecord(data: ByteArray): Long {

    var i = 0
    var longId = ByteArray(4)
    while (i < data.size) {
        if (data[i] == "00".toByte()) {
            break
        }
        if (i + 1 >= data.size) {
            break
        }
        val type: Int = data[i + 1].toInt() and 0xff
        if (type == 0xff) {
            // Reads four bytes starting six past the structure start, little-endian: bytes 01 02
            // 00 00 give 513. No match, or four zero bytes, gives -1.
            i += 6
            if (i + 4 <= data.size) {
                System.arraycopy(data, i, longId, 0, 4)
            }
            break
        } else {
            // The length byte is signed, so a value of 0x80 or more reads as negative and ends the
            // walk.
            val length: Int = data[i].toInt()
            if (length <= 0) {
                break
            }
            i += length + 1
        }
    }
    var result = 0L
    for (j in 0..3) {
        result += (longId[j].toLong() and 0xffL).shl(j * 8)
    }
    if (result == 0L) {
        return -1
    }

    return result
}

/**
 * 根据ScanRecord获取产品品牌
 */
fun getProductBrandByScanRecord(data: ByteArray): String {

    var i = 0
    var longId = ByteArray(2)
    while (i + 1 < data.size && data[i] != "00".toByte()) {
        val type: Int = data[i + 1].toInt() and 0xff
        if (type == 0xff) {
            if (i + 4 <= data.size) {
                System.arraycopy(data, i + 2, longId, 0, 2)
            }
            break
        } else {
            val length: Int = data[i].toInt()
            if (length <= 0) {
                break
            }
            i += length + 1
        }
    }
    // Hex digits are not zero padded: bytes 05 0a at i+2 become "a5".
    return longId.reversedArray().joinToString("") { Integer.toHexString(it.toInt() and 0xff) }
}

/**
 * 根据ScanRecord获取产品名称
 */
fun getProductNameByScanRecord(data: ByteArray): String {

    var i = 0
    while (i + 1 < data.size && data[i] != "00".toByte()) {
        val type: Int = data[i + 1].toInt() and 0xff
        if (type in 8..9) {
            val length: Int = data[i].toInt()
            if (length < 1 || i + 1 + length > data.size) {
                break
            }
            // The length byte counts the type byte, so the name is length-1 bytes, decoded as
            // UTF-8.
            val nameBytes = ByteArray(length - 1)
            i += 2
            System.arraycopy(data, i, nameBytes, 0, length - 1)
            return String(nameBytes)
        } else {
            val length: Int = data[i].toInt()
            if (length <= 0) {
                break
            }
            i += length + 1
        }
    }

    return ""
}


/**
 * 根据ScanRecord获取产品的wifi mac 地址
 */
fun getProductWifiIdByScanRecord(data: ByteArray): String {

    var i = 0
    val longId = ByteArray(6)
    while (i + 1 < data.size && data[i] != "00".toByte()) {
        val type: Int = data[i + 1].toInt() and 0xff
        if (type == 0xff) {
            i += 10
            if (i + 6 <= data.size) {
                System.arraycopy(data, i, longId, 0, 6)
            }
            break
        } else {
            val length: Int = data[i].toInt()
            if (length <= 0) {
                break
            }
            i += length + 1
        }
    }

    // Takes six bytes starting ten past the structure start, reversed and written as two-digit
    // hex: 01 02 03 04 05 0a gives 0a-05-04-03-02-01.
    return longId.reversedArray().joinToString("-") {
        val result = it.toInt() and 0xff
        if (result < 0x10) {
            "0" + Integer.toHexString(result)
        } else {
            Integer.toHexString(result)
        }
    }
}
