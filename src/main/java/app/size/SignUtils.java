package app.size;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Signature of a member request (login, check-in): the lowercase MD5 hex of its signed fields
 * joined in the order given, a null field as empty text.
 */
public final class SignUtils {
    public static String sign(String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                joined.append(part);
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
