/*
 * Runs the cloning database calls through MyBatis, one method per call, and every method follows
 * the same path. It opens a session and runs the statement with the caller's parameter bean. It
 * then copies chosen fields from that bean into a fresh bean of the same class, closes the session
 * and returns the copy as Object. Because the OUT values land in the bean passed in, the caller's
 * own object is changed as well as the copy. All statement ids live under the RPSCloningMapper
 * namespace rather than this interface's name, so the mapper XML must declare them there.
 */
package id.my.berkah.rps.cloning.implement;

import id.my.berkah.rps.cloning.dao.ProcedureRPSCloningMapper;
import id.my.berkah.rps.cloning.model.ParamDoCancel;
import id.my.berkah.rps.cloning.model.ParamDoInsert;
import id.my.berkah.rps.cloning.model.ParamGetFndKey;
import id.my.berkah.rps.cloning.model.ParamOnUpdate;
import id.my.berkah.rps.cloning.model.ParamValidateMSISDN;
import id.my.berkah.rps.cloning.model.ParamValidateNewSN;
import id.my.berkah.rps.cloning.model.ParamWhenValidateSN;
import id.my.berkah.util.dao.MyBatisConnectionFactory;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;

public class ProcedureRPSCloningImpl implements ProcedureRPSCloningMapper {

    /**
     * One factory from MyBatisConnectionFactory, read when the object is built. Every method opens
     * and closes its own session from it, so no session is shared between calls.
     */
    private SqlSessionFactory sqlSessionFactory = MyBatisConnectionFactory.getSqlSessionFactory();

    /**
     * Returns a ParamDoInsert carrying persoDate, persoId, persoNumber, createdBy, outError and
     * outMessage as they stand after the call; no other field of param is copied.
     */
    public Object RPS_Clone_onInsert(ParamDoInsert param) {
        SqlSession session = sqlSessionFactory.openSession();

        try {
            // A fresh bean is returned rather than param, so the result holds only the fields set
            // below.
            ParamDoInsert _return = new ParamDoInsert();
            // the procedure fills its OUT values into param
            session.selectList("id.my.berkah.rps.cloning.dao.RPSCloningMapper.RPS_Clone_onInsert", param);

                // The list that selectList returns is ignored; the results are read back from
                // param only.
                _return.setPersoDate(param.getPersoDate());
                _return.setPersoId(param.getPersoId());
                _return.setPersoNumber(param.getPersoNumber());
                _return.setCreatedBy(param.getCreatedBy());
                _return.setOutError(param.getOutError());
                _return.setOutMessage(param.getOutMessage());

            return _return;
            } finally {
                // Closing in finally releases the session even when the statement throws, and the
                // exception still reaches the caller.
                session.close();
            }
    }

    /**
     * Returns the SIM values the call wrote back, copied field by field from param: IMSI, AKI,
     * ICCID, item detail id, MSISDN, PINs, PUKs, profile, version, dll name, SIM type and name,
     * and application name. outError and outMessage are copied as well.
     */
    public Object RPS_Clone_whenValodateSN(ParamWhenValidateSN param) {
        SqlSession session = sqlSessionFactory.openSession();

        try {
            ParamWhenValidateSN _return = new ParamWhenValidateSN();
            session.selectList("id.my.berkah.rps.cloning.dao.RPSCloningMapper.RPS_Clone_whenValodateSN", param);

                _return.setImsi(param.getImsi());
                _return.setAki(param.getAki());
                _return.setDllName(param.getDllName());
                _return.setIccid(param.getIccid());
                _return.setItemDtlId(param.getItemDtlId());
                _return.setMsisdn(param.getMsisdn());
                _return.setPin1(param.getPin1());
                _return.setPin2(param.getPin2());
                _return.setProfile(param.getProfile());
                _return.setPuk1(param.getPuk1());
                _return.setPuk2(param.getPuk2());
                _return.setSimType(param.getSimType());
                _return.setSimTypeName(param.getSimTypeName());
                _return.setVersion(param.getVersion());
                _return.setApplName(param.getApplName());
                _return.setOutError(param.getOutError());
                _return.setOutMessage(param.getOutMessage());

            return _return;
            } finally {
                session.close();
            }
    }

    /**
     * Copies status, statusName, outError and outMessage back, so callers read the new status from
     * the returned ParamDoCancel.
     */
    public Object RPS_Clone_doCancel(ParamDoCancel param) {
        SqlSession session = sqlSessionFactory.openSession();

        try {
            ParamDoCancel _return = new ParamDoCancel();
            session.selectList("id.my.berkah.rps.cloning.dao.RPSCloningMapper.RPS_Clone_doCancel", param);

                _return.setStatus(param.getStatus());
                _return.setStatusName(param.getStatusName());
                _return.setOutError(param.getOutError());
                _return.setOutMessage(param.getOutMessage());

            return _return;
            } finally {
                session.close();
            }
    }

    /**
     * Only outError and outMessage are copied, so the returned ParamOnUpdate carries nothing but
     * the call's result code and message.
     */
    public Object RPS_Clone_onUpdate(ParamOnUpdate param) {
        SqlSession session = sqlSessionFactory.openSession();

        try {
            ParamOnUpdate _return = new ParamOnUpdate();
            session.selectList("id.my.berkah.rps.cloning.dao.RPSCloningMapper.RPS_Clone_onUpdate", param);

                _return.setOutError(param.getOutError());
                _return.setOutMessage(param.getOutMessage());

            return _return;
            } finally {
                session.close();
            }
    }

    /**
     * Copies the SIM values found for the MSISDN (AKI, ICCID, IMSI, item detail id, PINs, PUKs)
     * plus outError and outMessage; the MSISDN itself is not copied into the result.
     */
    public Object RPS_Clone_WhenValidateMsisdn(ParamValidateMSISDN param) {
        SqlSession session = sqlSessionFactory.openSession();

        try {
            ParamValidateMSISDN _return = new ParamValidateMSISDN();
            session.selectList("id.my.berkah.rps.cloning.dao.RPSCloningMapper.RPS_Clone_WhenValidateMsisdn", param);

                _return.setAki(param.getAki());
                _return.setIccid(param.getIccid());
                _return.setImsi(param.getImsi());
                _return.setItemDtlId(param.getItemDtlId());
                _return.setPin1(param.getPin1());
                _return.setPin2(param.getPin2());
                _return.setPuk1(param.getPuk1());
                _return.setPuk2(param.getPuk2());
                _return.setOutError(param.getOutError());
                _return.setOutMessage(param.getOutMessage());

            return _return;
            } finally {
                session.close();
            }
    }

    /**
     * Copies dllName, profile, version, applName, simType and simTypeName, plus outError and
     * outMessage.
     */
    public Object RPS_Clone_WhenValidateNewSN(ParamValidateNewSN param) {
        SqlSession session = sqlSessionFactory.openSession();

        try {
            ParamValidateNewSN _return = new ParamValidateNewSN();
            session.selectList("id.my.berkah.rps.cloning.dao.RPSCloningMapper.RPS_Clone_WhenValidateNewSN", param);

                _return.setDllName(param.getDllName());
                _return.setProfile(param.getProfile());
                _return.setVersion(param.getVersion());
                _return.setApplName(param.getApplName());
                _return.setSimType(param.getSimType());
                _return.setSimTypeName(param.getSimTypeName());
                _return.setOutError(param.getOutError());
                _return.setOutMessage(param.getOutMessage());

            return _return;
            } finally {
                session.close();
            }
    }

    /**
     * Copies transportKey, opKey, smpp, authKey, dllName, profile, url and version back. persoId
     * and userId from param are not copied.
     */
    public Object RPS_Clone_GetFndKey(ParamGetFndKey param) {
        SqlSession session = sqlSessionFactory.openSession();

        try {
            ParamGetFndKey _return = new ParamGetFndKey();
            session.selectList("id.my.berkah.rps.cloning.dao.RPSCloningMapper.RPS_Clone_GetFndKey", param);

                _return.setAuthKey(param.getAuthKey());
                _return.setDllName(param.getDllName());
                _return.setOpKey(param.getOpKey());
                _return.setProfile(param.getProfile());
                _return.setSmpp(param.getSmpp());
                _return.setTransportKey(param.getTransportKey());
                _return.setUrl(param.getUrl());
                _return.setVersion(param.getVersion());
                _return.setOutError(param.getOutError());
                // ParamGetFndKey names its message accessors getOutMessages and setOutMessages,
                // both backed by its outMessage field, so this pair reads differently from the
                // other methods.
                _return.setOutMessages(param.getOutMessages());

            return _return;
            } finally {
                session.close();
            }
    }
    
}
