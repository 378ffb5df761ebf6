/*
 * Decodes a Base64 string whose content is comma-separated numbers into text, returning null for
 * null, empty or unparsable input.
 */
package com.pelvador.player.vod.decrypt;

import android.util.Base64;

/**
 * 点播种子解密
 */
public class DecryptSeed {
    private static String seeds = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String decrypt(String encrypt) {
        if (encrypt == null || encrypt.isEmpty()) return null;
        StringBuilder decryptStr = null;
        try{
            decryptStr = new StringBuilder();
            byte[] bytes = Base64.decode(encrypt.getBytes(),Base64.DEFAULT);
            String[] s = new String(bytes).split(",");
            for (int i=0;i<s.length;i++){
                // Values below 10 become that digit and larger ones index seeds from 10, so
                // "3,10,11" gives "3ab"; any bad value throws, and the catch makes the result
                // null.
                int single = Integer.valueOf(s[i]);
                if (single < 10){
                    decryptStr.append(single);
                }else {
                    decryptStr.append(seeds.charAt(single - 10));
                }
            }
        }catch(Exception  e){
            decryptStr = null;
            e.printStackTrace();
        }
        return decryptStr != null?decryptStr.toString():null;
    }
}
