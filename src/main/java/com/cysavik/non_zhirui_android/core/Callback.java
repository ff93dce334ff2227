/*
 * Declares an empty package-private interface with no methods to implement.
 */
package com.cysavik.non_zhirui_android.core;

interface Callback {
}
