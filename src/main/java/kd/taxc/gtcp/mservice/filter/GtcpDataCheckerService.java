/*
 * Runs data checks as a chain: each checker hands the shared result and request to its successor
 * on success, or else records its own verdict.
 */
package kd.taxc.gtcp.mservice.filter;

import kd.taxc.gtcp.common.dto.DataResultVo;
import kd.taxc.gtcp.common.dto.DraftRequestVo;

import org.apache.commons.lang3.ObjectUtils;

public class GtcpDataCheckerService {
    protected GtcpDataCheckerService nextFilter;

    public void setNextFilter(GtcpDataCheckerService nextFilter) {
        this.nextFilter = nextFilter;
    }

    public void checkData(DataResultVo resultVo, DraftRequestVo requestVo){
        DataResultVo vo = doCheckData(resultVo, requestVo);
        // A failure, or success with no next checker, ends the chain here, so the result holds the
        // first failure or the last checker's success.
        if (ObjectUtils.isNotEmpty(vo) && ObjectUtils.isNotEmpty(vo.getSuccess()) && vo.getSuccess() && nextFilter != null) {
            nextFilter.checkData(resultVo,requestVo);
        }else {
            resultVo.setSuccess(vo.getSuccess());
            resultVo.setMessage(vo.getMessage());
            resultVo.setData(vo.getData());
        }
    }
    /**
     * This base check always succeeds.
     */
    public DataResultVo doCheckData(DataResultVo resultVo, DraftRequestVo requestVo){
            return DataResultVo.success("200");
    }
}
