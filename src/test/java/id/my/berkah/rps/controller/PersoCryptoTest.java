/*
 * Pins the cryptographic helpers the perso flow relies on: deriving the OPC from a KI and an OP
 * key, the text cipher used for the perso message and stored transport keys, and decrypting a
 * card's KI with a transport key. The values tie into the browser tests: the KI and OPC here are
 * the ones FormScreenIT expects in the USIM message, and the transport key is the one the seeded
 * data stores.
 */
package id.my.berkah.rps.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import id.my.berkah.rps.background.AKI;

import org.junit.jupiter.api.Test;

class PersoCryptoTest {

    final EncryptDecryptOPandTransfortKEY keys = new EncryptDecryptOPandTransfortKEY();

    /** The transport key of stubs/data.sql, as stored. */
    static final String STORED_TRANSPORT_KEY =
            "/kzJsCrynpQUmw/86yEPubT50NKTGBs7t7GwLYWC216uDPLnr3EAw8Ka5oiCfQgT8WnG2OE9wiEyr0O7axr8QA==";

    @Test
    void opcOf3gppTestSet1() {
        EncryptDecryptEAS128 eas = new EncryptDecryptEAS128();
        // encryptOPC takes the KI first and the OP key second and returns 1 on success. The OPC is
        // then read back in upper-case hex, though the inputs are lower case.
        assertEquals(1, eas.encryptOPC("465b5ce8b199b49faa5f0a2ee238a6bc", "cd4f5b1dbac6cac8edd338542651b2b3"));
        assertEquals("CD63CB71954A9F4E48A5994E37A02BAF", eas.getOPC());
    }

    @Test
    void encryptOpcRefusesInputThatIsNot32HexDigits() {
        EncryptDecryptEAS128 eas = new EncryptDecryptEAS128();
        // A failed derivation returns 0 and leaves a message naming the first bad input: the KI is
        // too short here, and the OP key has a non-hex digit.
        assertEquals(0, eas.encryptOPC("465b5ce8b199b49f", "cd4f5b1dbac6cac8edd338542651b2b3"));
        assertEquals("KI harus 32 digit hex.", eas.getMessage());
        assertEquals(0, eas.encryptOPC("465b5ce8b199b49faa5f0a2ee238a6bc", "zd6f618ecd02cd00e93c30f64118fc17"));
        assertEquals("OP key harus 32 digit hex.", eas.getMessage());
    }

    @Test
    void messageReadsBackThroughTheSameCipherAndKey() {
        String message = "2;PersoSim.dll;1.0;Ω";
        String encrypted = keys.encryptText2(message);
        // Encrypting the same text twice gives different output, yet each result decrypts back to
        // the text, including a non-ASCII character.
        assertNotEquals(encrypted, keys.encryptText2(message));
        assertEquals(message, keys.DecryptText(encrypted));
    }

    @Test
    void storedKeyDecryptsAndOtherTextGivesEmpty() {
        // The stored key decrypts to 32 hex digits. Text that was never encrypted, or a key cut
        // short, gives an empty string instead of an error.
        assertEquals("3a7f1c9e5b2d8f406e1a9c3b5d7f2e48", keys.DecryptText(STORED_TRANSPORT_KEY));
        assertEquals("", keys.DecryptText("not a stored key"));
        assertEquals("", keys.DecryptText(STORED_TRANSPORT_KEY.substring(0, 44)));
    }

    @Test
    void kiOfASampleCard() {
        // Decrypting the card's stored KI with the decrypted transport key gives the KI used in
        // the OPC test.
        assertEquals("465b5ce8b199b49faa5f0a2ee238a6bc", new AKI().Decrypt4KIWithTransfortKey(
                "9c383c089620fe89916f435547382f1b", keys.DecryptText(STORED_TRANSPORT_KEY)));
    }
}
