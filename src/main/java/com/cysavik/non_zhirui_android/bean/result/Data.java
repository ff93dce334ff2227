/*
 * An empty base type with no fields; GetPhoneValidateCodeData extends it without adding any.
 */
package com.cysavik.non_zhirui_android.bean.result;

/**
 * A reply's data whose fields nobody reads.
 */
public class Data {
    public Data() {
    }
}
