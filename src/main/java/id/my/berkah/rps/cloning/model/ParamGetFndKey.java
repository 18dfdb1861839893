/*
 * Carries the inputs and outputs of the key lookup call. ProcedureRPSCloningImpl passes it to the
 * statement, which writes the key strings, dll name, version, profile, url and error pair into it.
 * Those values are then copied into a new instance that is returned.
 */
package id.my.berkah.rps.cloning.model;

import java.math.BigInteger;

public class ParamGetFndKey {

    /**
     * persoId and userId are not among the fields ProcedureRPSCloningImpl copies to its returned
     * instance, so they are set only on the bean passed in.
     */
    BigInteger persoId;

    BigInteger userId;

    String transportKey;

    String opKey;

    String smpp;

    String authKey;

    String dllName;

    String version;

    String profile;

    String url;

    String outMessage;

    /**
     * A primitive int, so it reads 0 until the call sets it and can never be null.
     */
    int outError;

    public BigInteger getPersoId() {
        return persoId;
    }

    public void setPersoId(BigInteger persoId) {
        this.persoId = persoId;
    }

    public BigInteger getUserId() {
        return userId;
    }

    public void setUserId(BigInteger userId) {
        this.userId = userId;
    }

    public String getTransportKey() {
        return transportKey;
    }

    public void setTransportKey(String transportKey) {
        this.transportKey = transportKey;
    }

    public void setOpKey(String opKey) {
        this.opKey = opKey;
    }

    public String getOpKey() {
        return opKey;
    }

    public void setSmpp(String smpp) {
        this.smpp = smpp;
    }

    public String getSmpp() {
        return smpp;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setDllName(String dllName) {
        this.dllName = dllName;
    }

    public String getDllName() {
        return dllName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}
	
	public void setUrl(String url) {
		 this.url = url;
 	}

    public String getUrl() {
        return url;
    }

    public int getOutError() {
        return outError;
    }

    public void setOutError(int outError) {
        this.outError = outError;
    }

    /**
     * The accessor pair is named getOutMessages/setOutMessages but reads and writes the outMessage
     * field, so code that uses the accessors must use the plural name.
     */
    public String getOutMessages() {
        return outMessage;
    }

    public void setOutMessages(String outMessage) {
        this.outMessage = outMessage;
    }
}
