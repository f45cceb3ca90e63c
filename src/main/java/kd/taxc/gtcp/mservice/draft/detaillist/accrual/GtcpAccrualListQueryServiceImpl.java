package kd.taxc.gtcp.mservice.draft.detaillist.accrual;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.taxc.bdtaxr.common.taxdeclare.dto.TaxableListDto;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.gtcp.business.provision.GtcpProvisionPlanBusiness;
import kd.taxc.gtcp.common.dto.TaxableInfoDto;
import kd.taxc.gtcp.mservice.draft.detaillist.AbstractGtcpListQueryServiceImpl;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * Lists taxable items for accrual drafts. Due cycles come from shared provision plans, and each
 * item's draft status comes from matching history drafts.
 */
public class GtcpAccrualListQueryServiceImpl extends AbstractGtcpListQueryServiceImpl{

    /**
     * 重新计算滚动申报到所属期的信息
     */
    @Override
    public void recalHwsdeadlineList(List<TaxableInfoDto> taxableInfoDtoList, Date declareDate) {
        if(ObjectUtils.isEmpty(taxableInfoDtoList)){
            return;
        }
        Set<Long> orgList=new HashSet<>(12);
        //清空原有申报期限并收集组织
        for (TaxableInfoDto infoDto : taxableInfoDtoList) {
            // Reset first so an item that matches no plan ends with a null list. If no plans are
            // found at all, every item keeps null.
            infoDto.setHwsdeadlineList(null);
            orgList.add(infoDto.getOrgId());
        }
        // Each key is expected as taxsystem_taxtype_taxareagroup_skssqq_skssqz_cycle. Each value
        // is the set of org ids that share that plan. Orgs are deduplicated so each is queried
        // once.
        Map<String, Set<Long>> planByOrgIds = GtcpProvisionPlanBusiness.querySharePlanByOrgIds(new ArrayList<>(orgList));
        if(ObjectUtils.isEmpty(planByOrgIds)){
            return;
        }
        for (TaxableInfoDto infoDto : taxableInfoDtoList) {
            Long orgId = infoDto.getOrgId();
            Long taxSystem=infoDto.getTaxSystem();
            Long taxType = infoDto.getTaxType();
            Long taxareagroup = infoDto.getTaxareagroup();
            planByOrgIds.entrySet().stream().forEach(entry -> {
                // A key with fewer than six "_"-separated parts throws
                // ArrayIndexOutOfBoundsException.
                String[] split = entry.getKey().split("_");
                String plantaxSystem=split[0];
                String planTaxType = split[1];
                String planTaxareagroup = split[2];
                String skssqq = split[3];
                String skssqz = split[4];
                String cycle = split[5];
                // Ids are compared by their string form, so a null tax system, tax type or area
                // group on the item throws NullPointerException.
                if(plantaxSystem.equals(taxSystem.toString()) && planTaxType.equals(taxType.toString()) && planTaxareagroup.equals(taxareagroup.toString())) {
                    if (entry.getValue().contains(orgId)) {
                        ImmutablePair<Date, Date> dateDateImmutablePair = GtcpProvisionPlanBusiness.provisionPeriod(declareDate, cycle);
                        if (ObjectUtils.isNotEmpty(dateDateImmutablePair)) {
                            Date left = dateDateImmutablePair.getLeft();
                            Date right = dateDateImmutablePair.getRight();
                            // The plan counts only if its range covers the whole computed period:
                            // it starts on or before left and ends on or after right. The literal
                            // text "null" as the end means the plan has no end.
                            if (DateUtils.stringToDate2(skssqq).getTime() <= left.getTime() && (("null".equals(skssqz) || DateUtils.stringToDate2(skssqz).getTime() >= right.getTime()))) {
                                // The list is created only on the first match. Matching plans with
                                // the same cycle add that cycle again.
                                if(ObjectUtils.isEmpty(infoDto.getHwsdeadlineList())) {
                                    infoDto.setHwsdeadlineList(new ArrayList<>());
                                }
                                infoDto.getHwsdeadlineList().add(cycle);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * 计算预征税期
     */
    @Override
    public ImmutablePair<Date, Date> calculatePreTaxPeriodByHwsdeadlineList(String hwsdeadline, Date taxYearStartDate, Date declareDate) {
        // Only the declare date and cycle decide the period; taxYearStartDate is ignored.
        return GtcpProvisionPlanBusiness.provisionPeriod(declareDate, hwsdeadline);
    }

    /**
     * 基于查询到的表构建map{key：org+'_'+taxsystem+'_'+taxtype+'_'+taxareagroup+'_'+skssqq+'_'+skssqz，value：billstatus，billno}
     */
    @Override
    public Map<String, Map<String, String>> buildHistoryDraftRecordMap(DynamicObject[] dynamicObjects) {
        Map<String, Map<String, String>> resultMap=new HashMap<>(16);
        if(ObjectUtils.isNotEmpty(dynamicObjects)){
            for (DynamicObject dynamicObject : dynamicObjects) {
                String billno = ObjectUtils.isNotEmpty(dynamicObject.getString("billno"))?dynamicObject.getString("billno"):"";
                String org = dynamicObject.getString("org.id");
                String taxsystem = dynamicObject.getString("taxsystem.id");
                String taxtype = dynamicObject.getString("taxtype.id");
                String taxareagroup = dynamicObject.getString("taxareagroup.id");
                // Missing dates become "" so the key matches the one built in
                // dealWithTaxableDtoList.
                String skssqq = ObjectUtils.isNotEmpty(dynamicObject.getDate("skssqq"))? DateUtils.format(dynamicObject.getDate("skssqq")):"";
                String skssqz = ObjectUtils.isNotEmpty(dynamicObject.getDate("skssqz"))? DateUtils.format(dynamicObject.getDate("skssqz")):"";
                // This key format must stay identical to the one built in dealWithTaxableDtoList,
                // or no history draft will match.
                String mapkey=org+"_"+taxsystem+"_"+taxtype+"_"+taxareagroup+"_"+skssqq+"_"+skssqz;
                Map<String, String> infoMap=new HashMap<>(16);
                infoMap.put("billstatus", dynamicObject.getString("billstatus"));
                infoMap.put("billno",billno);
                // If several records share a key, the last one in the array wins.
                resultMap.put(mapkey,infoMap);
            }
        }
        return resultMap;
    }

    @Override
    public void dealWithTaxableDtoList(List<TaxableListDto> detailedList) {
        if(ObjectUtils.isEmpty(detailedList)){
            return;
        }
        Map<String, Map<String, String>> historyDraftMap=dealWithHistoryDraft(detailedList);
        for (TaxableListDto infoDto : detailedList) {
            String org = infoDto.getOrg().toString();
            String taxsystem = infoDto.getTaxationsys().toString();
            String taxtype = infoDto.getTaxcatetory().toString();
            String taxareagroup = infoDto.getTaxareagroup().toString();
            String skssqq = ObjectUtils.isNotEmpty(infoDto.getSkssqq())? DateUtils.format(infoDto.getSkssqq()):"";
            String skssqz = ObjectUtils.isNotEmpty(infoDto.getSkssqz())? DateUtils.format(infoDto.getSkssqz()):"";
            // Same key layout as buildHistoryDraftRecordMap. A null org or id on the item throws
            // NullPointerException.
            String mapkey = org+"_"+taxsystem+"_"+taxtype+"_"+taxareagroup+"_"+skssqq+"_"+skssqz;
            if(historyDraftMap.containsKey(mapkey)){
                infoDto.setDraftstatus(getDraftStatus(historyDraftMap.get(mapkey).get("billstatus"),"billstatus"));
                infoDto.setDraftNo(historyDraftMap.get(mapkey).get("billno"));
            }else{
                // Items with no matching history draft get the DRAFTSTATUS_WBZ status.
                infoDto.setDraftstatus(TaxableListDto.DRAFTSTATUS_WBZ);
            }
        }
    }

    @Override
    public String getDraftpurpose() {
        return "sjjt";
    }
}
