/*
 * Carries the edited values of one existing clone record, named by persoId, plus updatedBy and the
 * outError and outMessage results, as a plain bean with a getter and setter per field. Unlike the
 * insert bean it has no applName, profile, createdBy, userId, responsibilityId, persoNumber or
 * persoDate, and its persoId is a String, not a BigInteger. Nothing is validated or converted, so
 * a field left unset stays null and outError stays 0.
 */
package id.my.berkah.rps.cloning.model;

/**
 * The changed values of a clone record, saved by persoId.
 */
public class ParamOnUpdate {

    /**
     * A String here, so an id taken from ParamDoInsert's BigInteger getPersoId must be converted
     * before it is set.
     */
    String persoId;

    /**
     * Stored as given, with no decryption or hex check in this class.
     */
    String aki;

    String buId;

    String dllName;

    String iccid;

    String imsi;

    String msisdn;

    String snNew;

    String snOld;

    String pin1;

    String pin2;

    String puk1;

    String puk2;

    String simType;

    /**
     * The only user field of this bean; there is no userId or responsibilityId to fill.
     */
    String updatedBy;

    String version;

    String itemDtlId;

    /**
     * As an int it cannot be null, so an unset result reads 0.
     */
    int outError;

    String outMessage;

    public String getPersoId() {
        return persoId;
    }

    public void setPersoId(String persoId) {
        this.persoId = persoId;
    }

    public String getAki() {
        return aki;
    }

    public void setAki(String aki) {
        this.aki = aki;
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

    public String getSnNew() {
        return snNew;
    }

    public void setSnNew(String snNew) {
        this.snNew = snNew;
    }

    public String getSnOld() {
        return snOld;
    }

    public void setSnOld(String snOld) {
        this.snOld = snOld;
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

    public String getSimType() {
        return simType;
    }

    public void setSimType(String simType) {
        this.simType = simType;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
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
