/*
 * Holds one MSISDN check: msisdn, snOld, userId and buCode go in, and the card's imsi, iccid, aki,
 * PINs, PUKs and itemDtlId come back together with outError and outMessage. It shares these
 * returned card fields with ParamWhenValidateSN but lacks that bean's dllName, version, profile,
 * applName and simType fields. All fields are plain and unchecked; unset Strings stay null and
 * outError stays 0.
 */
package id.my.berkah.rps.cloning.model;

/**
 * The MSISDN check against the old card: the card values come back.
 */
public class ParamValidateMSISDN {

    String msisdn;

    String snOld;

    String userId;

    String buCode;

    String imsi;

    String iccid;

    /**
     * Held as the text that is set; no decryption or hex check happens in this class.
     */
    String aki;

    String pin1;

    String pin2;

    String puk1;

    String puk2;

    String itemDtlId;

    /**
     * Reads 0 until it is set, so a result should be read only after the check has filled it.
     */
    int outError;

    String outMessage;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getSnOld() {
        return snOld;
    }

    public void setSnOld(String snOld) {
        this.snOld = snOld;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBuCode() {
        return buCode;
    }

    public void setBuCode(String buCode) {
        this.buCode = buCode;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getAki() {
        return aki;
    }

    public void setAki(String aki) {
        this.aki = aki;
    }

    public String getPin1() {
        return pin1;
    }

    public void setPin1(String pin1) {
        this.pin1 = pin1;
    }

    public String getPin2() {
        return pin2;
    }

    public void setPin2(String pin2) {
        this.pin2 = pin2;
    }

    public String getPuk1() {
        return puk1;
    }

    public void setPuk1(String puk1) {
        this.puk1 = puk1;
    }

    public String getPuk2() {
        return puk2;
    }

    public void setPuk2(String puk2) {
        this.puk2 = puk2;
    }

    public String getItemDtlId() {
        return itemDtlId;
    }

    public void setItemDtlId(String itemDtlId) {
        this.itemDtlId = itemDtlId;
    }

    public int getOutError() {
        return outError;
    }

    public void setOutError(int outError) {
        this.outError = outError;
    }

    public String getOutMessage() {
        return outMessage;
    }

    public void setOutMessage(String outMessage) {
        this.outMessage = outMessage;
    }
}
