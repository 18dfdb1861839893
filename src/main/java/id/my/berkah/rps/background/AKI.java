package id.my.berkah.rps.background;

import java.security.GeneralSecurityException;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A card's KI is stored encrypted under the transport key with AES/ECB/NoPadding (both hex).
 */
public class AKI {

    /** The clear KI, in hex, of a KI encrypted under the transport key. */
    public String Decrypt4KIWithTransfortKey(String encryptedKi, String transportKey) {
        try {
            HexFormat hex = HexFormat.of();
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hex.parseHex(transportKey), "AES"));
            return hex.formatHex(cipher.doFinal(hex.parseHex(encryptedKi)));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("KI cannot be decrypted with this transport key", e);
        }
    }
}
