package com.common.lib.util.keystore;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * Robolectric has no AndroidKeyStore: the key store can't be had, so no key is found and
 * decrypting gives the empty string that stands for a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class DecryptorTest {

    @Test
    public void dataWhoseKeyTheStoreCannotGiveDecryptsToTheEmptyString() throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyGenerator.getInstance("AES").generateKey());
        byte[] data = cipher.doFinal("secret".getBytes("UTF-8"));

        assertEquals("", new Decryptor().decryptData("course", data, cipher.getIV()));
    }
}
