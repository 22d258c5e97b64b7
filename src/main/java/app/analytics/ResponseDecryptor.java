/*
 * Turns a Base64 string into plain text by RSA-decrypting it with a private key parsed from a
 * Base64 PKCS#8 blob, then trimming the result to the text from its last opening brace.
 */
package app.analytics;

import com.firebase.tubesock.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class ResponseDecryptor {
    public static String decryptRsa(String value) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        byte[] deBase64Value = new byte[0];
        try {
            // If decoding fails, the ciphertext stays an empty array and the method carries on.
            deBase64Value = Base64.decode(value.getBytes("UTF-8"));
        } catch (Exception e) {
        }

        // Base64-encoded PKCS#8 RSA private key
        byte[] decodedBytes = new byte[0];
        try {
            decodedBytes = Base64.decode(("YOUR_RSA_PRIVATE_KEY_BASE64").getBytes("UTF-8"));
        } catch (Exception e) {
        }

        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decodedBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = null;
        try {
            // When key parsing fails, privateKey stays null and is handed to cipher.init as is.
            privateKey = keyFactory.generatePrivate(keySpec);
        } catch (Exception e) {
        }
        // The bare "RSA" transformation leaves mode and padding to the provider's defaults.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] decryptedBytes = cipher.doFinal(deBase64Value);
        // Bytes become text with the platform default charset.
        String plainText = new String(decryptedBytes);
        // Keep only the part starting at the last opening brace
        int start = plainText.lastIndexOf("{");
        // For example "xx{a}{b}" becomes "{b}", and text with no brace is returned whole.
        if (start >= 0) {
            plainText = plainText.substring(start);
        }

        return plainText;
    }

}
