package com.cysavik.non_zhirui_android.bean.result;

/**
 * The data of a verification-code request; only the status is read.
 */
public class GetPhoneValidateCodeData extends Data {
}
