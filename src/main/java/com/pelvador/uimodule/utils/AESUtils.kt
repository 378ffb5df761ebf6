/*
 * Encrypts text to a Base64 string and decrypts it back with the platform AES cipher, keyed
 * directly by the password's bytes.
 */
package com.pelvador.uimodule.utils

import android.os.Build
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class AESUtils {
    companion object {
        fun encrypt(inpute: String, passworld: String): String {
            val cipher = Cipher.getInstance("AES")
            // The raw password bytes are the key, so they must be 16, 24 or 32 bytes long or init
            // throws.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(passworld.toByteArray(), "AES"))
            val encrypt = cipher.doFinal(inpute.toByteArray())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return Base64.getEncoder().encodeToString(encrypt)
            }
            TODO("VERSION.SDK_INT < O")
        }

        fun decrypt(input: String, passworld: String): String {
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(passworld.toByteArray(), "AES"))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return try {
                    val encrypt = cipher.doFinal(Base64.getDecoder().decode(input))
                    String(encrypt)
                } catch (e: Exception) {
                    // Bad Base64, a wrong password or corrupt data all land here and yield an
                    // empty string.
                    return ""
                }
            }
            TODO("VERSION.SDK_INT < O")
        }
    }
}
