/*
 * Holds one check of a new serial number: snNew and snOld go in, and dllName, version, profile,
 * applName, simType, simTypeName, outError and outMessage come back. These card-profile fields
 * carry the same names as in ParamWhenValidateSN and ParamDoInsert, but nothing here copies them
 * across.
 */
package id.my.berkah.rps.cloning.model;

/**
 * The new blank card check: its application, DLL, version, profile and SIM type come back.
 */
public class ParamValidateNewSN {

    String snNew;

    String snOld;

    String dllName;

    String version;

    String profile;

    String applName;

    /**
     * Only simType has a counterpart in ParamDoInsert and ParamOnUpdate; simTypeName has no field
     * to go to in those beans.
     */
    String simType;

    String simTypeName;

    /**
     * An int, so it reads 0 until it is set.
     */
    int outError;

    String outMessage;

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

    public String getApplName() {
        return applName;
    }

    public void setApplName(String applName) {
        this.applName = applName;
    }

    public String getSimType() {
        return simType;
    }

    public void setSimType(String simType) {
        this.simType = simType;
    }

    public String getSimTypeName() {
        return simTypeName;
    }

    public void setSimTypeName(String simTypeName) {
        this.simTypeName = simTypeName;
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
