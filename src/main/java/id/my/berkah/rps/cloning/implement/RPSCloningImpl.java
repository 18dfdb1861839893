/*
 * Runs the read queries for clone records through MyBatis. Each method opens its own session,
 * passes the parameter straight to selectList and closes the session in finally before the list is
 * returned. getListLov adds statements whose id the caller supplies.
 */
package id.my.berkah.rps.cloning.implement;

import id.my.berkah.rps.cloning.dao.RPSCloningMapper;
import id.my.berkah.rps.cloning.model.ParamRPSClone;
import id.my.berkah.rps.cloning.model.tcrps105tc;
import id.my.berkah.util.dao.MyBatisConnectionFactory;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;

public class RPSCloningImpl implements RPSCloningMapper {

    /**
     * The factory is fetched once per instance; sessions are opened per call and never kept.
     */
    private final SqlSessionFactory sqlSessionFactory = MyBatisConnectionFactory.getSqlSessionFactory();

    @Override
    public List<Integer> getCountListRPSClone(ParamRPSClone param) {
        SqlSession session = sqlSessionFactory.openSession();

        try {
            // The count comes back wrapped in a list; an empty list means the statement returned
            // no row.
            return session.selectList("id.my.berkah.rps.cloning.dao.RPSCloningMapper.getCountListRPSClone", param);
        } finally {
            session.close();
        }
    }

    @Override
    public List<tcrps105tc> getListRPSCloneAll(ParamRPSClone param) {
        SqlSession session = sqlSessionFactory.openSession();

        try {
            return session.selectList("id.my.berkah.rps.cloning.dao.RPSCloningMapper.getListRPSCloneAll", param);
        } finally {
            session.close();
        }
    }

    @Override
    public List<tcrps105tc> getListRPSCloneById(BigInteger id) {
        SqlSession session = sqlSessionFactory.openSession();

        try {
            // The id is passed as the whole and only parameter object of the statement.
            return session.selectList("id.my.berkah.rps.cloning.dao.RPSCloningMapper.getListRPSCloneById", id);
        } finally {
            session.close();
        }
    }

    /**
     * The rows of a value-list statement of this namespace, each a map from column label to value.
     */
    public List<Map<String, Object>> getListLov(String statement) {
        SqlSession session = sqlSessionFactory.openSession();

        try {
            // statement is appended after the namespace and a dot, so it must be a bare id: "x"
            // becomes "id.my.berkah.rps.cloning.dao.RPSCloningMapper.x". No parameter is passed,
            // so nothing can filter the statement from here.
            return session.selectList("id.my.berkah.rps.cloning.dao.RPSCloningMapper." + statement);
        } finally {
            session.close();
        }
    }

}
