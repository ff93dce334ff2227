/*
 * Encodes and decodes content strings using a salt and a password.
 */
package com.cysavik.non_zhirui_android.core.encrypt;

public interface IEncryption {
     String encode(String salt, String password, String content);
     String decode(String salt, String password,String content);


}
