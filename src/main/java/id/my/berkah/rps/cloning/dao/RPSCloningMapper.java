/*
 * Declares the clone record reads: a count returned as a list of integers, and tcrps105tc rows
 * either filtered by ParamRPSClone or picked by a BigInteger id.
 */
package id.my.berkah.rps.cloning.dao;

import id.my.berkah.rps.cloning.model.ParamRPSClone;
import id.my.berkah.rps.cloning.model.tcrps105tc;

import java.math.BigInteger;
import java.util.List;

public interface RPSCloningMapper {

    List<Integer> getCountListRPSClone(ParamRPSClone param);
    
    List<tcrps105tc> getListRPSCloneAll(ParamRPSClone param);
    
    List<tcrps105tc> getListRPSCloneById(BigInteger id);

}
