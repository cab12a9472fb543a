/*
 * Encrypts a string with DES under a test key and Base64-encodes it, then checks that
 * DesStringDecryptor.decrypt returns the original text.
 */
package app.crypto

import org.apache.commons.codec.binary.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

class DesStringDecryptorTest {

    @Test
    fun decryptsBase64DesTextWithTheKeySet() {
        // The key is a shared static, so the previous key is saved here and restored in finally;
        // otherwise other tests would see the test key.
        val placeholder = DesStringDecryptor.DES_KEY
        DesStringDecryptor.DES_KEY = "k3y-for-test"
        try {
            val key = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(DesStringDecryptor.DES_KEY.toByteArray()))
            val cipher = Cipher.getInstance("DES").apply { init(Cipher.ENCRYPT_MODE, key) }
            val encrypted = Base64.encodeBase64String(cipher.doFinal("千绘 camera".toByteArray()))
            assertEquals("千绘 camera", DesStringDecryptor.decrypt(encrypted))
        } finally {
            DesStringDecryptor.DES_KEY = placeholder
        }
    }
}
