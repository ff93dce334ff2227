/*
 * Password-based encryption to Base64 text. encode derives a key from the password, runs the
 * content through the PBEWITHMD5andDES cipher with the salt and 100 iterations, and Base64-encodes
 * the resulting bytes; decode reverses those steps. The one-argument overloads supply a fixed salt
 * and password, so text produced by encode(content) reads back only through decode(content). Each
 * listed crypto exception is caught by an empty handler, which leaves the result as zero bytes.
 */
package com.cysavik.non_zhirui_android.core.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class PBEEcryption {

    /**
     * Names both the key factory algorithm and the cipher algorithm; encode and decode must use
     * the same one.
     */
    public static final String PBE_KEY_TYPE ="PBEWITHMD5andDES" ;
    public static final boolean isEncryption = true;

    public static String encode(String salt, String password, String content){
        byte[] result=new byte[0];
        try{
            SecureRandom random=new SecureRandom();
            // The salt bytes and the iteration count of 100 must match between encode and decode,
            // or decryption gives different bytes or a BadPaddingException.
            byte[] salts= salt.getBytes(StandardCharsets.UTF_8);
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray());
            SecretKeyFactory factory = SecretKeyFactory.getInstance(PBE_KEY_TYPE);
            SecretKey secretKey = factory.generateSecret(spec);
            PBEParameterSpec paramSpec = new PBEParameterSpec(salts, 100);
            Cipher cipher=Cipher.getInstance(PBE_KEY_TYPE);
            cipher.init(Cipher.ENCRYPT_MODE,secretKey,paramSpec);
            // The content is converted with the platform default charset, while decode rebuilds
            // text as UTF-8; on Android the default is UTF-8, so the two match.
            result=cipher.doFinal(content.getBytes());

        }
        catch(NoSuchAlgorithmException e){

        }
        catch(InvalidKeySpecException e){

        }
        catch(NoSuchPaddingException e){

        }
        catch(InvalidKeyException e){

        }
        catch(InvalidAlgorithmParameterException e){

        }
        catch(IllegalBlockSizeException e){

        }
        catch(BadPaddingException e){

        }
        // After any caught failure, result is still the zero-length array set above, so the method
        // returns a value instead of throwing. Base64.DEFAULT adds line breaks to the output, and
        // decode accepts them.
        String resultStr= Base64.encodeToString(result, Base64.DEFAULT);
        return resultStr;
    }

    public static String encode(String content){
        return encode("SALT0000","PBE_PASSWORD_PLACEHOLDER",content);
    }

    public static String decode(String salt, String password, String content){
        byte[] result=new byte[0];
        try{
            SecureRandom random=new SecureRandom();
            byte[] salts= salt.getBytes(StandardCharsets.UTF_8);
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray());
            SecretKeyFactory skf = SecretKeyFactory.getInstance(PBE_KEY_TYPE);
            SecretKey secretKey = skf.generateSecret(spec);
            PBEParameterSpec paramSpec = new PBEParameterSpec(salts, 100);
            Cipher cipher=Cipher.getInstance(PBE_KEY_TYPE);
            cipher.init(Cipher.DECRYPT_MODE,secretKey,paramSpec);
            // A malformed Base64 input throws IllegalArgumentException, which is not among the
            // caught types and so reaches the caller.
            byte[] src=Base64.decode(content.getBytes(), Base64.DEFAULT);
            result=cipher.doFinal(src);
        }
        catch(NoSuchAlgorithmException e){

        }
        catch(InvalidKeySpecException e){

        }
        catch(NoSuchPaddingException e){

        }
        catch(InvalidKeyException e){

        }
        catch(InvalidAlgorithmParameterException e){

        }
        catch(IllegalBlockSizeException e){

        }
        catch(BadPaddingException e){

        }
        // A failed decryption leaves result at zero bytes, so the caller gets text of length zero,
        // the same as for content that decrypts to nothing.
        String resultStr=new String(result,StandardCharsets.UTF_8);
        return resultStr;
    }

    public static String decode(String content){
        return decode("SALT0000","PBE_PASSWORD_PLACEHOLDER",content);
    }



}
