// 基础税务模块 bdtaxr 申报草稿服务 MultiDeclareReportDataServiceHelper 的替代（replacement）：
// 按申报请求模型保存申报草稿主表 tpo_declare_main_tsd 的一行。
package kd.taxc.bdtaxr.common.helper.tpo.declare;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.taxc.bdtaxr.common.declare.model.request.DeclareRequestModel;
import kd.taxc.bdtaxr.common.dto.TaxResult;
import kd.taxc.bdtaxr.common.enums.MultiTableEnum;
import kd.taxc.bdtaxr.common.util.date.DateUtils;

public class MultiDeclareReportDataServiceHelper {

    public static TaxResult<Map> create(String json) {
        DeclareRequestModel model = SerializationUtils.fromJsonString(json, DeclareRequestModel.class);
        Map<String, String> businessMap = model.getBusinessMap();
        DynamicObject main = BusinessDataServiceHelper.newDynamicObject(MultiTableEnum.TSD001.getDeclareMainTable());
        main.set("id", model.getId());
        main.set("billno", model.getBillNo());
        main.set("org", model.getOrgId());
        main.set("skssqq", DateUtils.stringToDate2(model.getSkssqq()));
        main.set("skssqz", DateUtils.stringToDate2(model.getSkssqz()));
        main.set("templatetype", model.getTemplateType());
        main.set("taxsystem", Long.valueOf(businessMap.get("taxsystem")));
        main.set("taxtype", Long.valueOf(businessMap.get("taxtype")));
        main.set("taxareagroup", Long.valueOf(businessMap.get("taxareagroup")));
        main.set("billstatus", businessMap.get("billstatus"));
        main.set("draftpurpose", businessMap.get("draftpurpose"));
        SaveServiceHelper.save(new DynamicObject[]{main});
        Map<String, Object> data = new HashMap<>(4);
        data.put("id", model.getId());
        data.put("billno", model.getBillNo());
        return TaxResult.success(data);
    }
}
