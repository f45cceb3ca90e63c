/*
 * Builds the inputs used when generating overseas tax worksheets. It turns a draft entry's
 * pay/refund status into a payment status, adds the area-group list needed by the US corporate
 * income tax template, and fills rule-engine parameter objects whose non-empty fields are
 * flattened into fetch_-prefixed string maps. On the accrual path, getJtFetchConfigParams calls
 * getJtRuleEngineParamDto, which first builds the base conditions with getSbRuleEngineParamDto and
 * then adds purpose, category and business type through dealWithSbRuleEngineParamDto. On the
 * declare path, the caller passes a parameter object that is already filled. No state is kept
 * between calls.
 */
package kd.taxc.gtcp.business.draft;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.taxc.bdtaxr.common.declare.model.request.DeclareRequestModel;
import kd.taxc.bdtaxr.common.enums.DraftCateGory;
import kd.taxc.bdtaxr.common.rule.dto.RuleEngineParamDto;
import kd.taxc.gtcp.business.taxorg.GtcpTaxOrgCommonBusiness;

import org.apache.commons.lang3.ObjectUtils;

/**
 * @ClassName GtcpFetchDataBussiness
 * @Description 底稿取数业务：草稿状态转换、生成底稿时的业务参数与取数条件
 **/
public class GtcpFetchDataBussiness {

    /**
     * 申报草稿分录的缴退状态转为清单的缴款状态
     *
     * @param entry 申报、缴退状态分录
     * @return unpaid 未缴款，nopay 无需缴款，paid 已缴款
     */
    public static String declareMapTaxablePaystatus(DynamicObject entry) {
        String payrefundstatus = entry.getString("payrefundstatus");
        if ("unpayrefund".equals(payrefundstatus)) {
            return "unpaid";
        }
        // Any other value, including null or an empty string, maps to paid.
        return "nopayrefund".equals(payrefundstatus) ? "nopay" : "paid";
    }

    /**
     * 生成底稿的业务参数：美国企业所得税底稿带上组织在该税系、税种下登记的地区组（USA_CIT_TAX_AREA_LIST）
     *
     * @param templateType 底稿模板类型
     * @param orgId 组织id
     * @param taxationsys 税系id
     * @param taxcategory 税种id
     * @param skssqq 所属期起
     * @param requestType 草稿用途
     * @return 业务参数
     */
    public static Map<String, String> getBizParams(String templateType, Long orgId, Long taxationsys, Long taxcategory, Date skssqq, String requestType) {
        Map<String, String> bizParams = new HashMap<>(16);
        // Other template types get an empty map, never null.
        if ("USA_CIT".equals(templateType)) {
            // The result is nested by org id, tax system id and tax type id, each as a string.
            // Each getOrDefault falls back to an empty map, so a missing level gives an empty area
            // list. orgId, taxationsys and taxcategory must not be null, because toString is
            // called on each of them.
            Map<String, List<String>> taxAreaMap = GtcpTaxOrgCommonBusiness.queryTaxcMainByOrgIds(Collections.singletonList(orgId),
                    Collections.singletonList(taxationsys)).getOrDefault(orgId.toString(), new HashMap<>(0))
                    .getOrDefault(taxationsys.toString(), new HashMap<>(0)).getOrDefault(taxcategory.toString(), new HashMap<>(0));
            // Only the keys of the innermost map are used, parsed as Long area-group ids; the
            // values are ignored. A non-numeric key would throw NumberFormatException.
            List<Long> taxAreaIds = taxAreaMap.keySet().stream().map(Long::valueOf).collect(Collectors.toList());
            // Serialised as a JSON array, for example [101,102], or [] when nothing is registered.
            bizParams.put("USA_CIT_TAX_AREA_LIST", SerializationUtils.toJsonString(taxAreaIds));
        }
        return bizParams;
    }

    /**
     * 申报草稿规则引擎的必备取数条件：组织、所属期、税系、税种、地区组
     */
    public static RuleEngineParamDto getSbRuleEngineParamDto(DeclareRequestModel requestModel, Long taxationsys, Long taxcategory, Long taxareagroup) {
        // Only org and period come from the request; tax system, tax type and area group come from
        // the arguments. Purpose, category and business type stay unset until
        // dealWithSbRuleEngineParamDto fills them.
        RuleEngineParamDto ruleEngineParamDto = new RuleEngineParamDto();
        ruleEngineParamDto.setOrgId(requestModel.getOrgId());
        ruleEngineParamDto.setSkssqq(requestModel.getSkssqq());
        ruleEngineParamDto.setSkssqz(requestModel.getSkssqz());
        ruleEngineParamDto.setTaxsystem(taxationsys);
        ruleEngineParamDto.setTaxtype(taxcategory);
        ruleEngineParamDto.setTaxareagroup(taxareagroup);
        return ruleEngineParamDto;
    }

    /**
     * 补充规则引擎的取数条件：业务类型、草稿用途、涉税事项类型
     */
    public static void dealWithSbRuleEngineParamDto(DeclareRequestModel requestModel, RuleEngineParamDto ruleEngineParamDto, String bizType, Long orgId,
                                                    Long taxationsys, Long taxcategory, String requestType, boolean isSds) {
        // Changes the passed object in place rather than returning a new one.
        ruleEngineParamDto.setBizType(bizType);
        ruleEngineParamDto.setDraftpurpose(requestType);
        // When isSds is false, the overseas VAT category is set.
        ruleEngineParamDto.setCategory(isSds ? DraftCateGory.HW_QYSDS.getCategory() : DraftCateGory.HW_ZZS.getCategory());
    }

    /**
     * 计提草稿规则引擎的取数条件
     */
    public static RuleEngineParamDto getJtRuleEngineParamDto(DeclareRequestModel requestModel, Long taxationsys, Long taxcategory, Long taxareagroup,
                                                             Object usaCitOrgIncludeUsaFt, String bizType, boolean isSds) {
        // The base conditions are built first and the purpose is then fixed to sjjt, so an accrual
        // request always carries the accrual purpose.
        RuleEngineParamDto ruleEngineParamDto = getSbRuleEngineParamDto(requestModel, taxationsys, taxcategory, taxareagroup);
        dealWithSbRuleEngineParamDto(requestModel, ruleEngineParamDto, bizType, requestModel.getOrgId(), taxationsys, taxcategory, "sjjt", isSds);
        // Empty values (null, an empty string, an empty collection) become null, so
        // getFetchConfigParams later drops the key. Any other value is stored as its toString, for
        // example Boolean true becomes "true".
        ruleEngineParamDto.setUsaCitOrgIncludeUsaFt(ObjectUtils.isEmpty(usaCitOrgIncludeUsaFt) ? null : usaCitOrgIncludeUsaFt.toString());
        return ruleEngineParamDto;
    }

    /**
     * 申报草稿的取数配置参数
     */
    public static Map<String, String> getSbFetchConfigParams(DeclareRequestModel requestModel, Long taxationsys, Long taxcategory, Long taxareagroup,
                                                             RuleEngineParamDto ruleEngineParamDto) {
        // The result depends only on ruleEngineParamDto, so the caller must already have set its
        // purpose and category.
        return getFetchConfigParams(ruleEngineParamDto);
    }

    /**
     * 计提草稿的取数配置参数
     */
    public static Map<String, String> getJtFetchConfigParams(DeclareRequestModel requestModel, Long taxationsys, Long taxcategory, Long taxareagroup,
                                                             String bizType, boolean isSds) {
        // The flag comes from the request's extend params. A missing key yields null, which leaves
        // out the fetch_usacitorgincludeusaft entry.
        return getFetchConfigParams(getJtRuleEngineParamDto(requestModel, taxationsys, taxcategory, taxareagroup,
                requestModel.getExtendParams().get("usaCitOrgIncludeUsaFt"), bizType, isSds));
    }

    /**
     * 取数条件转为字符串参数，键为 fetch_条件名，空条件不放入
     */
    private static Map<String, String> getFetchConfigParams(RuleEngineParamDto ruleEngineParamDto) {
        // All conditions go into one map first, nulls included, so the empty check below runs in a
        // single place.
        Map<String, Object> conditionMap = new HashMap<>(16);
        conditionMap.put("org", ruleEngineParamDto.getOrgId());
        conditionMap.put("skssqq", ruleEngineParamDto.getSkssqq());
        conditionMap.put("skssqz", ruleEngineParamDto.getSkssqz());
        conditionMap.put("taxsystem", ruleEngineParamDto.getTaxsystem());
        conditionMap.put("taxtype", ruleEngineParamDto.getTaxtype());
        conditionMap.put("taxareagroup", ruleEngineParamDto.getTaxareagroup());
        conditionMap.put("draftpurpose", ruleEngineParamDto.getDraftpurpose());
        conditionMap.put("category", ruleEngineParamDto.getCategory());
        conditionMap.put("biztype", ruleEngineParamDto.getBizType());
        conditionMap.put("usacitorgincludeusaft", ruleEngineParamDto.getUsaCitOrgIncludeUsaFt());
        Map<String, String> params = new HashMap<>(16);
        conditionMap.forEach((key, value) -> {
            // Null and empty values are skipped. The rest are stored as their toString, for
            // example org id 100 becomes fetch_org=100.
            if (ObjectUtils.isNotEmpty(value)) {
                params.put("fetch_" + key, value.toString());
            }
        });
        // Entry order is undefined because both maps are HashMaps.
        return params;
    }
}
