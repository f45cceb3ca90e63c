package kd.taxc.gtcp.mservice.upgrade;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.taxc.gtcp.business.taxcalendar.GtcpTaxCalendarBussiness;

import org.apache.commons.lang3.ObjectUtils;

public class TaxGtcpTaxPayRefundUpgradeServiceImpl implements IUpgradeService {

    private static final Log logger = LogFactory.getLog(TaxGtcpTaxPayRefundUpgradeServiceImpl.class);

    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = new UpgradeResult();
        boolean success = true;
        try {
            DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load("gtcp_taxpay_refund_bill",
                    "id,org,taxsystem,taxtype,taxareagroup,skssqq,skssqz,paymentenddate",new QFilter[]{
                            new QFilter("paymentenddate","=",null)
                    });
            if(ObjectUtils.isNotEmpty(dynamicObjects)) {
                // One parameter map per bill, so the calendar is queried once for all bills.
                List<Map<String, Object>> taxCalendarParamMapList = new ArrayList<>(16);
                for (DynamicObject dynamicObject : dynamicObjects) {
                    long oid = dynamicObject.getLong("org.id");
                    long taxationsysId = dynamicObject.getLong("taxsystem.id");
                    long taxcategoryId = dynamicObject.getLong("taxtype.id");
                    long taxareagroupId = dynamicObject.getLong("taxareagroup.id");
                    Map<String, Object> taxCalendarParamMap = new HashMap<>(16);
                    taxCalendarParamMap.put("key_orgId", oid);
                    taxCalendarParamMap.put("taxationsys", taxationsysId);
                    taxCalendarParamMap.put("taxcategory", taxcategoryId);
                    taxCalendarParamMap.put("taxareagroup", taxareagroupId);
                    taxCalendarParamMapList.add(taxCalendarParamMap);
                }

                Map<String, Map<String, Map<String, Object>>> taxcalendarMap = GtcpTaxCalendarBussiness.queryTaxCalendarSbjzrqByDateAndTaxFields(taxCalendarParamMapList, null, null);
                // If the calendar query returns nothing, no bill is changed or saved.
                if(ObjectUtils.isNotEmpty(taxcalendarMap)){
                    for (DynamicObject dynamicObject : dynamicObjects) {
                        long oid = dynamicObject.getLong("org.id");
                        long taxationsysId = dynamicObject.getLong("taxsystem.id");
                        long taxcategoryId = dynamicObject.getLong("taxtype.id");
                        long taxareagroupId = dynamicObject.getLong("taxareagroup.id");
                        Date skssqq = dynamicObject.getDate("skssqq");
                        Date skssqz = dynamicObject.getDate("skssqz");
                        // The deadline is looked up in taxcalendarMap using the bill's org, tax
                        // system, tax type, area group, and period start and end.
                        dynamicObject.set("paymentenddate",
                                GtcpTaxCalendarBussiness.queryTaxCalendarJkjzrq(oid, taxationsysId,
                                        taxcategoryId, taxareagroupId, skssqq, skssqz, taxcalendarMap));
                    }
                    // All loaded bills are saved together after every lookup.
                    SaveServiceHelper.save(dynamicObjects);
                }
            }
        }catch (Exception e){
            // Only Exception is caught: a failure is logged and reported as unsuccessful, with no
            // log text on the result, while an Error propagates.
            logger.info(e.getMessage());
            success = false;
        }
        result.setSuccess(success);
        return result;
    }

}
