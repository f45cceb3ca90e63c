/*
 * Fills in tax-period and deadline data for taxable detail lists by delegating to tax-period and
 * tax-calendar business helpers. Tax-year start dates are fetched in one batch call built from
 * each entry's organisation, taxation system and tax category. The previous tax period is computed
 * from a deadline string, the year start and the declaration date. Deadline filling runs the
 * parent's list handling first, then queries the tax calendar once for all rows before looking up
 * each row's deadline.
 */
package kd.taxc.gtcp.mservice.draft.detaillist.declare;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.taxc.bdtaxr.common.taxdeclare.dto.TaxableListDto;
import kd.taxc.gtcp.business.taxcalendar.GtcpTaxCalendarBussiness;
import kd.taxc.gtcp.business.tctb.TaxPeriodBusiness;
import kd.taxc.gtcp.common.dto.TaxableInfoDto;
import kd.taxc.gtcp.mservice.draft.detaillist.AbstractGtcpListQueryServiceImpl;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;

public class GtcpTaxableListQueryServiceImpl extends AbstractGtcpListQueryServiceImpl {

    /**
     * 计算申报期所属年度对于的税期起始日期
     */
    @Override
    public Map<String, Date> calculateTaxPeriod(List<TaxableInfoDto> taxableInfoDtoList) {
        // The returned map is empty, never null, when the input list is null or empty; otherwise
        // its keys come entirely from the batch lookup's result.
        Map<String, Date> resultMap=new HashMap<>(12);
        if (ObjectUtils.isNotEmpty(taxableInfoDtoList)) {
            List<Map<String, Object>> taxYearParamMapList = new ArrayList<>(16);
            for (TaxableInfoDto taxableInfoDto : taxableInfoDtoList) {
                Map<String, Object> taxYearParamMap = new HashMap<>(16);
                taxYearParamMap.put("key_orgId",taxableInfoDto.getOrgId());
                taxYearParamMap.put("key_taxationsysId",taxableInfoDto.getTaxSystem());
                taxYearParamMap.put("key_taxcategoryId",taxableInfoDto.getTaxType());
                taxYearParamMapList.add(taxYearParamMap);
            }
            // One batch query covers all entries; duplicate org, system and category triples are
            // passed through as separate parameter maps.
            resultMap.putAll(TaxPeriodBusiness.getOrgTaxPeriodStartDateMap(taxYearParamMapList));
        }

        return resultMap;
    }

    @Override
    public ImmutablePair<Date, Date> calculatePreTaxPeriodByHwsdeadlineList(String hwsdeadline, Date taxYearStartDate, Date declareDate) {
        return TaxPeriodBusiness.preTaxPeriod(hwsdeadline,taxYearStartDate,declareDate);
    }

    @Override
    public void dealWithTaxableDtoList(List<TaxableListDto> detailedList){
        // Parent handling runs before the empty check, so it also receives a null or empty list.
        super.dealWithTaxableDtoList(detailedList);
        if(ObjectUtils.isEmpty(detailedList)){
            return;
        }
        // Only the org key shares the "key_" prefix used in calculateTaxPeriod; the other keys are
        // plain field names.
        List<Map<String, Object>> taxCalendarParamMapList = new ArrayList<>(16);
        for (TaxableListDto infoDto : detailedList){
            Long oid = infoDto.getOrg();
            Long taxationsysId = infoDto.getTaxationsys();
            Long taxcategoryId = infoDto.getTaxcatetory();
            Long taxareagroupId = infoDto.getTaxareagroup();
            Map<String, Object> taxCalendarParamMap = new HashMap<>(16);
            taxCalendarParamMap.put("key_orgId",oid);
            taxCalendarParamMap.put("taxationsys",taxationsysId);
            taxCalendarParamMap.put("taxcategory",taxcategoryId);
            taxCalendarParamMap.put("taxareagroup",taxareagroupId);
            taxCalendarParamMapList.add(taxCalendarParamMap);
        }
        //税款所属期起止日期传null，不按日期限定
        Map<String, Map<String, Map<String, Object>>> taxcalendarMap = GtcpTaxCalendarBussiness.queryTaxCalendarSbjzrqByDateAndTaxFields(taxCalendarParamMapList,null,null);
        for (TaxableListDto infoDto : detailedList) {
            // If the batch calendar query returns nothing, every row keeps its existing deadline
            // instead of being set to null.
            if(ObjectUtils.isNotEmpty(taxcalendarMap)){
                // Each row's own tax period start and end dates are passed with the prefetched
                // calendar map, since the batch query was not limited by date.
                Date sbjzrq = GtcpTaxCalendarBussiness.queryTaxCalendarSbjzrq(infoDto.getOrg(),infoDto.getTaxationsys(),infoDto.getTaxcatetory(),infoDto.getTaxareagroup(),infoDto.getSkssqq(),infoDto.getSkssqz(),taxcalendarMap);
                infoDto.setDeadline(sbjzrq);
            }
        }
    }
}
