/*
 * Holds the inputs and results of inserting one clone record as a mutable bean with a getter and
 * setter per field. The card values (aki, iccid, imsi, msisdn, PINs, PUKs), the card-profile
 * values (dllName, version, profile, applName, simType), the serial numbers and the user fields go
 * in. persoId, persoNumber, persoDate, outError and outMessage are the fields filled afterwards.
 * Nothing is checked or converted, so each field keeps exactly what was set, and an unset field
 * stays null, or 0 for outError.
 */
package id.my.berkah.rps.cloning.model;

import java.math.BigInteger;
import java.util.Date;

/**
 * The values of a new clone record; the procedure writes back its perso id, number and date.
 */
public class ParamDoInsert {

    /**
     * Kept as the text the caller sets; this class neither decrypts nor checks it, so whether it
     * holds the encrypted or the clear KI is up to the caller.
     */
    String aki;

    String applName;

    String buId;

    String dllName;

    String iccid;

    String imsi;

    String msisdn;

    String pin1;

    String pin2;

    String puk1;

    String puk2;

    String profile;

    String snOld;

    String snNew;

    String version;

    String itemDtlId;

    /**
     * createdBy and userId are separate fields; neither is copied into the other, so each must be
     * set on its own.
     */
    String createdBy;

    String simType;

    String userId;

    String responsibilityId;

    /**
     * A BigInteger here but a String in ParamDoCancel and ParamOnUpdate, so an id read from this
     * getter must be converted, for example with toString(), before it is set on those beans.
     */
    BigInteger persoId;

    String persoNumber;

    /**
     * java.util.Date is mutable and the getter returns this same object, so changing the returned
     * Date changes the value held here.
     */
    Date persoDate;

    /**
     * Reads 0 until it is set, as an int field does.
     */
    int outError;

    String outMessage;

    public String getAki() {
        return aki;
    }

    public void setAki(String aki) {
        this.aki = aki;
    }

    public String getApplName() {
        return applName;
    }

    public void setApplName(String applName) {
        this.applName = applName;
    }

    public String getBuId() {
        return buId;
    }

    public void setBuId(String buId) {
        this.buId = buId;
    }

    public String getDllName() {
        return dllName;
    }

    public void setDllName(String dllName) {
        this.dllName = dllName;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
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

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getSnOld() {
        return snOld;
    }

    public void setSnOld(String snOld) {
        this.snOld = snOld;
    }

    public String getSnNew() {
        return snNew;
    }

    public void setSnNew(String snNew) {
        this.snNew = snNew;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getItemDtlId() {
        return itemDtlId;
    }

    public void setItemDtlId(String itemDtlId) {
        this.itemDtlId = itemDtlId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getSimType() {
        return simType;
    }

    public void setSimType(String simType) {
        this.simType = simType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getResponsibilityId() {
        return responsibilityId;
    }

    public void setResponsibilityId(String responsibilityId) {
        this.responsibilityId = responsibilityId;
    }

    public BigInteger getPersoId() {
        return persoId;
    }

    public void setPersoId(BigInteger persoId) {
        this.persoId = persoId;
    }

    public String getPersoNumber() {
        return persoNumber;
    }

    public void setPersoNumber(String persoNumber) {
        this.persoNumber = persoNumber;
    }

    public Date getPersoDate() {
        return persoDate;
    }

    public void setPersoDate(Date persoDate) {
        this.persoDate = persoDate;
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
