/*
 * Carries one permission check: userId, responsibilityId, fileName and functionName go in, and
 * outError and outMessages are filled on the same object that ProcedureUtilImpl.getFunction
 * returns.
 */
package id.my.berkah.util.model;

/**
 * The permission check of one function of a screen file for a user and responsibility.
 */
public class ParamCekFunction {

    String userId;

    String responsibilityId;

    String fileName;

    String functionName;

    /**
     * An int, so it reads 0 until it is set.
     */
    int outError;

    /**
     * Named outMessages, in the plural, unlike the outMessage of the cloning beans; code reading
     * it must call getOutMessages.
     */
    String outMessages;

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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getOutError() {
        return outError;
    }

    public void setOutError(int outError) {
        this.outError = outError;
    }

    public String getOutMessages() {
        return outMessages;
    }

    public void setOutMessages(String outMessages) {
        this.outMessages = outMessages;
    }
}
