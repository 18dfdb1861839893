/*
 * Holds one clone record row as returned by RPSCloningMapper's list queries: business unit, perso
 * identifiers, SIM values and secrets, sn fields, status and audit fields. Every field is a String
 * except persoDate, which is a Date. The accessors are plain and do no checks, so null or empty
 * values pass through unchanged.
 */
package id.my.berkah.rps.cloning.model;

import java.util.Date;

public class tcrps105tc {
	/**
	 * The same mutable Date instance is stored and returned, not a copy, so changing a Date
	 * obtained from getPersoDate changes this record.
	 */
	private Date persoDate;
	private String buId;
	private String buCode;
	private String buDescription;

	/**
	 * persoId is a String here, although getListRPSCloneById takes a BigInteger and ParamGetFndKey
	 * holds persoId as a BigInteger, so it must be converted when passed on.
	 */
	private String persoId;
	private String persoNumber;

	private String persoType;

	/**
	 * msisdn, imsi and iccid are Strings, so leading zeros survive and no numeric checks apply.
	 */
	private String msisdn;
	private String imsi;
	private String iccid;

	/**
	 * aki, the PINs and the PUKs are kept as plain strings, and the getters hand them out as
	 * stored.
	 */
	private String aki;
	private String pin1;
	private String pin2;
	private String puk1;
	private String puk2;

	private String createdPeriod;
	/**
	 * snNew and snOld are separate fields; nothing in this class links or compares them.
	 */
	private String snNew;
	private String snOld;

	/**
	 * status and statusName are set independently, and nothing here keeps them in step.
	 */
	private String status;
	private String statusName;
	/**
	 * creationDate and statusDate are Strings, unlike persoDate, so their format is whatever the
	 * query puts in them.
	 */
	private String creationDate;
	private String createdBy;
	private String dllName;
	private String version;
	private String profile;
	private String statusDate;
	private String applicationName;
	private String createdByName;

	private String simType;
	private String simTypeName;
        
	private String itemDtlId;        

    /**
     * persoDateStr is independent of persoDate: setting one does not update the other, so a caller
     * keeping both must set both.
     */
    private String persoDateStr;
	
	public String getPersoId() {
		return persoId;
	}
	public void setPersoId(String persoId) {
		this.persoId = persoId;
	}
    public String getPersoDateStr() {
        return persoDateStr;
    }
    public void setPersoDateStr(String persoDateStr) {
        this.persoDateStr = persoDateStr;
    }
	public String getMsisdn() {
		return msisdn;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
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
	public String getCreatedPeriod() {
		return createdPeriod;
	}
	public void setCreatedPeriod(String createdPeriod) {
		this.createdPeriod = createdPeriod;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPersoType() {
		return persoType;
	}
	public void setPersoType(String persoType) {
		this.persoType = persoType;
	}
	public String getCreationDate() {
		return creationDate;
	}
	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public String getDllName() {
		return dllName;
	}
	public void setDllName(String dllName) {
		this.dllName = dllName;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getProfile() {
		return profile;
	}
	public void setProfile(String profile) {
		this.profile = profile;
	}
	public String getBuId() {
		return buId;
	}
	public void setBuId(String buId) {
		this.buId = buId;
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
	public String getStatusDate() {
		return statusDate;
	}
	public void setStatusDate(String statusDate) {
		this.statusDate = statusDate;
	}
	public String getApplicationName() {
		return applicationName;
	}
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
	public String getCreatedByName() {
		return createdByName;
	}
	public void setCreatedByName(String createdByName) {
		this.createdByName = createdByName;
	}
	public String getBuCode() {
		return buCode;
	}
	public void setBuCode(String buCode) {
		this.buCode = buCode;
	}
	public String getBuDescription() {
		return buDescription;
	}
	public void setBuDescription(String buDescription) {
		this.buDescription = buDescription;
	}
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public void setSimType(String simType) {
		this.simType = simType;

	}
	public String getSimType() {
		return simType;
	}
	public void setSimTypeName(String simTypeName) {
		this.simTypeName = simTypeName;

	}
	public String getSimTypeName() {
		return simTypeName;		
	}
    public String getItemDtlId() {
        return itemDtlId;
    }
    public void setItemDtlId(String itemDtlId) {
        this.itemDtlId = itemDtlId;
    }
}
