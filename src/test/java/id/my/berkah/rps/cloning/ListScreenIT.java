/*
 * Drives the list window through the browser: Find defaults and filters, paging, the value lists
 * of Find and Print, opening the form, cancel, perso, close, and refusals for a responsibility
 * without access. Each test signs in again, and most reach a record through select, which filters
 * Find by new serial and clicks the first row. The paging test replaces BU 3's records directly in
 * the table before signing in with that BU preset, and the cancel test leaves its record
 * cancelled.
 */
package id.my.berkah.rps.cloning;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import id.my.berkah.util.dao.MyBatisConnectionFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

class ListScreenIT extends BrowserIT {

    /**
     * Today in the dd/MM/yyyy format of the date boxes, computed once when the class loads.
     */
    static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @Test
    void opensWithFindDateSevenDaysAgo() {
        signIn("101", "10", "");
        // The Find dialog's from-date must be exactly seven calendar days before today.
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DATE, -7);
        click("win_list_perso_clone find");
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(weekAgo.getTime()), value("win_list_perso_find findFromDate"));
    }

    @Test
    void findPresetsTheGlobalOrTheDefaultBu() {
        // With no preset, Find shows the user's default BU. A preset BU id 2 overrides it with
        // BU-SBY.
        signIn("101", "10", "");
        click("win_list_perso_clone find");
        assertEquals("BU-JKT", value("win_list_perso_find findBuCode"));
        signIn("101", "10", "2");
        click("win_list_perso_clone find");
        assertEquals("BU-SBY", value("win_list_perso_find findBuCode"));
    }

    @Test
    void goFindFillsTheListAndClearsTheBusyMask() {
        signIn("101", "10", "");
        click("win_list_perso_clone find");
        type("win_list_perso_find findStatusName", "Success");
        click("win_list_perso_find goFind");
        // Column 6 of a row is the status name. The paging total of 1 and the absence of any
        // loading mask show the search finished.
        assertEquals("Success", rows().get(0).get(6));
        assertEquals(1L, js("return zk.$('$userPaging').getTotalSize()"));
        assertEquals(0L, js("return jq('.z-loading').length"));
    }

    @Test
    void pagingRequeryAndANewSearchFromPageOne() throws Exception {
        try (SqlSession session = MyBatisConnectionFactory.getSqlSessionFactory().openSession(true)) {
            // seq_1_to_101 yields the numbers 1 to 101, so BU 3 ends up with 101 records dated
            // today with distinct PG and PN serials.
            session.getConnection().createStatement().execute("DELETE FROM tcrps105tc WHERE bu_id = 3");
            session.getConnection().createStatement().execute("INSERT INTO tcrps105tc (perso_date, bu_id, sn_old, sn_new, status) "
                    + "SELECT CURDATE(), 3, CONCAT('PG', seq), CONCAT('PN', seq), '1' FROM seq_1_to_101");
        }
        signIn("101", "10", "3");
        click("win_list_perso_clone find");
        click("win_list_perso_find goFind");
        // One hundred rows fill the first page and the remaining one is on the next page. Requery
        // keeps the current page, while a new search goes back to page index 0.
        assertEquals(100, rows().size());
        ((WebElement) js("return jq('$userPaging .z-paging-next')[0]")).click();
        assertEquals(1, rows().size());
        click("win_list_perso_clone requery");
        assertEquals(1, rows().size());
        click("win_list_perso_clone find");
        click("win_list_perso_find goFind");
        assertEquals(100, rows().size());
        assertEquals(0L, js("return zk.$('$userPaging').getActivePage()"));
    }

    @Test
    void valueListsFillFindAndPrint() {
        signIn("101", "10", "");
        click("win_list_perso_clone find");
        // Each pick also checks that the value list closed again, for both the Find and the Print
        // dialogs.
        pick("win_list_perso_find btnLovbucodeFind", "BU-SBY");
        pick("win_list_perso_find btnLovStatus", "Cancel");
        assertEquals("BU-SBY", value("win_list_perso_find findBuCode"));
        assertEquals("Cancel", value("win_list_perso_find findStatusName"));
        click("win_list_perso_clone print");
        pick("win_list_perso_print btnLovbucodePrint", "BU-MDN");
        pick("win_list_perso_print btnLovStatusPrint", "Draft");
        assertEquals("BU-MDN", value("win_list_perso_print printBuCode"));
        assertEquals("Draft", value("win_list_perso_print printStatusName"));
    }

    @Test
    void printShowsThePdfReport() {
        signIn("101", "10", "");
        click("win_list_perso_clone print");
        // Print presets the default BU. Both dates are set to today so the report covers today's
        // records.
        assertEquals("BU-JKT", value("win_list_perso_print printBuCode"));
        type("win_list_perso_print printFromDate", TODAY);
        type("win_list_perso_print printToDate", TODAY);
        click("win_list_perso_print goPrint");
        assertEquals("%PDF", reportHead());
    }

    @Test
    void newOpensTheEmptyFormInNewMode() {
        signIn("101", "10", "");
        click("win_list_perso_clone newrecord");
        // New opens the form with the NEW flag, the default BU and empty serials.
        assertEquals("NEW", value("win_perso_clone flag"));
        assertEquals("BU-JKT", value("win_perso_clone buCode"));
        assertEquals("", value("win_perso_clone snOld"));
    }

    @Test
    void editAndDoubleClickOpenTheRecordInEditMode() {
        signIn("101", "10", "");
        select("8962109900000000002");
        click("win_list_perso_clone edit");
        assertEquals("EDIT", value("win_perso_clone flag"));
        assertEquals("6281100000011", value("win_perso_clone msisdn"));
        assertTrue(title().endsWith("[ID=2]"));
        // After the form closes, the first row is still the filtered record 2, so a double-click
        // on it opens that same record.
        click("win_perso_clone close");
        new Actions(driver).doubleClick((WebElement) js("return jq('$listbox .z-listitem')[0]")).perform();
        assertEquals("2", value("win_perso_clone persoId"));
    }

    @Test
    void cancelAsksThenCancelsTheSelectedRecord() {
        signIn("101", "10", "");
        select("8962109900000000004");
        click("win_list_perso_clone cancel");
        assertEquals("Apakah benar data ini mau di cancel ?", answer("Yes"));
        assertEquals("Data berhasil di cancel.", answer("OK"));
        // The cancelled record stays in the list with the status name Cancel.
        assertEquals("Cancel", rows().get(0).get(6));
    }

    @Test
    void persoHandsTheEncryptedMessageToRunExe() {
        signIn("101", "10", "");
        select("8962109900000000002");
        click("win_list_perso_clone perso");
        String[] message = message();
        assertEquals(17, message.length);
        // The first 14 fields match the seeded record. Field 5 equals the 18-digit ICCID that the
        // receiving page shows on its fourth line.
        assertEquals("2;PersoSim.dll;1.0;SIM-64K;AUTH-RPS-01;896210000000000001;510100000000011;"
                + "11223344556677889900AABBCCDDEEFF;SMPP-RPS;1111;2111;11111111;21111111;",
                String.join(";", java.util.Arrays.copyOf(message, 14)));
        // Field 14 is a callback address ending in UpdateHasilPersoClone.
        assertTrue(message[14].endsWith("/UpdateHasilPersoClone?"));
        assertEquals("1;101", message[15] + ";" + message[16]);
        assertEquals("imsi: 510100000000011", received()[2]);
        assertEquals("iccid18: 896210000000000001", received()[3]);
    }

    @Test
    void closeDetachesTheList() {
        signIn("101", "10", "");
        click("win_list_perso_clone close");
        assertEquals(false, js("return !!zk.$('$win_list_perso_clone')"));
    }

    @Test
    void eachGuardedActionShowsTheRefusal() {
        // User 101 with responsibility 20 is refused every action, and each refusal names the
        // missing access.
        signIn("101", "20", "");
        select("8962109900000000002");
        for (String action : new String[] {"newrecord", "print", "edit", "cancel", "perso"}) {
            click("win_list_perso_clone " + action);
            assertTrue(answer("OK").startsWith("Anda tidak punya akses"), action);
        }
    }
}
