package id.my.berkah.rps.controller;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding under the key of perso.properties: UTF-8 text in, Base64 of a random
 * 16-byte IV followed by the cipher text out. The stored transport and OP keys are decrypted with
 * it, and the perso message for the perso device's program is encrypted with it.
 */
public class EncryptDecryptOPandTransfortKEY {

    private static final String CIPHER = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec key;

    public EncryptDecryptOPandTransfortKEY() {
        try (InputStream in = getClass().getResourceAsStream("/perso.properties")) {
            Properties settings = new Properties();
            settings.load(in);
            key = new SecretKeySpec(HexFormat.of().parseHex(settings.getProperty("perso.cipher.key")), "AES");
        } catch (IOException e) {
            throw new IllegalStateException("perso.properties not found", e);
        }
    }

    /** The clear text of an encrypted value, or "" when it cannot be decrypted. */
    public String DecryptText(String text) {
        try {
            byte[] data = Base64.getDecoder().decode(text);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return "";
        }
    }

    public String encryptText2(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] data = new byte[16 + encrypted.length];
            System.arraycopy(iv, 0, data, 0, 16);
            System.arraycopy(encrypted, 0, data, 16, encrypted.length);
            return Base64.getEncoder().encodeToString(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
