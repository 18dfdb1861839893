/*
 * Drives the clone form window through the browser, reaching it either from the list's new-record
 * button or through open, which finds a record by its new serial and presses edit. It then checks
 * each form action against the seeded data. Every test signs in again with fresh cookies, so form
 * state does not carry between tests, but records saved or cancelled here stay changed in the
 * database. Widgets are addressed as a window id followed by ids inside it.
 */
package id.my.berkah.rps.cloning;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import id.my.berkah.util.dao.MyBatisConnectionFactory;

import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.Test;

class FormScreenIT extends BrowserIT {

    /**
     * Signs in as user 101 with responsibility 10 and no preset BU, filters the list to one record
     * and opens it in edit mode.
     */
    static void open(String snNew) {
        signIn("101", "10", "");
        select(snNew);
        click("win_list_perso_clone edit");
    }

    @Test
    void newChecksEachSerialThenSavesAndSwitchesToEdit() {
        signIn("101", "10", "");
        click("win_list_perso_clone newrecord");
        // Saving an empty form is refused before any serial is checked.
        click("win_perso_clone save");
        assertEquals("Data belum lengkap.", answer("OK"));
        // Typing moves focus out of the field with TAB, which triggers the check. An unknown
        // serial is refused, and focus goes back to snOld.
        type("win_perso_clone snOld", "999");
        assertEquals("Serial number lama 999 tidak ditemukan.", answer("OK"));
        assertEquals(true, js("return document.activeElement === zk.$('$win_perso_clone').$f('snOld').$n()"));
        type("win_perso_clone snOld", "8962100000000000033");
        // A valid MSISDN fills IMSI and PUK2 from the old card.
        type("win_perso_clone msisdn", "6281100000033");
        assertEquals("510100000000033", value("win_perso_clone imsi"));
        assertEquals("23333333", value("win_perso_clone puk2"));
        // The new serial fills the DLL name and SIM type of the blank card.
        type("win_perso_clone snNew", "8962109900000000006");
        assertEquals("PersoSim.dll", value("win_perso_clone dllName"));
        assertEquals("SIM", value("win_perso_clone simTypeName"));
        click("win_perso_clone save");
        // After a save the title ends with the new persoId, and the flag switches from NEW to
        // EDIT.
        assertTrue(answer("OK").startsWith("Data berhasil disimpan dengan nomor CLN"));
        assertTrue(title().endsWith("[ID=" + value("win_perso_clone persoId") + "]"));
        assertEquals("EDIT", value("win_perso_clone flag"));
    }

    @Test
    void editSavesAndRefreshReloads() throws Exception {
        open("8962109900000000002");
        click("win_perso_clone save");
        assertEquals("Data berhasil diupdate.", answer("OK"));
        // The session is opened with auto-commit, so the direct update is visible to the
        // application. Refresh must then show the changed value from the table.
        try (SqlSession session = MyBatisConnectionFactory.getSqlSessionFactory().openSession(true)) {
            session.getConnection().createStatement().execute("UPDATE tcrps105tc SET appl_name = 'Reloaded' WHERE perso_id = 2");
        }
        click("win_perso_clone refresh");
        assertEquals("Reloaded", value("win_perso_clone applicationName"));
    }

    @Test
    void newRecordClearsTheFormBackToNew() {
        // New record clears the id and serials but sets the BU back to user 101's default, BU-JKT.
        open("8962109900000000002");
        click("win_perso_clone newrecord");
        assertEquals("NEW", value("win_perso_clone flag"));
        assertEquals("", value("win_perso_clone persoId") + value("win_perso_clone snOld"));
        assertEquals("BU-JKT", value("win_perso_clone buCode"));
    }

    @Test
    void buValueListFillsTheForm() {
        signIn("101", "10", "");
        click("win_list_perso_clone newrecord");
        // Picking BU-SBY fills the id 2, the code and the description together.
        pick("win_perso_clone btnbucode", "BU-SBY");
        assertEquals("2 BU-SBY Surabaya", value("win_perso_clone buId") + " " + value("win_perso_clone buCode")
                + " " + value("win_perso_clone buDescription"));
    }

    @Test
    void oldSerialAndMsisdnAreCheckedInTheFormsBu() {
        // The user signs in with BU 2 preset, then picks BU-JKT. Old serial 55 belongs to BU-JKT,
        // so the filled IMSI shows the check used the form's BU.
        signIn("101", "10", "2");
        click("win_list_perso_clone newrecord");
        pick("win_perso_clone btnbucode", "BU-JKT");
        type("win_perso_clone snOld", "8962100000000000055");
        type("win_perso_clone msisdn", "6281100000055");
        assertEquals("510100000000055", value("win_perso_clone imsi"));
    }

    @Test
    void cancelAsksThenCancelsAndCloseDetaches() {
        open("8962109900000000005");
        click("win_perso_clone cancel");
        // The first box asks for confirmation and is answered Yes; the second reports the cancel.
        assertEquals("Apakah benar data ini mau di cancel ?", answer("Yes"));
        assertEquals("Data berhasil di cancel.", answer("OK"));
        assertEquals("4 Cancel", value("win_perso_clone status") + " " + value("win_perso_clone statusName"));
        click("win_perso_clone close");
        assertEquals(false, js("return !!zk.$('$win_perso_clone')"));
    }

    /**
     * Runs perso on the record and returns the fields of the message that was received, decrypted
     * and split on semicolons.
     */
    static String[] perso(String snNew) {
        open(snNew);
        click("win_perso_clone perso");
        return message();
    }

    @Test
    void persoSendsTheSimMessage() {
        String[] message = perso("8962109900000000002");
        // A SIM card's message has 17 fields. The first eight are checked.
        assertEquals(17, message.length);
        assertEquals("2;PersoSim.dll;1.0;SIM-64K;AUTH-RPS-01;896210000000000001;510100000000011;"
                + "11223344556677889900AABBCCDDEEFF", String.join(";", java.util.Arrays.copyOf(message, 8)));
    }

    @Test
    void persoSendsTheUsimMessageWithTheOpc() {
        String[] message = perso("8962109900000000003");
        // A USIM message has one field more. Field 7 is the KI and field 17 the OPC whose
        // derivation PersoCryptoTest checks.
        assertEquals(18, message.length);
        assertEquals("465B5CE8B199B49FAA5F0A2EE238A6BC", message[7]);
        assertEquals("CD63CB71954A9F4E48A5994E37A02BAF", message[17]);
    }

    @Test
    void persoOfARecordWithoutIdShowsItsMessage() {
        signIn("101", "10", "");
        click("win_list_perso_clone newrecord");
        click("win_perso_clone perso");
        assertEquals("Record belum memiliki ID, silahkan save terlebih dahulu.", answer("OK"));
    }

    /**
     * Record 1 prints a PDF, while record 2 is refused because its status is not 2.
     */
    @Test
    void printShowsThePdfOnlyForStatusTwo() {
        open("8962109900000000001");
        click("win_perso_clone print");
        assertEquals("%PDF", reportHead());
        open("8962109900000000002");
        click("win_perso_clone print");
        assertEquals("Print hanya untuk yang sudah berhasil.", answer("OK"));
    }

    @Test
    void eachGuardedActionShowsTheRefusal() {
        // User 102 with responsibility 20 may open the record, but each action is refused. The
        // action is passed as the assertion message.
        signIn("102", "20", "");
        select("8962109900000000001");
        click("win_list_perso_clone edit");
        for (String action : new String[] {"print", "perso", "cancel", "newrecord"}) {
            click("win_perso_clone " + action);
            assertTrue(answer("OK").startsWith("Anda tidak punya akses"), action);
        }
    }
}
