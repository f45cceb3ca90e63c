/*
 * Generates one tax draft (底稿) per request while holding a distributed lock keyed on org, taxation
 * system, tax category and request type. doGenerate runs a fixed sequence: it looks up an optional
 * batch handler from GtcpBatchServiceFactory, validates the request, fills the DeclareRequestModel
 * in initData, calls the createCustomMap hook, and then persists through saveDraftData. When a
 * handler exists, each stage also calls into it. Every outcome, success or failure, is returned to
 * the caller as a serialized EngineResponse JSON string.
 */
package kd.taxc.gtcp.mservice.draft.generate.engine;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dlock.DLock;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.taxc.bdtaxr.common.declare.model.request.DeclareRequestModel;
import kd.taxc.bdtaxr.common.dto.TaxResult;
import kd.taxc.bdtaxr.common.enums.MultiTableEnum;
import kd.taxc.bdtaxr.common.helper.tpo.declare.MultiDeclareReportDataServiceHelper;
import kd.taxc.bdtaxr.common.taxdeclare.extensionpoint.declarereport.DeclareReportFactory;
import kd.taxc.bdtaxr.common.taxdeclare.extensionpoint.declarereport.service.DeclareReportService;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.bdtaxr.common.vo.EngineResponse;
import kd.taxc.bdtaxr.formplugin.pluginService.taxdeclare.TaxDeclarePluginService;
import kd.taxc.gtcp.common.dto.DataResultVo;
import kd.taxc.gtcp.common.dto.DraftRequestVo;
import kd.taxc.gtcp.mservice.api.GtcpBatchService;
import kd.taxc.gtcp.mservice.draft.generate.strategy.GtcpBatchServiceFactory;

import org.apache.commons.lang3.ObjectUtils;

/*hw生成引擎基类*/
public class GtcpEngineService {

    private static Log logger = LogFactory.getLog(GtcpEngineService.class);
    /**
     * Reassigned on each initData call from the request's template type. It is null when the
     * factory has no handler for that template, and in that case modelId is left unset.
     */
    private DeclareReportService declareReportService;


    /**
     * Only a KDBizException from the later stages becomes a failure carrying the initData payload.
     * Any other exception, such as a non-numeric orgId, a null taxation system or a null tax
     * category, reaches the outer catch and is reported with code "500".
     */
    public String doGenerate(DeclareRequestModel declareRequest, DraftRequestVo requestVo) {
        logger.info("GtcpEngineService start doGenerate");
        //加锁
        DLock lock = DLock.create("GtcpEngineService_BATCH_LOCK_" + requestVo.getOrgId() + requestVo.getTaxationsys() + requestVo.getTaxcatetory()+requestVo.getRequestType());
        try {
            // Waits up to 60,000 ms for the lock. If another run with the same key still holds it,
            // the request is rejected rather than queued.
            if (!lock.tryLock(60 * 1000)) {
                return SerializationUtils.toJsonString(EngineResponse.fail(ResManager.loadKDString("任务生成失败，已存在相同任务正在执行。", "GtcpEngineService_0", "taxc-gtcp-mservice", new Object[0]), null));
            }
            // 构建第一道过滤组件
            GtcpBatchService batchService = GtcpBatchServiceFactory.createHandler(requestVo.getCategory(),requestVo.getTemplateType());
            //请求参数校验
            DataResultVo vo = checkRequestParam(requestVo,batchService);
            // The failure response carries the requested period start and end, so the caller can
            // tell which period was rejected.
            if (!vo.getSuccess()) {
                Map<String, Object> resultMap = new HashMap<>(2);
                resultMap.put("skssqq", requestVo.getSkssqq());
                resultMap.put("skssqz", requestVo.getSkssqz());
                return SerializationUtils.toJsonString(EngineResponse.fail(vo.getMessage(), resultMap));
            }

            //初始化申报数据
            logger.info("GtcpEngineService checkRequestParam finish");
            // On success, the data holds org, skssqq and skssqz. That map becomes the payload of
            // every later response.
            DataResultVo initData = this.initData(declareRequest,requestVo,batchService);
            try {
                // 数据是否满足申报条件
                if (!initData.getSuccess()) {
                    // A failure here may come from the batch handler's initData, and its own data
                    // is passed through unchanged.
                    return SerializationUtils.toJsonString(EngineResponse.fail(initData.getMessage(), initData.getData()));
                }
                // 要存到数据库中的额外的数据
                this.createCustomMap(declareRequest);
                // 生成底稿
                return this.saveDraftData(declareRequest,initData,batchService);
            } catch (KDBizException exception) {
                return SerializationUtils.toJsonString(EngineResponse.fail(exception.getMessage(), initData.getData()));
            }
        } catch (Exception e) {
            logger.error(e);
            return SerializationUtils.toJsonString(EngineResponse.failByMsgCode(String.format(ResManager.loadKDString("任务执行失败,失败原因：%s。", "GtcpEngineService_1", "taxc-gtcp-mservice", new Object[0]), e.getMessage()), "500"));
        } finally {
            // Runs on every return path, including the early rejection when the lock was not
            // obtained.
            lock.unlock();
        }

    }

    /**
     * With no batch handler, no extra validation is done and a success result is returned.
     */
    protected DataResultVo checkRequestParam(DraftRequestVo requestVo,GtcpBatchService batchService) {
        if (ObjectUtils.isNotEmpty(batchService)) {
            return batchService.checkRequestParam(requestVo);
        }
        return DataResultVo.success("200");
    }

    protected DataResultVo initData(DeclareRequestModel declareRequest,DraftRequestVo requestVo,GtcpBatchService batchService) {
        logger.info("GtcpEngineService initData start");

        // 参数准备
        String orgId = requestVo.getOrgId();
        String startDate = DateUtils.format(requestVo.getSkssqq());
        String endDate = DateUtils.format(requestVo.getSkssqz());

        // Long.valueOf throws for a non-numeric orgId, which doGenerate turns into a "500"
        // failure.
        declareRequest.setOrgId(Long.valueOf(orgId));
        declareRequest.setSkssqq(startDate);
        declareRequest.setSkssqz(endDate);
        declareRequest.setTaxationsys(requestVo.getTaxationsys());
        declareRequest.setRefresh(true);
        declareRequest.setCustomEvent("add");
        declareRequest.setOperation("edit");
        // The handler's template type takes precedence over the one in the request; see
        // getTemplateType.
        declareRequest.setTemplateType(this.getTemplateType(requestVo, batchService));
        // A fresh id is generated against the table returned by getMainTable, so subclasses can
        // redirect it by overriding that method.
        declareRequest.setId(TaxDeclarePluginService.generateSBBId(getMainTable()));

        // 业务map 处理
        if (ObjectUtils.isEmpty(declareRequest.getExtendParams())) {
            declareRequest.setExtendParams(new HashMap<>());
        }
        declareRequest.getExtendParams().put("taxtype", requestVo.getTaxcatetory());
        declareRequest.getExtendParams().put("templateid", requestVo.getTemplateId());
        // toString is called on taxationsys here, and on the tax category and tax area group
        // below, so all three must be non-null.
        declareRequest.getExtendParams().put("taxationsys", requestVo.getTaxationsys().toString());
        declareRequest.getExtendParams().put("draftpurpose", requestVo.getRequestType());
        declareRequest.getExtendParams().put("taxcategory", requestVo.getTaxcatetory());
        declareRequest.getExtendParams().put("taxareagroup", requestVo.getTaxcatetory());//暂时传税种
        Map<String, String> businessMap = new HashMap<>(12);
        businessMap.put("billno", declareRequest.getBillNo());
        businessMap.put("taxsystem", declareRequest.getTaxationsys().toString());
        businessMap.put("billstatus", "A");
        businessMap.put("createtime", DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        businessMap.put("taxtype", requestVo.getTaxcatetory().toString());
        businessMap.put("draftpurpose", requestVo.getRequestType());
        businessMap.put("taxareagroup", requestVo.getTaxareagroup().toString());
        // Keys already present in the caller's business map with the same names are overwritten by
        // these values.
        if (ObjectUtils.isNotEmpty(declareRequest.getBusinessMap())) {
            declareRequest.getBusinessMap().putAll(businessMap);
        } else {
            declareRequest.setBusinessMap(businessMap);
        }

        // Copies every business entry into extendParams as well. For example, "taxtype", which was
        // stored above as the category object, is replaced here by its String form.
        declareRequest.getExtendParams().putAll(businessMap);

        // 获取接口配置模型和申报报表模型
        declareReportService = DeclareReportFactory.createHandler(requestVo.getTemplateType());
        if (ObjectUtils.isNotEmpty(declareReportService)) {
            declareRequest.setModelId(declareReportService.getModleId());
        }

        // The handler may veto the request. Its failed result is returned as is, without the org
        // and period payload.
        if (ObjectUtils.isNotEmpty(batchService)) {
            DataResultVo batchInitData = batchService.initData(declareRequest,requestVo);
            if (!batchInitData.getSuccess()) {
                return batchInitData;
            }
        }

        // 返回结果
        Map<String, Object> result = new HashMap<>(16);
        result.put("org", orgId);
        result.put("skssqq", startDate);
        result.put("skssqz", endDate);
        logger.info("GtcpEngineService initData finish");
        return DataResultVo.success("create data success", result);
    }

    /**
     * Hook that is empty by default. Subclasses can add data to the request after initData
     * succeeds and before the draft is saved.
     */
    protected void createCustomMap(DeclareRequestModel declareRequest) {

    }

    // 保存到数据库
    protected String saveDraftData(DeclareRequestModel declareRequest,DataResultVo initData,GtcpBatchService batchService) {
        logger.info("GtcpEngineService doGenerate start MultiDeclareDataServiceHelper.create");
        // The whole request model, including businessMap and extendParams, is sent as JSON to
        // create the declaration record.
        TaxResult<Map> taxResult = MultiDeclareReportDataServiceHelper.create(SerializationUtils.toJsonString(declareRequest));
        logger.info("GtcpEngineService doGenerate start MultiDeclareDataServiceHelper.create finish");
        // The result counts as success only when it is non-null, flagged successful and carries
        // non-empty data. Only then is the handler's saveDraftData run, and its return value is
        // not used.
        if (ObjectUtils.isNotEmpty(taxResult) && taxResult.isSuccess() && ObjectUtils.isNotEmpty(taxResult.getData())) {
            if(ObjectUtils.isNotEmpty(batchService)){
                batchService.saveDraftData(declareRequest,initData);
            }
            // The success message embeds the bill number that the model holds at this point.
            return SerializationUtils.toJsonString(EngineResponse.success(String.format(ResManager.loadKDString("底稿%s生成成功。", "GtcpEngineService_2", "taxc-gtcp-mservice", new Object[0]), declareRequest.getBillNo()), initData.getData()));
        }
        return SerializationUtils.toJsonString(EngineResponse.fail(taxResult.getMessage(), initData.getData()));

    }

    /**
     * description: 获取底稿类型
     * @param requestVo 重要参数
     * @param batchService 特殊的批量生成底稿的类
     * @return: TemplateType
     */
    public String getTemplateType(DraftRequestVo requestVo,GtcpBatchService batchService) {
        // An empty handler template type falls back to the request's own value.
        if (ObjectUtils.isNotEmpty(batchService) && ObjectUtils.isNotEmpty(batchService.getTemplateType(requestVo))) {
            return batchService.getTemplateType(requestVo);
        }
        return requestVo.getTemplateType();
    }

    /**
     * Supplies the main table used for id generation in initData.
     */
    public String getMainTable() {
        return MultiTableEnum.TSD001.getDeclareMainTable();
    }


}
