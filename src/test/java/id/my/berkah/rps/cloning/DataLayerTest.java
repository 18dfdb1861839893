/*
 * Runs the cloning procedures, the list queries and the utility lookups directly against the
 * seeded database, with no browser, and pins the results the seeded rows give. Each procedure
 * takes a parameter object and returns an Object that the test casts back to that same type to
 * read its out-fields; outError 0 means success and 1 means refusal, with outMessage carrying the
 * text. The one test that writes, insertUpdateKeysAndCancelOfARecord, works only on the persoId
 * its own insert returned, so it does not depend on a fixed id.
 */
package id.my.berkah.rps.cloning;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import id.my.berkah.rps.cloning.implement.ProcedureRPSCloningImpl;
import id.my.berkah.rps.cloning.implement.RPSCloningImpl;
import id.my.berkah.rps.cloning.model.*;
import id.my.berkah.util.implement.ProcedureUtilImpl;
import id.my.berkah.util.model.ParamCekFunction;
import id.my.berkah.util.model.ParamDefaultBusinessUnit;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

/** The procedures and queries against the database loaded from the schema and stubs/data.sql. */
class DataLayerTest {

    /**
     * Validation, insert, update, key and cancel procedures of the clone records.
     */
    final ProcedureRPSCloningImpl proc = new ProcedureRPSCloningImpl();
    /**
     * Queries over the clone records: count, page and lookup by id.
     */
    final RPSCloningImpl list = new RPSCloningImpl();
    /**
     * Function-access and default business unit lookups shared with other screens.
     */
    final ProcedureUtilImpl util = new ProcedureUtilImpl();

    /**
     * The old serial is found under its own BU and also with no BU given, but under another BU it
     * is reported as not found, with the serial echoed in the message.
     */
    @Test
    void oldSerialNumberIsACardOfTheGivenBu() {
        ParamWhenValidateSN in = new ParamWhenValidateSN();
        in.setSnOld("8962100000000000044");
        in.setBuCode("BU-SBY");
        ParamWhenValidateSN out = (ParamWhenValidateSN) proc.RPS_Clone_whenValodateSN(in);
        // The out-fields are joined with spaces so that one assertion checks the error code and
        // all four looked-up values at once.
        assertEquals("0 6281100000044 5044 SIM 3C772EE43BD8782B5C31E4CD9F413EDF", out.getOutError() + " "
                + out.getMsisdn() + " " + out.getItemDtlId() + " " + out.getSimTypeName() + " " + out.getAki());
        // With a null BU code the same serial is still found.
        in.setBuCode(null);
        assertEquals(0, ((ParamWhenValidateSN) proc.RPS_Clone_whenValodateSN(in)).getOutError());
        in.setBuCode("BU-JKT");
        assertEquals("Serial number lama 8962100000000000044 tidak ditemukan.",
                ((ParamWhenValidateSN) proc.RPS_Clone_whenValodateSN(in)).getOutMessage());
    }

    @Test
    void msisdnBelongsToTheOldCard() {
        ParamValidateMSISDN in = new ParamValidateMSISDN();
        in.setSnOld("8962100000000000044");
        in.setMsisdn("6281100000044");
        ParamValidateMSISDN out = (ParamValidateMSISDN) proc.RPS_Clone_WhenValidateMsisdn(in);
        assertEquals("0 510100000000044 89621000000000000440 1444 24444444", out.getOutError() + " " + out.getImsi()
                + " " + out.getIccid() + " " + out.getPin1() + " " + out.getPuk2());
        // An MSISDN that belongs to a different card is refused with outError 1.
        in.setMsisdn("6281100000011");
        assertEquals(1, ((ParamValidateMSISDN) proc.RPS_Clone_WhenValidateMsisdn(in)).getOutError());
    }

    @Test
    void newSerialNumberIsAFreeBlankCardOtherThanTheOld() {
        ParamValidateNewSN in = new ParamValidateNewSN();
        in.setSnOld("8962100000000000044");
        in.setSnNew("8962109900000000010");
        ParamValidateNewSN out = (ParamValidateNewSN) proc.RPS_Clone_WhenValidateNewSN(in);
        assertEquals("0 USIM App PersoUsim.dll 2.1 USIM-128K 2 USIM", out.getOutError() + " " + out.getApplName() + " "
                + out.getDllName() + " " + out.getVersion() + " " + out.getProfile() + " " + out.getSimType() + " "
                + out.getSimTypeName());
        // Each of these is refused with outError 1; the second is the old serial itself. The
        // serial is passed as the assertion message, so a failure names it.
        for (String used : new String[] {"8962109900000000001", "8962100000000000044", "8962100000000000099"}) {
            in.setSnNew(used);
            assertEquals(1, ((ParamValidateNewSN) proc.RPS_Clone_WhenValidateNewSN(in)).getOutError(), used);
        }
    }

    @Test
    void insertUpdateKeysAndCancelOfARecord() {
        ParamDoInsert in = new ParamDoInsert();
        in.setBuId("1");
        in.setSnOld("8962100000000000055");
        in.setSnNew("8962109900000000009");
        in.setItemDtlId("5055");
        in.setCreatedBy("101");
        // The insert fills persoId, persoNumber and persoDate back into the returned parameter.
        ParamDoInsert inserted = (ParamDoInsert) proc.RPS_Clone_onInsert(in);
        assertEquals(0, inserted.getOutError());
        // The perso number is CLN, the current year and month, then the persoId padded to six
        // digits; for persoId 7 that is CLN, yyyyMM, then 000007.
        assertEquals("CLN" + new SimpleDateFormat("yyyyMM").format(new Date()) + String.format("%06d", inserted.getPersoId()),
                inserted.getPersoNumber());
        // Only the day is compared, so any time part of the stored date is ignored.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), new SimpleDateFormat("yyyyMMdd").format(inserted.getPersoDate()));
        assertEquals("101", inserted.getCreatedBy());
        // An unknown BU id makes the insert fail. The record inserted above is still used below,
        // and so are the serials left in the reused parameter.
        in.setBuId("9");
        assertEquals(1, ((ParamDoInsert) proc.RPS_Clone_onInsert(in)).getOutError());

        String id = inserted.getPersoId().toString();
        ParamOnUpdate update = new ParamOnUpdate();
        update.setPersoId(id);
        update.setBuId("1");
        update.setSnOld(in.getSnOld());
        update.setSnNew(in.getSnNew());
        update.setMsisdn("6281100000055");
        // An empty item detail id is passed, yet the row read back still shows 5055, so the stored
        // value is kept.
        update.setItemDtlId("");
        assertEquals(0, ((ParamOnUpdate) proc.RPS_Clone_onUpdate(update)).getOutError());
        // The row comes back through the list query, which adds the status name Draft and the code
        // BU-JKT for BU id 1.
        tcrps105tc row = list.getListRPSCloneById(inserted.getPersoId()).get(0);
        assertEquals("6281100000055 5055 Draft BU-JKT", row.getMsisdn() + " " + row.getItemDtlId() + " "
                + row.getStatusName() + " " + row.getBuCode());

        ParamGetFndKey key = new ParamGetFndKey();
        key.setPersoId(inserted.getPersoId());
        // The key lookup succeeds for the new record and returns a transport key.
        ParamGetFndKey keys = (ParamGetFndKey) proc.RPS_Clone_GetFndKey(key);
        assertEquals(0, keys.getOutError());
        assertNotNull(keys.getTransportKey());

        ParamDoCancel cancel = new ParamDoCancel();
        cancel.setPersoId(id);
        ParamDoCancel cancelled = (ParamDoCancel) proc.RPS_Clone_doCancel(cancel);
        // Cancelling sets status 4 with the name Cancel. A second cancel of the same record is
        // refused with its own message.
        assertEquals("0 4 Cancel", cancelled.getOutError() + " " + cancelled.getStatus() + " " + cancelled.getStatusName());
        assertEquals("Data ini sudah di cancel.", ((ParamDoCancel) proc.RPS_Clone_doCancel(cancel)).getOutMessage());
    }

    /**
     * Id 999999 is not seeded. Every procedure refuses it with outError 1, and the lookup by id
     * returns an empty list.
     */
    @Test
    void missingRecordsAreErrors() {
        ParamOnUpdate update = new ParamOnUpdate();
        update.setPersoId("999999");
        assertEquals(1, ((ParamOnUpdate) proc.RPS_Clone_onUpdate(update)).getOutError());
        ParamDoCancel cancel = new ParamDoCancel();
        cancel.setPersoId("999999");
        assertEquals(1, ((ParamDoCancel) proc.RPS_Clone_doCancel(cancel)).getOutError());
        ParamGetFndKey key = new ParamGetFndKey();
        key.setPersoId(BigInteger.valueOf(999999));
        assertEquals(1, ((ParamGetFndKey) proc.RPS_Clone_GetFndKey(key)).getOutError());
        assertEquals(0, list.getListRPSCloneById(BigInteger.valueOf(999999)).size());
    }

    /**
     * Counts the records with old serial 8962100000000000022 after the lambda adds one more
     * filter, so each assertion tests one filter against the same seeded rows. The count query
     * returns a one-element list.
     */
    int count(Consumer<ParamRPSClone> filter) {
        ParamRPSClone param = new ParamRPSClone();
        param.setSerialNoOld("8962100000000000022");
        filter.accept(param);
        return list.getCountListRPSClone(param).get(0);
    }

    @Test
    void listFiltersCountsAndPages() {
        // Dates are given as dd/MM/yyyy strings, the same format the screens use.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(2, count(p -> p.setBuCode("BU-JKT")));
        assertEquals(0, count(p -> p.setBuCode("BU-SBY")));
        assertEquals(1, count(p -> p.setStatusName("Success")));
        assertEquals(1, count(p -> p.setSerialNoNew("8962109900000000003")));
        assertEquals(2, count(p -> p.setMsisdn("6281100000022")));
        assertEquals(0, count(p -> p.setImsi("510100000000011")));
        assertEquals(2, count(p -> p.setIccid("89621000000000000220")));
        // The padded digits alone, without the CLN prefix, still find one record.
        assertEquals(1, count(p -> p.setPersoNumber("000003")));
        // With both bounds set to today both records are counted, so the range includes its end
        // days.
        assertEquals(2, count(p -> { p.setPersoDateFrom(today); p.setPersoDateTo(today); }));
        assertEquals(0, count(p -> p.setPersoDateFrom("01/01/2099")));
        assertEquals(0, count(p -> p.setPersoDateTo("01/01/2000")));
        // Two records match and one is shown per page. Page 2 holds persoId 1, and page 3 is past
        // the end and empty.
        ParamRPSClone page = new ParamRPSClone();
        page.setSerialNoOld("8962100000000000022");
        page.setPageSize(1);
        page.setPageNumber(2);
        assertEquals("1", list.getListRPSCloneAll(page).get(0).getPersoId());
        page.setPageNumber(3);
        assertEquals(0, list.getListRPSCloneAll(page).size());
    }

    /**
     * User 101 holds PERSO through responsibility 10. Responsibility 20 lacks PERSO for user 102
     * and lacks EDIT for user 101, and the refusal text names the function.
     */
    @Test
    void functionIsGrantedByAResponsibilityTheUserHolds() {
        assertEquals(0, function("101", "10", "PERSO").getOutError());
        assertEquals("Anda tidak punya akses PERSO untuk menu ini.", function("102", "20", "PERSO").getOutMessages());
        assertEquals(1, function("101", "20", "EDIT").getOutError());
    }

    /**
     * Fixes the screen file name, so only the user, the responsibility and the function vary.
     */
    ParamCekFunction function(String user, String responsibility, String function) {
        ParamCekFunction in = new ParamCekFunction();
        in.setUserId(user);
        in.setResponsibilityId(responsibility);
        in.setFileName("/rps_clone/list_perso_defective_card.zul");
        in.setFunctionName(function);
        return (ParamCekFunction) util.getFunction(in);
    }

    /**
     * User 101 has BU 1, BU-JKT, Jakarta as default; user 102 has no default and gets outError 1.
     */
    @Test
    void defaultBusinessUnitOfAUser() {
        ParamDefaultBusinessUnit in = new ParamDefaultBusinessUnit();
        in.setUserId("101");
        ParamDefaultBusinessUnit out = (ParamDefaultBusinessUnit) util.getDefaultBusinessUnit(in);
        assertEquals("0 1 BU-JKT Jakarta", out.getOutError() + " " + out.getBuId() + " " + out.getBuCode() + " " + out.getBuDescription());
        in.setUserId("102");
        assertEquals(1, ((ParamDefaultBusinessUnit) util.getDefaultBusinessUnit(in)).getOutError());
    }
}
