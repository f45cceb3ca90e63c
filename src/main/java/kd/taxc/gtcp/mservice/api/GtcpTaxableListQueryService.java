/*
 * Defines a taxable-list query contract whose default methods build on the one abstract method,
 * queryTaxableList. The draft and accrual queries call it only when both the organization list and
 * the category list are non-empty, then turn each returned row into a map for callers. The accrual
 * query first copies chosen fields of each taxable row into an accrual row, renaming several of
 * them. The report-list default always returns an empty list, and a logger shared by all
 * implementations records the incoming arguments.
 */
package kd.taxc.gtcp.mservice.api;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.taxc.bdtaxr.common.taxdeclare.dto.AccrualListDto;
import kd.taxc.bdtaxr.common.taxdeclare.dto.TaxableListDto;
import kd.taxc.bdtaxr.common.taxdeclare.taxrange.TaxableListQueryService;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName GtcpTaxableListQueryService
 **/
public interface GtcpTaxableListQueryService extends TaxableListQueryService {

    /**
     * Interface fields are implicitly static and final, so this one logger serves the default
     * methods of every implementation.
     */
    Logger log = LoggerFactory.getLogger(GtcpTaxableListQueryService.class);

    /**
     * 查询报表清单列表接口
     *
     * @param orgList              纳税主体组织
     * @param declareCategories    税目
     * @param declareDate          所属期（即属期起、属期止所在期间）
     * @return 报表清单列表集合
     */
    default List<Map<String,Object>> queryDeclareTaxableList(List<Long> orgList, List<String> declareCategories, Date declareDate) {
        // Without an override, no query runs and callers always get an empty list, whatever the
        // arguments.
        return new ArrayList<>(0);
    }


    /**
     * 草稿列表接口
     * @param orgList              纳税主体组织
     * @param draftCategories      税目
     * @param declareDate          所属期（即属期起、属期止所在期间）
     * @return 草稿单据
     */
    default List<Map<String, Object>> queryDraftTaxableList(List<Long> orgList, List<String> draftCategories, Date declareDate) {
        log.info("GtcpTaxableListQueryServiceImpl queryDraftTaxableList 请求参数：orgList：{}，draftCategories：{}，declareDate：{}", orgList, draftCategories, declareDate);
        // A null or empty category or organization list yields an empty result without calling
        // queryTaxableList.
        List<TaxableListDto> taxableListDtos = (ObjectUtils.isEmpty(draftCategories) || ObjectUtils.isEmpty(orgList)) ? new ArrayList<>()
                : queryTaxableList( orgList, draftCategories,  declareDate);
        // Each TaxableListDto becomes exactly one map, in the order the query returned them.
        return taxableListDtos.stream().map(TaxableListDto::transformToMap).collect(Collectors.toList());
    }

    /**
     * 计提租金列表接口
     * @param orgList              纳税主体组织
     * @param draftCategories      税目
     * @param declareDate          所属期（即属期起、属期止所在期间）
     * @return 草稿单据
     */
    default List<Map<String, Object>> queryAccrualList(List<Long> orgList, List<String> draftCategories, Date declareDate){
        log.info("GtcpTaxableListQueryServiceImpl queryDraftTaxableList 请求参数：orgList：{}，draftCategories：{}，declareDate：{}", orgList, draftCategories, declareDate);
        List<TaxableListDto> taxableListDtos = (ObjectUtils.isEmpty(draftCategories) || ObjectUtils.isEmpty(orgList)) ? new ArrayList<>()
                : queryTaxableList( orgList, draftCategories,  declareDate);
        // The capacity of 12 only sizes the initial backing array; the list grows as rows are
        // added.
        List<AccrualListDto> accrualListDtoList = new ArrayList<>(12);
        if(ObjectUtils.isNotEmpty(taxableListDtos)){
            for (TaxableListDto taxableListDto : taxableListDtos) {
                AccrualListDto accrualListDto = new AccrualListDto();
                accrualListDto.setOrg(taxableListDto.getOrg());
                accrualListDto.setTaxsystem(taxableListDto.getTaxationsys());
                accrualListDto.setTaxcatetory(taxableListDto.getTaxcatetory());
                // Field names differ between the two DTOs: taxationsys goes to taxsystem,
                // dgcategory to category, draftstatus to billstatus, month to accrualDate and
                // draftNo to billno.
                accrualListDto.setCategory(taxableListDto.getDgcategory());
                accrualListDto.setBillstatus(taxableListDto.getDraftstatus());
                accrualListDto.setTaxareagroup(taxableListDto.getTaxareagroup());
                accrualListDto.setSkssqq(taxableListDto.getSkssqq());
                accrualListDto.setSkssqz(taxableListDto.getSkssqz());
                accrualListDto.setAccrualDate(taxableListDto.getMonth());
                accrualListDto.setTemplatetype(taxableListDto.getTemplatetype());
                accrualListDto.setBillno(taxableListDto.getDraftNo());
                accrualListDtoList.add(accrualListDto);
            }
            // Every taxable row adds one accrual row, so this holds whenever the outer check
            // passed.
            if(ObjectUtils.isNotEmpty(accrualListDtoList)){
                return accrualListDtoList.stream().map(AccrualListDto::transformToMap).collect(Collectors.toList());
            }
        }
        // Reached only when no taxable rows came back, so it maps an empty list and returns it
        // empty.
        return taxableListDtos.stream().map(TaxableListDto::transformToMap).collect(Collectors.toList());
    }

    /**
     * 查询应税清单
     * @param orgList              纳税主体组织
     * @param categories           税目
     * @param declareDate          所属期
     * @return 应税清单
     */
    List<TaxableListDto> queryTaxableList(List<Long> orgList, List<String> categories, Date declareDate);

}
