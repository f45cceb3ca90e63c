/*
 * Parses a JSON accrual request, checks that seven fields are present, and hands the request to
 * GtcpEngineService, always answering with a JSON string. The tax period start and end dates go
 * into a small result map before any check, so every failure response sent back carries the
 * requested period. A missing field or any exception thrown inside the try produces a failure
 * response instead of a generated one.
 */
package kd.taxc.gtcp.mservice.draft.generate;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.taxc.bdtaxr.common.declare.model.request.DeclareRequestModel;
import kd.taxc.bdtaxr.common.vo.AccrualRequest;
import kd.taxc.bdtaxr.common.vo.EngineResponse;
import kd.taxc.gtcp.common.dto.DraftRequestVo;
import kd.taxc.gtcp.mservice.api.GtcpDeclareReportService;
import kd.taxc.gtcp.mservice.draft.generate.engine.GtcpEngineService;

import org.apache.commons.lang3.ObjectUtils;

public class GtcpAccrualReportServiceImpl implements GtcpDeclareReportService {
    private static Log logger = LogFactory.getLog(GtcpAccrualReportServiceImpl.class);

    @Override
    public String generate(String request) {
        // Created outside the try so the catch block can still send it back; if JSON parsing fails
        // it stays empty.
        Map<String, Object> resultMap = new HashMap<>(2);
        try {
            AccrualRequest requestVo = SerializationUtils.fromJsonString(request, AccrualRequest.class);
            String orgId = requestVo.getOrgId();
            Long taxationsys = requestVo.getTaxsystem();
        String category = requestVo.getCategory();
        Long taxcatetory = requestVo.getTaxcatetory();
        Long taxareagroup = requestVo.getTaxareagroup();
        Date skssqq = requestVo.getSkssqq();
        Date skssqz = requestVo.getSkssqz();
        // Stored before validation, so even a rejected request echoes its period dates in the
        // failure payload.
        resultMap.put("skssqq", skssqq);
        resultMap.put("skssqz", skssqz);
        logger.info("GtcpAccrualReportServiceImpl generate start category={} orgId={},taxationsys={},taxcatetory={},taxareagroup={},startDate={},endDate={}",
                category, orgId, taxationsys, taxcatetory, taxareagroup, skssqq, skssqz);
        // For the two Strings, null or "" counts as empty; for the Long and Date values only null
        // does, so an id of 0 passes.
        if (ObjectUtils.isEmpty(category) || ObjectUtils.isEmpty(orgId) || ObjectUtils.isEmpty(taxationsys) || ObjectUtils.isEmpty(taxcatetory) || ObjectUtils.isEmpty(taxareagroup) ||
                ObjectUtils.isEmpty(skssqq) || ObjectUtils.isEmpty(skssqz)) {
            return SerializationUtils.toJsonString(EngineResponse.fail(ResManager.loadKDString("请求参数不能为空。", "GtcpAccrualReportServiceImpl_0", "taxc-gtcp-mservice", new Object[0]), resultMap));
        }
        GtcpEngineService engineService = new GtcpEngineService();
        DraftRequestVo draftRequestVo = new DraftRequestVo(requestVo);
        DeclareRequestModel declareRequest = new DeclareRequestModel();
        // The request model is passed freshly constructed, with nothing set on it here; the
        // engine's string result is returned as is.
        return engineService.doGenerate(declareRequest,draftRequestVo);
        } catch (Exception e) {
            // Malformed JSON also lands here, returning the exception message inside a failure
            // response rather than propagating.
            logger.error(e);
            return SerializationUtils.toJsonString(EngineResponse.fail(e.getMessage(), resultMap));
        }

    }
}
