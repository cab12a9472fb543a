/*
 * Turns a Base64 string back into UTF-8 text by DES-decrypting it with the static key, rethrowing
 * any failure unchecked.
 */
package app.crypto;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.binary.Base64;

public abstract class DesStringDecryptor {

    /**
     * Mutable and read on each decrypt call; DESKeySpec uses its first 8 bytes in the platform
     * default charset and rejects shorter keys.
     */
    public static String DES_KEY = "DES_KEY_PLACEHOLDER";

    public static String decrypt(String encryptedString) {
        try {
            DESKeySpec desKeySpec = new DESKeySpec(DES_KEY.getBytes());
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
            // "DES" alone leaves the mode and padding to the provider's default.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.decodeBase64(encryptedString.getBytes(Charset.forName("UTF-8")))), "utf-8");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so checked exceptions propagate undeclared; the
        // RuntimeException return type lets callers write throw, though the method never returns.
        throw (T) thrown;
    }
}
