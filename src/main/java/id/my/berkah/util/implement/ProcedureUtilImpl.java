package id.my.berkah.util.implement;

import id.my.berkah.util.dao.MyBatisConnectionFactory;
import id.my.berkah.util.model.ParamCekFunction;
import id.my.berkah.util.model.ParamDefaultBusinessUnit;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;

/**
 * The shared procedures of the ERP: the permission check of a screen function and the user's
 * default business unit. Each call returns the parameter object with the procedure's OUT values.
 */
public class ProcedureUtilImpl {

    private final SqlSessionFactory sqlSessionFactory = MyBatisConnectionFactory.getSqlSessionFactory();

    public Object getFunction(ParamCekFunction param) {
        return call("getFunction", param);
    }

    public Object getDefaultBusinessUnit(ParamDefaultBusinessUnit param) {
        return call("getDefaultBusinessUnit", param);
    }

    private Object call(String statement, Object param) {
        try (SqlSession session = sqlSessionFactory.openSession()) {
            session.selectList("id.my.berkah.util.dao.ProcedureUtilMapper." + statement, param);
            return param;
        }
    }
}
