package crypto

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The config at rest and from the config server: Base64 of a 16-byte IV followed by the
 * AES/CBC/PKCS5 ciphertext of the config text, under this project's key.
 */
object ConfigCrypto {

    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16
    private val key = SecretKeySpec("lorrafen-config!".toByteArray(Charsets.UTF_8), "AES")

    /** Throws when [value] is not Base64 of an IV and a ciphertext under this key. */
    fun decrypt(value: String): String {
        val bytes = Base64.decode(value, Base64.DEFAULT)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, IV_SIZE))
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    }

    /** A random IV, for a text stored for the first time. */
    fun newIv(): ByteArray = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }

    fun encrypt(value: String, iv: ByteArray): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
