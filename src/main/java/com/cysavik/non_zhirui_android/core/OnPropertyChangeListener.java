/*
 * Single-method listener that is given a property's new value, so a lambda can implement it.
 */
package com.cysavik.non_zhirui_android.core;

public interface OnPropertyChangeListener<T> {
    void onPropertyChange(T newValue);
}
