package id.my.berkah.rps.controller;

import java.security.GeneralSecurityException;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The OPc of a USIM (3GPP TS 35.206): AES-128 of OP under the card's key K, XOR OP.
 */
public class EncryptDecryptEAS128 {

    private String opc;

    private String message;

    /** Returns 1 and keeps the OPc for {@link #getOPC()}, or 0 with the reason in {@link #getMessage()}. */
    public int encryptOPC(String clearKi, String opKey) {
        if (clearKi == null || !clearKi.matches("[0-9A-Fa-f]{32}")) {
            message = "KI harus 32 digit hex.";
            return 0;
        }
        if (opKey == null || !opKey.matches("[0-9A-Fa-f]{32}")) {
            message = "OP key harus 32 digit hex.";
            return 0;
        }
        try {
            HexFormat hex = HexFormat.of().withUpperCase();
            byte[] op = hex.parseHex(opKey);
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex.parseHex(clearKi), "AES"));
            byte[] out = cipher.doFinal(op);
            for (int i = 0; i < out.length; i++) {
                out[i] ^= op[i];
            }
            opc = hex.formatHex(out);
            message = null;
            return 1;
        } catch (GeneralSecurityException e) {
            message = e.getMessage();
            return 0;
        }
    }

    public String getOPC() {
        return opc;
    }

    public String getMessage() {
        return message;
    }
}
