/*
 * Keeps each char of the inserted range that lies in U+0020..U+007E and drops the others,
 * returning null when none was dropped.
 */
package com.renvatix.common.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets through only printable ASCII: letters, digits, symbols and the space. Spaces are kept so
 * the password screen can report them with its own message.
 */
class PasswordInputFilter : InputFilter {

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
        for (i in start until end) {
            val c = source[i]
            // The test is per char, so "Abcdéfg1" becomes "Abcdfg1", and tabs, newlines and both
            // halves of a surrogate pair are dropped too.
            if (c in ' '..'~') {
                builder.append(c)
            } else {
                changed = true
            }
        }
        // null keeps the source as it is.
        return if (changed) builder else null
    }
}
