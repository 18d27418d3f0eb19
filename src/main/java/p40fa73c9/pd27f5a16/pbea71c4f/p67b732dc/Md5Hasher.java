/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or an
 * empty string if MD5 is unavailable.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
    public String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking with 0xFF maps negative bytes to 0..255 so each byte prints as exactly two
            // digits.
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

}
