/*
 * Hashes text to a lower-case hex MD5 string.
 */
package app.theme.common.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {

    private DigestUtil() {
    }

    /**
     * The MD5 of the text, in lower-case hex.
     */
    public static String digest(String text) throws NoSuchAlgorithmException {
        // Text is encoded as UTF-8 first, so a string hashes the same on every device.
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            // %02x pads each byte to two digits, e.g. 0x0a gives "0a", and negative bytes print as
            // unsigned, so the result is 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
