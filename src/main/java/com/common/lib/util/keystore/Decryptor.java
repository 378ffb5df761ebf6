/*
 * Decrypts AES/GCM ciphertext with secret keys that it reads by alias from the Android keystore.
 * The constructor loads the keystore once. decryptData then fetches the key through getSecretKey,
 * sets up the cipher with the caller's IV and a 128-bit tag, and returns the plaintext decoded as
 * UTF-8. If any step fails, it returns an empty string.
 */
package com.common.lib.util.keystore;

import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class Decryptor {

    private KeyStore keyStore; // Android 密钥库，从中读取秘钥

    // 构造函数
    public Decryptor() {
        // If loading fails, the exception is only printed and the object is still built.
        // decryptData then catches the later failure and returns an empty string.
        try {
            // 初始化密钥库
            initKeyStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        // 加载秘钥库
        keyStore.load(null);
    }

    /**
     * 根据秘钥别名 alias，对 encryptedData 进行解密
     *
     * @param alias            秘钥别名，对应 AndroidKeyStore 中的 keystore entry
     * @param encryptedData    待解密的数据
     * @param encryptionIv     encryptedData 加密对应的 IV
     * @return 返回解密后的字符串，失败时返回空字符串
     */
    public String decryptData(String alias, byte[] encryptedData, byte[] encryptionIv) {
        String decryptedData = "";
        try {
            final Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" +
                    KeyProperties.BLOCK_MODE_GCM + "/" + KeyProperties.ENCRYPTION_PADDING_NONE);
            // The 128-bit tag length and the IV must match the ones used when the data was
            // encrypted. Otherwise doFinal fails authentication and the empty string is returned.
            GCMParameterSpec spec = new GCMParameterSpec(128, encryptionIv);
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(alias), spec);
            decryptedData = new String(cipher.doFinal(encryptedData), "UTF-8");
        } catch (Exception e) {
        }
        return decryptedData;
    }

    // 通过别名，从 AndroidKeyStore 获取对应的秘钥
    public SecretKey getSecretKey(String alias)
            throws NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException {
        // The cast assumes the alias names a secret-key entry. For an alias that is not present,
        // getEntry returns null and this line throws.
        return ((KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null)).getSecretKey();
    }
}
