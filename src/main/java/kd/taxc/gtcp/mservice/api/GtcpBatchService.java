package kd.taxc.gtcp.mservice.api;

import kd.taxc.bdtaxr.common.declare.model.request.DeclareRequestModel;
import kd.taxc.bdtaxr.common.enums.MultiTableEnum;
import kd.taxc.gtcp.common.dto.DataResultVo;
import kd.taxc.gtcp.common.dto.DraftRequestVo;

/**
 * @ClassName GtcpBatchService
 * @Description 分批接口
 **/
public interface GtcpBatchService {

    /**
     * 初始化数据
     * @param declareRequestModel
     * @param requestVo
     * @return kd.taxc.gtcp.common.dto.DataResultVo
     */
    DataResultVo initData(DeclareRequestModel declareRequestModel, DraftRequestVo requestVo);

    /**
     * 计算
     * @param declareRequestModel
     * @param dataResultVo
     * @return java.lang.String
     */
    String saveDraftData(DeclareRequestModel declareRequestModel, DataResultVo dataResultVo);

    /**
     * 校验传入参数
     * @param requestVo
     * @return DataResultVo
     */
    DataResultVo checkRequestParam(DraftRequestVo requestVo);

    /**
     * Returns null unless an implementation overrides it, so callers must handle a null template
     * type.
     */
    default String getTemplateType(DraftRequestVo requestVo){
        return  null;
    }

    default String getMainTable(){
        // Unless overridden, every implementation uses the TSD001 declare main table.
        return  MultiTableEnum.TSD001.getDeclareMainTable();
    }

    /**
     * Does nothing by default; implementations override it only when extra data must be fetched.
     */
    default void customFetchData(DeclareRequestModel declareRequestModel){}
}
