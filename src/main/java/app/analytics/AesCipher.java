/*
 * Encrypts and decrypts strings with AES-128, deriving the key from a passphrase by taking the
 * first 16 bytes of its SHA-256 digest, and carries ciphertext as Base64 text. The static encrypt
 * and decrypt take the passphrase on every call and never read the shared instance, whose key
 * field is built once when getInstance calls the int constructor. Neither throws: encrypt yields
 * an empty string on any failure, and decrypt hands back its input unchanged.
 */
package app.analytics;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public Object key;
    public static AesCipher instance;

    public AesCipher() {
    }

    public AesCipher(int i) {
        key = buildKey("AES_KEY_PLACEHOLDER");
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher(0);
        }
        return instance;
    }

    //================= METHOD: encrypt, decrypt ================================
    public static String encrypt(String data, String pas) {
        try {
            SecretKeySpec secretKey = buildKey(pas);

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encripted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encripted, Base64.DEFAULT);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String data, String pas) {

        try {
            SecretKeySpec secretKey = buildKey(pas);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decrypted = Base64.decode(data, Base64.DEFAULT);
            byte[] original = cipher.doFinal(decrypted);
            return new String(original);
        } catch (Exception e) {
            return data;
        }
    }

    // Hàm tạo khóa AES từ chuỗi
    public static SecretKeySpec buildKey(String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            keyBytes = sha.digest(keyBytes);
            // For example, the 32-byte digest is cut to bytes 0 to 15, giving a 16-byte AES-128
            // key whatever the passphrase length.
            keyBytes = Arrays.copyOf(keyBytes, 16); // Sử dụng AES-128
            return new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            return null;
        }
    }
}
