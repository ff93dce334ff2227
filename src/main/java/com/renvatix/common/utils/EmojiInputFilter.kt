/*
 * Rebuilds the inserted range one code point at a time, copying every code point that isEmoji does
 * not match and dropping the rest. When nothing is dropped it returns null, so the edit goes
 * through untouched.
 */
package com.renvatix.common.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Drops emoji from typed or pasted text; all other characters pass unchanged.
 */
class EmojiInputFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val builder = StringBuilder()
        var changed = false
        var i = start
        while (i < end) {
            // Stepping by code point keeps a surrogate pair such as U+1F600 together, so both of
            // its chars are tested and dropped as one unit.
            val codePoint = Character.codePointAt(source, i)
            val count = Character.charCount(codePoint)
            if (isEmoji(codePoint)) {
                changed = true
            } else {
                builder.append(source, i, i + count)
            }
            i += count
        }
        // null keeps the source as it is, spans included.
        return if (changed) builder else null
    }

    private fun isEmoji(codePoint: Int): Boolean {
        // Joined sequences lose every matching part: a keycap made of a digit, U+FE0F and U+20E3
        // keeps only the digit, and a ZWJ family of people disappears whole.
        return codePoint in 0x1F000..0x1FAFF || // pictographs, emoticons, transport, flags
                codePoint in 0x2600..0x27BF || // miscellaneous symbols, dingbats
                codePoint in 0x2300..0x23FF || // technical symbols such as watch and hourglass
                codePoint in 0x2B00..0x2BFF || // stars, squares and arrows
                codePoint in 0xFE00..0xFE0F || // variation selectors
                codePoint in 0xE0020..0xE007F || // tag characters
                codePoint == 0x200D || // zero width joiner
                codePoint == 0x20E3 // combining keycap
    }
}
