/*
 * Declares seven calls, one for each cloning step. Each call takes its own parameter bean and
 * returns Object, which ProcedureRPSCloningImpl fills with a new instance of that bean's class
 * holding the call's outputs.
 */
package id.my.berkah.rps.cloning.dao;

import id.my.berkah.rps.cloning.model.ParamDoCancel;
import id.my.berkah.rps.cloning.model.ParamDoInsert;
import id.my.berkah.rps.cloning.model.ParamGetFndKey;
import id.my.berkah.rps.cloning.model.ParamOnUpdate;
import id.my.berkah.rps.cloning.model.ParamValidateMSISDN;
import id.my.berkah.rps.cloning.model.ParamValidateNewSN;
import id.my.berkah.rps.cloning.model.ParamWhenValidateSN;

public interface ProcedureRPSCloningMapper {

    Object RPS_Clone_onInsert(ParamDoInsert param);

    Object RPS_Clone_whenValodateSN(ParamWhenValidateSN param);

    Object RPS_Clone_doCancel(ParamDoCancel param);

    Object RPS_Clone_onUpdate(ParamOnUpdate param);

    Object RPS_Clone_WhenValidateMsisdn(ParamValidateMSISDN param);

    Object RPS_Clone_WhenValidateNewSN(ParamValidateNewSN param);

    Object RPS_Clone_GetFndKey(ParamGetFndKey param);
    
}
