/*
 * Holds the filter values and the paging of the clone list queries, with no logic beyond getters
 * and setters. Ten String filters select by BU code, perso number, a perso date range, status
 * name, both serial numbers, MSISDN, IMSI and ICCID, while pageNumber and pageSize choose the
 * slice of rows.
 */
package id.my.berkah.rps.cloning.model;

/**
 * The filter and page of the clone list queries. Dates are dd/MM/yyyy text, an empty value filters nothing, and pageNumber starts at 1.
 */
public class ParamRPSClone {

    /**
     * A BU code, not the numeric buId that ParamDoInsert carries; ParameterGlobal keeps both, the
     * id at [5] and the code at [6].
     */
    String buCode;

    String persoNumber;

    /**
     * Both dates are kept as text, so this class neither parses nor checks the day/month/year
     * form; a malformed value passes through unchanged.
     */
    String persoDateFrom;

    String persoDateTo;

    String statusName;

    String serialNoOld;

    String serialNoNew;

    String msisdn;

    String imsi;

    String iccid;

    /**
     * Both paging ints default to 0 when never set, which lies below the first page number 1, so
     * each caller has to set them itself.
     */
    int pageNumber;

    int pageSize;

    public String getBuCode() {
        return buCode;
    }

    public void setBuCode(String buCode) {
        this.buCode = buCode;
    }

    public String getPersoNumber() {
        return persoNumber;
    }

    public void setPersoNumber(String persoNumber) {
        this.persoNumber = persoNumber;
    }

    public String getPersoDateFrom() {
        return persoDateFrom;
    }

    public void setPersoDateFrom(String persoDateFrom) {
        this.persoDateFrom = persoDateFrom;
    }

    public String getPersoDateTo() {
        return persoDateTo;
    }

    public void setPersoDateTo(String persoDateTo) {
        this.persoDateTo = persoDateTo;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getSerialNoOld() {
        return serialNoOld;
    }

    public void setSerialNoOld(String serialNoOld) {
        this.serialNoOld = serialNoOld;
    }

    public String getSerialNoNew() {
        return serialNoNew;
    }

    public void setSerialNoNew(String serialNoNew) {
        this.serialNoNew = serialNoNew;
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

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
