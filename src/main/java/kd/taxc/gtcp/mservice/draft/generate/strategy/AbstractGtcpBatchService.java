/*
 * Base for batch services that validate a draft request with whatever checkers were registered
 * through addCheckerService. Each checkRequestParam call builds a filter from that list and hands
 * it a result that starts as successful. Checkers must be added before checking, since the list is
 * mutable state held by each instance. initData succeeds without doing anything unless a subclass
 * overrides it.
 */
package kd.taxc.gtcp.mservice.draft.generate.strategy;

import java.util.ArrayList;
import java.util.List;

import kd.taxc.bdtaxr.common.declare.model.request.DeclareRequestModel;
import kd.taxc.gtcp.common.dto.DataResultVo;
import kd.taxc.gtcp.common.dto.DraftRequestVo;
import kd.taxc.gtcp.mservice.api.GtcpBatchService;
import kd.taxc.gtcp.mservice.filter.GtcpDataCheckerService;
import kd.taxc.gtcp.mservice.filter.GtcpDataCheckerServiceFactory;

import org.apache.commons.lang3.ObjectUtils;

/**
 * @Description: 抽象的第二道过滤组件，提供了一些扩展方法和数据处理方法
 */
public abstract class AbstractGtcpBatchService implements GtcpBatchService {
    /**
     * 数据检查服务列表
     */
    List<GtcpDataCheckerService> checkerServiceList = new ArrayList<>(12);


    @Override
    public DataResultVo checkRequestParam(DraftRequestVo requestVo) {
        GtcpDataCheckerService dataCheckFilter = GtcpDataCheckerServiceFactory.createDataCheckFilter(checkerServiceList);
        // 数据检查
        DataResultVo resultVo = new DataResultVo();
        // Starts as true so the request passes when no filter is built (null or empty); the filter
        // may then change it.
        resultVo.setSuccess(true);

        if (ObjectUtils.isNotEmpty(dataCheckFilter)) {
            dataCheckFilter.checkData(resultVo, requestVo);
        }
        return resultVo;
    }

    public void addCheckerService(GtcpDataCheckerService checkerService) {
        checkerServiceList.add(checkerService);
    }

    public List<GtcpDataCheckerService> getCheckerServiceList() {
        return checkerServiceList;
    }

    @Override
    public DataResultVo initData(DeclareRequestModel declareRequest, DraftRequestVo requestVo) {
       return DataResultVo.success("200");
    }
}
