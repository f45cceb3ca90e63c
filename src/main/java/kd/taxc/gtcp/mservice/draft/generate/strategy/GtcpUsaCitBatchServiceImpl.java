/*
 * Batch handler for drafts covering a federal level and a fixed list of US states. initData builds
 * on the base handler's init and sets the unique key, the bill number and the fetch parameters,
 * merging the parameters into both businessMap and extendParams. saveDraftData runs after the
 * declaration record is created and replaces the draft's rows in gtcp_draft_tab with one row per
 * accepted tax area, plus one overall row. GtcpEngineService calls these two methods in that order
 * through its hooks.
 */
package kd.taxc.gtcp.mservice.draft.generate.strategy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.taxc.bdtaxr.common.declare.model.request.DeclareRequestModel;
import kd.taxc.bdtaxr.common.rule.dto.RuleEngineParamDto;
import kd.taxc.bdtaxr.common.taxdeclare.extensionpoint.declarereport.DeclareReportFactory;
import kd.taxc.bdtaxr.common.taxdeclare.extensionpoint.declarereport.service.DeclareReportService;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.gtcp.business.draft.GtcpFetchDataBussiness;
import kd.taxc.gtcp.common.dto.DataResultVo;
import kd.taxc.gtcp.common.dto.DraftRequestVo;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ObjectUtils;

/*特殊几个底稿的生成方式能*/
public class GtcpUsaCitBatchServiceImpl extends AbstractGtcpBatchService {

    /**
     * Tax-area group names that may become a draft tab. It also contains the two names that
     * saveDraftData assigns to its fixed ids.
     */
    public static final List<String> ALL_VALUEABLE_AREA_LIST = Arrays.asList("Federation", "Texas (FT)", "State income tax overview", "Alabama", "Alaska", "Arizona", "Arkansas", "California", "Colorado", "Connecticut", "Delaware", "Florida", "Georgia", "Hawaii",
            "Idaho", "Illinois", "Indiana", "Iowa", "Kansas", "Kentucky", "Louisiana", "Maine", "Maryland", "Massachusetts", "Michigan", "Minnesota", "Mississippi", "Missouri", "Montana", "Nebraska", "New Hampshire", "New Jersey", "New Mexico", "New York", "North Carolina"
            , "North Dakota", "Oklahoma", "Oregon", "Pennsylvania", "Rhode Island", "South Carolina", "Tennessee", "Utah", "Vermont", "Virginia", "West Virginia", "Wisconsin", "Washington D.C.");

    @Override
    public DataResultVo initData(DeclareRequestModel declareRequest, DraftRequestVo requestVo) {
        // The base checks run first, and their failure is returned unchanged.
        DataResultVo dataResultVo = super.initData(declareRequest, requestVo);
        if (!dataResultVo.getSuccess()) {
            return dataResultVo;
        }

        // 获取接口配置模型和申报报表模型
        DeclareReportService declareReportService = DeclareReportFactory.createHandler(requestVo.getTemplateType());
        if (declareReportService != null) {
            // uniKey 获取
            Map<String, String> unikeyMap = new HashMap<>(16);
            unikeyMap.put("org", requestVo.getOrgId());
            unikeyMap.put("skssqq", DateUtils.format(requestVo.getSkssqq()));
            unikeyMap.put("skssqz", DateUtils.format(requestVo.getSkssqz()));
            // Missing values become empty strings, so every key is present when the unique key is
            // built.
            unikeyMap.put("taxationsys", ObjectUtils.isNotEmpty(requestVo.getTaxationsys()) ? requestVo.getTaxationsys().toString() : "");
            unikeyMap.put("taxtype", ObjectUtils.isNotEmpty(requestVo.getTaxcatetory()) ? requestVo.getTaxcatetory().toString() : "");
            unikeyMap.put("taxareagroup", ObjectUtils.isNotEmpty(requestVo.getTaxareagroup()) ? requestVo.getTaxareagroup().toString() : "");
            unikeyMap.put("templateType", requestVo.getTemplateType());
            unikeyMap.put("draftpurpose", requestVo.getRequestType());
            declareRequest.setUniKey(declareReportService.getUniKey(unikeyMap));

            //单据编号
            String billNumber = declareReportService.getBillNumber(requestVo.getSkssqq(), requestVo.getSkssqz(), String.valueOf(requestVo.getOrgId()), declareRequest.getBusinessMap());
            declareRequest.setBillNo(billNumber);

            //生成底稿时的拉取查询条件，参数(sbfetchconfig表单的税局自动拉取等)
            Map<String, String> bizParams = GtcpFetchDataBussiness.getBizParams(requestVo.getTemplateType(), Long.parseLong(requestVo.getOrgId()), requestVo.getTaxationsys(), requestVo.getTaxcatetory(), requestVo.getSkssqq(), requestVo.getRequestType());
            Map<String, String> fetchConfigParams = new HashMap<>(16);
            // Only "nssb" and "sjjt" add fetch-config parameters. Any other request type merges
            // bizParams alone.
            if ("nssb".equals(requestVo.getRequestType())) {
                fetchConfigParams.putAll(GtcpFetchDataBussiness.getSbFetchConfigParams(declareRequest, requestVo.getTaxationsys(), requestVo.getTaxcatetory(), requestVo.getTaxareagroup(), this.getSbRuleEngineParamDto(declareRequest, requestVo)));
            } else if ("sjjt".equals(requestVo.getRequestType())) {
                fetchConfigParams.putAll(GtcpFetchDataBussiness.getJtFetchConfigParams(declareRequest, requestVo.getTaxationsys(), requestVo.getTaxcatetory(), requestVo.getTaxareagroup(), "", requestVo.isSds()));
            }
            // fetchConfigParams is merged after bizParams, so on a shared key its value wins in
            // both maps.
            declareRequest.getBusinessMap().putAll(bizParams);
            declareRequest.getBusinessMap().putAll(fetchConfigParams);
            declareRequest.getExtendParams().putAll(bizParams);
            declareRequest.getExtendParams().putAll(fetchConfigParams);
        } else {
            // Returning failure here stops the engine before any record is created.
            return DataResultVo.fail("declareReportService init fail");
        }
        return DataResultVo.success("init data sucess");
    }


    /**
     * description: 生成美国企业底稿哪些选中的州
     * @param declareRequest 重要参数
     * @param initData 重要参数
     * @return: 底稿id
     */
    @Override
    public String saveDraftData(DeclareRequestModel declareRequest, DataResultVo initData) {

        Map<String, Object> extendParams = declareRequest.getExtendParams();
        // A null or empty map writes nothing and returns an empty string instead of the id.
        if (MapUtils.isEmpty(extendParams)) {
            return "";
        }

        Long id = declareRequest.getId();
        // Without the area list, no rows are deleted or saved, and only the draft id is returned.
        if (extendParams.containsKey("USA_CIT_TAX_AREA_LIST") && extendParams.get("USA_CIT_TAX_AREA_LIST") != null) {
            String taxAreaIdsStr = extendParams.get("USA_CIT_TAX_AREA_LIST").toString();
            List<Long> taxAreaIds = SerializationUtils.fromJsonStringToList(taxAreaIdsStr, Long.class);
            // This fixed id is always added, so the overall "State income tax overview" row is
            // produced on every run that reaches this point.
            taxAreaIds.add(1616686278185582592L);//国家总体

            QFilter filter = new QFilter("id", "is not null", null);
            DynamicObjectCollection taxareagroupList = QueryServiceHelper.query("bastax_taxareagroup", "id,name", filter.toArray());
            // Maps every tax-area group id to its name. If an id appears twice, the first name is
            // kept.
            Map<Long, String> map = taxareagroupList.stream().collect(Collectors.toMap(k -> k.getLong("id"), v -> v.getString("name"), (k1, k2) -> k1));//K:区域id  V：区域名字
            // Existing tab rows for this draft are removed first, so regenerating replaces the
            // tabs instead of appending to them.
            DeleteServiceHelper.delete("gtcp_draft_tab", new QFilter[]{new QFilter("draftid", "=", id)});

            // An id is kept when its group name is in ALL_VALUEABLE_AREA_LIST or it is one of the
            // two fixed ids. A group named "Ohio" is dropped, and an id missing from the map gives
            // a null name and is dropped too. A repeated id yields one row per occurrence.
            List<DynamicObject> tableInfoList = taxAreaIds.stream()
                    .filter(taxAreaId -> ALL_VALUEABLE_AREA_LIST.contains(map.get(taxAreaId)) || 1681071243350195200L==taxAreaId || 1616686278185582592L==taxAreaId) //验证州是否存在
                    .map(taxAreaId -> {
                        String taxAreaName = map.get(taxAreaId);

                        // The two fixed ids get these names whatever name is stored for them.
                        if (1681071243350195200L==taxAreaId) {
                            taxAreaName = "Texas (FT)";
                        }else if (1616686278185582592L==taxAreaId) {
                            taxAreaName = "State income tax overview";
                        }
                        DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject("gtcp_draft_tab");
                        dynamicObject.set("tab", taxAreaName);
                        dynamicObject.set("draftid", id);
                        dynamicObject.set("taxareagroup", taxAreaId);

                        return dynamicObject;
                    }).collect(Collectors.toList());

            if (CollectionUtils.isNotEmpty(tableInfoList)) {
                SaveServiceHelper.save(tableInfoList.toArray(new DynamicObject[0]));
            }
        }

        // Returns the draft id as a String.
        return id + "";
    }

    /**
     * Builds the rule-engine parameters for the "nssb" path. Post-processing is applied only when
     * the helper returns a non-empty result.
     */
    public RuleEngineParamDto getSbRuleEngineParamDto(DeclareRequestModel requestModel, DraftRequestVo requestVo) {

        // 获取规则引擎必备条件参数
        RuleEngineParamDto ruleEngineParamDto = GtcpFetchDataBussiness.getSbRuleEngineParamDto(requestModel, requestVo.getTaxationsys(), requestVo.getTaxcatetory(), requestVo.getTaxareagroup());

        if (ObjectUtils.isNotEmpty(ruleEngineParamDto)) {
            GtcpFetchDataBussiness.dealWithSbRuleEngineParamDto(requestModel, ruleEngineParamDto, "", Long.parseLong(requestVo.getOrgId()), requestVo.getTaxationsys(), requestVo.getTaxcatetory(), requestVo.getRequestType(), requestVo.isSds());
        }
        return ruleEngineParamDto;
    }

    public RuleEngineParamDto getJtRuleEngineParamDto(DeclareRequestModel requestModel, DraftRequestVo requestVo) {
        // The value is null when the flag was never put into extendParams, and the map itself must
        // be non-null here.
        Object usaCitOrgIncludeUsaFt = requestModel.getExtendParams().get("usaCitOrgIncludeUsaFt");
        return GtcpFetchDataBussiness.getJtRuleEngineParamDto(requestModel, requestVo.getTaxationsys(), requestVo.getTaxcatetory(), requestVo.getTaxareagroup(), usaCitOrgIncludeUsaFt, "", requestVo.isSds());
    }


}
