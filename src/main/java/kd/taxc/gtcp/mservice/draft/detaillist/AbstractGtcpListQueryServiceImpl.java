/*
 * Builds the list of taxable items to declare for a set of organizations and marks each one with
 * the state of any matching stored draft. queryTaxableList runs a fixed pipeline over shared
 * TaxableInfoDto objects. It expands the organizations into one record per tax main, tax system,
 * tax type and area group, optionally recalculates their deadlines, attaches a tax-year start
 * date, turns each hwsdeadline into a period, emits one TaxableListDto per period, and fills in
 * draft, declare and pay status. Each step reads fields the previous one set, so the order cannot
 * change. Subclasses must supply calculatePreTaxPeriodByHwsdeadlineList and may override the hook
 * methods; rows and stored drafts are joined through the same underscore-separated string key.
 */
package kd.taxc.gtcp.mservice.draft.detaillist;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.taxc.bdtaxr.common.dto.TaxResult;
import kd.taxc.bdtaxr.common.enums.DraftCateGory;
import kd.taxc.bdtaxr.common.helper.bd.taxcategory.TaxCategoryDataServiceHelper;
import kd.taxc.bdtaxr.common.taxdeclare.dto.TaxableListDto;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.bdtaxr.common.util.json.JsonUtil;
import kd.taxc.gtcp.business.draft.GtcpDraftBussiness;
import kd.taxc.gtcp.business.draft.GtcpFetchDataBussiness;
import kd.taxc.gtcp.business.draft.UsaCitBussiness;
import kd.taxc.gtcp.business.taxorg.GtcpTaxOrgCommonBusiness;
import kd.taxc.gtcp.common.constant.GtcpConstant;
import kd.taxc.gtcp.common.dto.TaxableInfoDto;
import kd.taxc.gtcp.mservice.api.GtcpTaxableListQueryService;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName AbstractGtcpListQueryServiceImpl
 * @Description 抽象的gtcp获取涉税列表
 **/
public abstract class AbstractGtcpListQueryServiceImpl implements GtcpTaxableListQueryService {

    private static final Logger log = LoggerFactory.getLogger(AbstractGtcpListQueryServiceImpl.class);

    /**
     * Returns an empty list when the organizations yield no tax records. Otherwise periods need
     * taxcYearFistDate to be set first, and the status lookup needs the org, tax type, template
     * type and period dates that createDetailedList writes onto each row.
     */
    @Override
    public List<TaxableListDto> queryTaxableList(List<Long> orgList, List<String> draftCategories,Date declareDate) {

        // The result is never null; callers get an empty list rather than null when nothing
        // applies.
        List<TaxableListDto> taxableListDtoList = new ArrayList<>(12);

        // 根据组织信息获取组织下税务主体的税务信息
        List<TaxableInfoDto> taxableInfoDtoList = this.queryTaxcMainByOrgIds(orgList);

        // The guard skips the logging and every later lookup, including the draft query, when the
        // organizations have no tax main records.
        if(ObjectUtils.isNotEmpty(taxableInfoDtoList)){
            log.info("AbstractGtcpListQueryServiceImpl queryTaxcMainByOrgIds orgList : {}", JsonUtil.toJson(orgList));
            log.info("AbstractGtcpListQueryServiceImpl draftCategories : {}, declareDate : {}", JsonUtil.toJson(draftCategories),declareDate);
            log.info("AbstractGtcpListQueryServiceImpl queryTaxableList taxableInfoDtoList size : {}", taxableInfoDtoList.size());

            // 重算申报期限列表，由子类实现
            recalHwsdeadlineList(taxableInfoDtoList, declareDate);

            // 计算税务主体年度起始日期信息
            Map<String, Date> taxPeriodStartDateMap = calculateTaxPeriod(taxableInfoDtoList);

            // 设置税务年度开始时间
            calculateTaxcYearFistDate(taxableInfoDtoList, taxPeriodStartDateMap);

            // 计算taxableInfoDtoList信息的期间信息
            this.calculatePreTaxPeriod(taxableInfoDtoList, declareDate);

            // Only records whose tax type belongs to a requested category and that have at least
            // one period produce rows, one row per period.
            List<TaxableListDto> detailedList = createDetailedList(taxableInfoDtoList, draftCategories, declareDate);

            // 根据历史草稿补充状态信息
            dealWithTaxableDtoList(detailedList);

            // Rows are copied into the result after their statuses are filled, so every returned
            // row carries either history or default status values.
            taxableListDtoList.addAll(detailedList);
        }
        return taxableListDtoList;
    }

    /**
     * 重新计算涉税事项的申报期限列表，默认不做处理，由子类按需覆盖。
     *
     * @param taxableInfoDtoList gtcp传入的涉税事项信息
     * @param declareDate 申报日期
     */
    public void recalHwsdeadlineList(List<TaxableInfoDto> taxableInfoDtoList, Date declareDate) {
    }

    /**
     *  计算税务主体年度起始日期信息
     *
     * @param taxableInfoDtoList gtcp传入的涉税事项信息
     * @return java.util.Map<java.lang.String,java.util.Date>
     */
    public Map<String, Date> calculateTaxPeriod(List<TaxableInfoDto> taxableInfoDtoList){
        // The default map is empty, which makes calculateTaxcYearFistDate return at once, so no
        // year start date is assigned unless a subclass fills this map.
        Map<String, Date> resultMap = new HashMap<>(12);
        return resultMap;
    }

    /**
     * 计算税务主体的年度起始日期
     *
     * @param taxableInfoDtoList gtcp传入的涉税事项信息
     * @param taxPeriodStartDateMap 税务主体年度起始日期集合
     * @return void
     */
    public void calculateTaxcYearFistDate(List<TaxableInfoDto> taxableInfoDtoList,Map<String, Date> taxPeriodStartDateMap){
        // With no records or no start dates there is nothing to assign, and each record's
        // taxcYearFistDate is left as it was.
        if(ObjectUtils.isEmpty(taxableInfoDtoList) || ObjectUtils.isEmpty(taxPeriodStartDateMap)){
            return;
        }
        for(TaxableInfoDto taxableInfoDto : taxableInfoDtoList){
            // The key omits the area group, so every area group of one org, system and type gets
            // the same start date; for org 100, system 2, type 3 the key is "100_2_3", and a key
            // absent from the map assigns null.
            String key = taxableInfoDto.getOrgId() + "_" + taxableInfoDto.getTaxSystem() + "_" + taxableInfoDto.getTaxType();
            taxableInfoDto.setTaxcYearFistDate(taxPeriodStartDateMap.get(key));
        }
    }


    /**
     * 处理taxableDtoList信息
     *
     * @param detailedList gtcp传入的涉税事项详细列表信息
     * @return void
     */
    public void dealWithTaxableDtoList(List<TaxableListDto> detailedList){
        // Nothing is looked up for an empty list, so no draft query is made.
        if(ObjectUtils.isEmpty(detailedList)){
            return;
        }

        // 获取历史草稿信息
        Map<String, Map<String, String>> historyDraftMap = this.dealWithHistoryDraft(detailedList);

        for(TaxableListDto infoDto : detailedList){
            String org = infoDto.getOrg().toString();
            String taxsystem = infoDto.getTaxationsys().toString();
            String taxtype = infoDto.getTaxcatetory().toString();
            String taxareagroup = infoDto.getTaxareagroup().toString();
            String skssqq = ObjectUtils.isNotEmpty(infoDto.getSkssqq()) ? DateUtils.format(infoDto.getSkssqq()) : "";
            String skssqz = ObjectUtils.isNotEmpty(infoDto.getSkssqz()) ? DateUtils.format(infoDto.getSkssqz()) : "";
            // This key must be built exactly as in buildHistoryDraftRecordMap, for example
            // "100_2_3_4_<start>_<end>", with an empty string in place of a missing date, or no
            // history will ever match.
            String mapkey = org + "_" + taxsystem +  "_" + taxtype +  "_" + taxareagroup +  "_" + skssqq +  "_" + skssqz;
            // A matching draft supplies all four values, and each status passes through
            // getDraftStatus with its type name so subclasses can translate codes.
            if(historyDraftMap.containsKey(mapkey)){
                infoDto.setDraftstatus(this.getDraftStatus(historyDraftMap.get(mapkey).get("billstatus"), "billstatus"));
                infoDto.setDeclarestatus(this.getDraftStatus(historyDraftMap.get(mapkey).get("declarestatus"), "declarestatus"));
                infoDto.setPaystatus(this.getDraftStatus(historyDraftMap.get(mapkey).get("payrefundstatus"), "payrefundstatus"));
                infoDto.setDraftNo(historyDraftMap.get(mapkey).get("billno"));
                continue;
            }
            // Without a matching draft the row falls back to DRAFTSTATUS_WBZ, PAYSTATUS_WJK and
            // declare status "editing", and the draft number stays unset.
            infoDto.setDraftstatus(TaxableListDto.DRAFTSTATUS_WBZ);
            infoDto.setPaystatus(TaxableListDto.PAYSTATUS_WJK);
            infoDto.setDeclarestatus("editing");
        }
    }

    /**
     * 转换草稿的状态信息，默认原样返回，子类可按状态类型进行转换。
     * type 取值：billstatus 草稿状态，declarestatus 申报状态，payrefundstatus 缴款状态
     *
     * @param status 状态
     * @param type 状态类型
     * @return java.lang.String
     */
    public String getDraftStatus(String status, String type){
        // Identity by default; the type argument is one of "billstatus", "declarestatus" or
        // "payrefundstatus" as passed by dealWithTaxableDtoList.
        return status;
    }

    /**
     * 根据税务主体信息及期间信息创建返回值列表 listDtoList
     *
     * @param taxableInfoDtoList gtcp传入的涉税事项信息
     * @param draftCategories 获取涉税事项类型
     * @param declareDate 最新申报期间的值
     * @return java.util.List<kd.taxc.bdtaxr.common.taxdeclare.dto.TaxableListDto>
     */
    private List<TaxableListDto> createDetailedList(List<TaxableInfoDto> taxableInfoDtoList,
                                                    List<String> draftCategories, Date declareDate){
        List<TaxableListDto> listDtoList = new ArrayList<>(12);

        // Either list being empty returns before the tax category query, so no rows are produced.
        if(ObjectUtils.isEmpty(taxableInfoDtoList) || ObjectUtils.isEmpty(draftCategories)){
            return listDtoList;
        }

        // 获取页面上申报的时间信息
        Date month = DateUtils.getFirstDateOfMonth(declareDate);

        // 获取涉税事项类型对应的税种信息
        Map<String, String> taxTypeIdsMap = queryTaxTypeIdsByNumber(draftCategories);
        // When none of the requested categories maps to a known tax type there is nothing to
        // build.
        if(ObjectUtils.isEmpty(taxTypeIdsMap)){
            return listDtoList;
        }
        // The key set holds tax type ids as strings and is the list that decides below whether a
        // record gets rows.
        Set<String> taxTypeIdList = taxTypeIdsMap.keySet();

        for(TaxableInfoDto taxableInfoDto : taxableInfoDtoList){
            Long taxationsysId = taxableInfoDto.getTaxSystem();
            Long taxtypeId = taxableInfoDto.getTaxType();

            // 根据页面上勾选的涉税事项类型过滤传递进来的数据信息
            String taxtype = ObjectUtils.isNotEmpty(taxTypeIdsMap.get(taxtypeId.toString())) ? taxTypeIdsMap.get(taxtypeId.toString()) : "";
            // A category outside the two handled ones leaves taxtypeCode as an empty string.
            String taxtypeCode = DraftCateGory.HW_QYSDS.getCategory().equals(taxtype) ? "SDS" :
                    DraftCateGory.HW_ZZS.getCategory().equals(taxtype) ? "ZZS" : "";

            // 判断是否为美国的CIT
            taxtypeCode = UsaCitBussiness.checkIsUsaSds(taxationsysId.toString(), taxtypeId.toString()) ? "USA_CIT" : taxtypeCode;
            // The template type is derived after the US check, so a record for which
            // UsaCitBussiness.checkIsUsaSds returns true uses the "USA_CIT" code regardless of its
            // category.
            String templatetype = GtcpDraftBussiness.getTemplateTypeByTaxtype(taxtypeCode);

            // The template id follows the same category choice as taxtypeCode, and the US check
            // below overrides it the same way, so code and template id stay consistent.
            String templateId = DraftCateGory.HW_QYSDS.getCategory().equals(taxtype) ? "1657982743440669696" :
                    DraftCateGory.HW_ZZS.getCategory().equals(taxtype) ? "1657311429247904768" : "";
            // 美国的SDS信息处理方式
            templateId = UsaCitBussiness.checkIsUsaSds(taxationsysId.toString(), taxtypeId.toString()) ? "1686895520800370688" : templateId;

            // A record needs both a selected tax type id and a non-empty period list; records
            // without deadlines never had periodList set and are skipped here.
            if(this.checkIsSupprotCreateDetailedList(taxationsysId, taxtypeId, new ArrayList<>(taxTypeIdList)) &&
                    ObjectUtils.isNotEmpty(taxableInfoDto.getPeriodList())){

                // 按期间生成分笔的信息
                for(ImmutablePair<Date,Date> dateImmutablePair : taxableInfoDto.getPeriodList()){
                    // Each period pair becomes its own row, with the pair's left date as skssqq
                    // and its right date as skssqz.
                    TaxableListDto infoDto = new TaxableListDto();
                    infoDto.setOrg(taxableInfoDto.getOrgId());
                    // 获取起始日期
                    infoDto.setSkssqq(dateImmutablePair.left);
                    // 截止时间
                    infoDto.setSkssqz(dateImmutablePair.right);

                    infoDto.setTemplatetype(templatetype);
                    infoDto.setTaxcatetory(taxtypeId);
                    infoDto.setTemplateid(templateId);
                    infoDto.setTaxationsys(taxationsysId);
                    infoDto.setTaxareagroup(taxableInfoDto.getTaxareagroup());
                    // 涉税事项小类
                    infoDto.setDgcategory(taxTypeIdsMap.get(taxtypeId.toString()));
                    // This initial draft status is overwritten later by dealWithTaxableDtoList,
                    // either from history or with the same default.
                    infoDto.setDraftstatus(TaxableListDto.DRAFTSTATUS_WBZ);
                    infoDto.setMonth(month);
                    listDtoList.add(infoDto);
                }
            }
        }
        log.info("AbstractGtcpListQueryServiceImpl createDetailedList size : {}", listDtoList.size());
        return listDtoList;
    }


    /**
     * 根据涉税事项类型查询税种信息
     *
     * @param draftCategories 页面勾选的涉税事项类型集合
     * @return java.util.Map<java.lang.String,java.lang.String> 税种ID与涉税事项类型的对应关系
     */
    public Map<String, String> queryTaxTypeIdsByNumber(List<String> draftCategories) {

        Map<String, String> resultMap = new HashMap<>(12);

        List<String> taxtypeNumberList = new ArrayList<>(12);
        // The two constant lists hold tax category numbers for each category; only the lists of
        // requested categories are added to the query.
        List<String> sdsNumberList = GtcpConstant.SDS;
        if(draftCategories.contains(DraftCateGory.HW_QYSDS.getCategory()) && ObjectUtils.isNotEmpty(sdsNumberList)){
            taxtypeNumberList.addAll(sdsNumberList);
        }

        List<String> zzsNumberList = GtcpConstant.ZZS;
        if(draftCategories.contains(DraftCateGory.HW_ZZS.getCategory()) && ObjectUtils.isNotEmpty(zzsNumberList)){
            taxtypeNumberList.addAll(zzsNumberList);
        }

        // If neither category was requested the number list is empty, and the query is still made
        // with it.
        TaxResult<List<DynamicObject>> result = TaxCategoryDataServiceHelper.queryTaxCategoryByNums(taxtypeNumberList);
        if(ObjectUtils.isNotEmpty(result) && result.isSuccess() && ObjectUtils.isNotEmpty(result.getData())){
            List<DynamicObject> dynamicObjects = result.getData();
            dynamicObjects.stream().forEach(o -> {
                // Each returned category is tested against both lists; a number present in both
                // ends up mapped to the ZZS category because that put runs last.
                if(sdsNumberList.contains(o.getString("number"))){
                    resultMap.put(o.getString("id"), DraftCateGory.HW_QYSDS.getCategory());
                }
                if(zzsNumberList.contains(o.getString("number"))){
                    resultMap.put(o.getString("id"), DraftCateGory.HW_ZZS.getCategory());
                }
            });
        }
        return  resultMap;
    }


    /**
     * 获取历史申报草稿数据，以组织、税系、税种、地区组、期间维度作为键
     *
     * @param detailedList 涉税列表信息
     * @return java.util.Map<java.lang.String,java.util.Map<java.lang.String,java.lang.String>>
     */
    public Map<String, Map<String, String>> dealWithHistoryDraft(List<TaxableListDto> detailedList){

        // Collects the distinct orgs, tax types and template types of all rows, plus the earliest
        // period start and the latest period end, to fetch candidate drafts in one query.
        Map<String, Map<String, String>> resultMap = new HashMap<>(16);
        // 声明要查询的草稿数据所有组织的Id
        Set<Long> taxOrgIdList = new HashSet<>(16);
        // 声明要查询的草稿数据所有税种的Id
        Set<Long> taxTypeIdList = new HashSet<>(16);
        // 声明要查询的草稿数据所有模版类型
        Set<String> templateTypeList = new HashSet<>(16);
        // 起始日期
        Date minDate = null;
        // 截止日期
        Date maxDate = null;

        for(TaxableListDto infoDto : detailedList){
            taxOrgIdList.add(infoDto.getOrg());
            taxTypeIdList.add(infoDto.getTaxcatetory());
            templateTypeList.add(infoDto.getTemplatetype());
            // The first row seeds minDate because it is still empty; with starts on the first of
            // January and the first of April, minDate ends as the first of January, and maxDate
            // likewise keeps the latest end.
            minDate = !ObjectUtils.isEmpty(minDate) && infoDto.getSkssqq().getTime() >= minDate.getTime() ? minDate : infoDto.getSkssqq();
            maxDate = !ObjectUtils.isEmpty(maxDate) && infoDto.getSkssqz().getTime() <= maxDate.getTime() ? maxDate : infoDto.getSkssqz();
        }

        // The query runs only when both bounds were found; otherwise an empty map is returned and
        // all rows get default statuses.
        if(ObjectUtils.isNotEmpty(minDate) && ObjectUtils.isNotEmpty(maxDate)){
            // 获取满足条件的草稿表数据信息
            DynamicObject[] dynamicObjects = GtcpDraftBussiness.queryRangeDraftMainDataByOrgsAndTaxType(new ArrayList<>(taxOrgIdList), new ArrayList<>(taxTypeIdList),
                    new ArrayList<>(templateTypeList), this.getDraftpurpose(), minDate, maxDate);
            // Drafts that fall inside the range but match no row's exact key are kept in the map
            // and simply never read.
            resultMap.putAll(this.buildHistoryDraftRecordMap(dynamicObjects));
        }
        return resultMap;
    }




    /**
     * 信息验证，判断税种信息是否需要生成分笔信息
     *
     * @param taxationsysId 税系ID
     * @param taxtypeId 税种ID
     * @param draftCategories 可生成的税种ID集合
     * @return boolean
     */
    public boolean checkIsSupprotCreateDetailedList(Long taxationsysId, Long taxtypeId, List<String> draftCategories){

        // The list received here holds tax type ids as strings, the key set from
        // createDetailedList, despite the parameter name.
        if(ObjectUtils.isEmpty(draftCategories)){
            return false;
        }

        // The result depends only on whether the tax type id is in the list.
        if(draftCategories.contains(taxtypeId.toString())){
            return true;
        }
        return false;
    }


    /**
     * 生成 taxableDtoList 的期间信息
     *
     * @param taxableInfoDtoList gtcp传入的涉税事项信息
     * @param declareDate 申报日期
     * @return void
     */
    public void calculatePreTaxPeriod(List<TaxableInfoDto> taxableInfoDtoList, Date declareDate){
        // Without a declare date no periods are computed, so createDetailedList later finds no
        // periods and produces no rows.
        if(ObjectUtils.isEmpty(taxableInfoDtoList) || ObjectUtils.isEmpty(declareDate)){
            return;
        }

        for(TaxableInfoDto taxableInfoDto : taxableInfoDtoList){
            List<String> hwsdeadlineList = taxableInfoDto.getHwsdeadlineList();
            // Records without deadlines keep whatever periodList they had, which for records from
            // queryTaxcMainByOrgIds is none.
            if(ObjectUtils.isEmpty(hwsdeadlineList)){
                continue;
            }
            List<ImmutablePair<Date,Date>> immutablePairList = new ArrayList<>(12);
            for(String hwsdeadline : hwsdeadlineList){
                // Each hwsdeadline yields at most one period; for the default US record with
                // deadlines ["year"] there is at most one pair.
                ImmutablePair<Date,Date> dateDateImmutablePair = this.calculatePreTaxPeriodByHwsdeadlineList(hwsdeadline,
                        taxableInfoDto.getTaxcYearFistDate(), declareDate);
                // Empty results from the subclass are dropped, so a record can end with an empty
                // period list and produce no rows.
                if(ObjectUtils.isNotEmpty(dateDateImmutablePair)){
                    immutablePairList.add(dateDateImmutablePair);
                }
            }
            // The computed list replaces any earlier periodList on the record.
            taxableInfoDto.setPeriodList(immutablePairList);
        }
    }

    /**
     * 根据申报期限计算申报期间，由子类实现
     *
     * @param hwsdeadline 申报期限
     * @param taxcYearFistDate 组织的税务年度开始时间
     * @param declareDate 申报日期
     * @return org.apache.commons.lang3.tuple.ImmutablePair<java.util.Date,java.util.Date> 期间起止日期
     */
    public abstract ImmutablePair<Date, Date> calculatePreTaxPeriodByHwsdeadlineList(String hwsdeadline, Date taxcYearFistDate, Date declareDate);


    /**
     * 根据组织信息获取组织下税务主体的税务信息
     * @param orgList 组织ID列表
     * @return java.util.List<kd.taxc.gtcp.common.dto.TaxableInfoDto>
     */
    public List<TaxableInfoDto> queryTaxcMainByOrgIds(List<Long> orgList){
        // 空参数判断
        List<TaxableInfoDto> taxableInfoDtoList = new ArrayList<>(12);
        // An empty org list returns before the tax org query.
        if(ObjectUtils.isEmpty(orgList)){
            return taxableInfoDtoList;
        }
        // 获取组织下的税务主体信息
        Map<String, Map<String, Map<String, Map<String , List<String>>>>> taxcMainOrgMap =
                GtcpTaxOrgCommonBusiness.queryTaxcMainByOrgIds(orgList, null);
        // The map nests tax main id, then tax system id, then tax type id, then area group id,
        // then that group's hwsdeadline list.
        if(ObjectUtils.isNotEmpty(taxcMainOrgMap)){
            Set<Map.Entry<String, Map<String, Map<String, Map<String , List<String>>>>>> entrySet = taxcMainOrgMap.entrySet();
            // 循环不同的组织
            entrySet.stream().forEach(taxMain -> {
                // 判断组织是否为空
                String taxMainId = ObjectUtils.isNotEmpty(taxMain.getKey()) ? taxMain.getKey() : "0";
                // Blank keys at every level are replaced by "0" before Long.parseLong.
                if(ObjectUtils.isNotEmpty(taxMain.getValue())){
                    Set<Map.Entry<String, Map<String, Map<String , List<String>>>>> taxentrySet = taxMain.getValue().entrySet();
                    // 循环不同的税务体系
                    for(Map.Entry<String, Map<String, Map<String , List<String>>>> taxsystem : taxentrySet){
                        // 判断税务体系是否为空
                        String taxsystemId = ObjectUtils.isNotEmpty(taxsystem.getKey()) ? taxsystem.getKey() : "0";

                        // 循环不同的税种类型
                        if(ObjectUtils.isNotEmpty(taxsystem.getValue())){
                            Set<Map.Entry<String, Map<String , List<String>>>> taxtypeentry = taxsystem.getValue().entrySet();
                            for(Map.Entry<String, Map<String , List<String>>> taxtype : taxtypeentry){
                                // 判断税种是否为空
                                String taxtypeId = ObjectUtils.isNotEmpty(taxtype.getKey()) ? taxtype.getKey() : "0";

                                // 是否需要补充美国CIT的默认地区组数据
                                boolean isreadditionUsaCit = false;
                                // 该税种是否已生成地区组数据
                                boolean isCreated = false;
                                // isreadditionUsaCit records that a US SDS area group was
                                // rejected; isCreated records that some area group of this tax
                                // type produced a record.
                                if(ObjectUtils.isNotEmpty(taxtype.getValue())){
                                    Set<Map.Entry<String, List<String>>> taxareagroupEntrySet = taxtype.getValue().entrySet();
                                    // Each area group entry either becomes a record with its own
                                    // deadline list or, when rejected for a US SDS tax type, marks
                                    // that a default may be needed.
                                    for(Map.Entry<String, List<String>> entry : taxareagroupEntrySet){
                                        // 处理地区组信息
                                        String taxareagroupId = ObjectUtils.isNotEmpty(entry.getKey()) ? entry.getKey() : "0";

                                        // 判断是否需要创建taxableInfoDto
                                        if(this.checkTaxareagroupIsNeedCreateTaxableInfo(taxsystemId, taxtypeId, taxareagroupId)){
                                            TaxableInfoDto taxableInfoDto = new TaxableInfoDto();

                                            // 设置组织id
                                            taxableInfoDto.setOrgId(Long.parseLong(taxMainId));

                                            // 设置税系id
                                            taxableInfoDto.setTaxSystem(Long.parseLong(taxsystemId));

                                            // 设置税种id
                                            taxableInfoDto.setTaxType(Long.parseLong(taxtypeId));

                                            // 设置地区组id
                                            taxableInfoDto.setTaxareagroup(Long.parseLong(taxareagroupId));
                                            taxableInfoDto.setHwsdeadlineList(entry.getValue());

                                            taxableInfoDtoList.add(taxableInfoDto);
                                            isCreated = true;
                                            // The continue skips the US flag check, so an accepted
                                            // area group never sets isreadditionUsaCit.
                                            continue;
                                        }

                                        // 获取美国CIT的信息
                                        if(UsaCitBussiness.checkIsUsaSds(taxsystemId, taxtypeId)){
                                            isreadditionUsaCit = true;
                                        }
                                    }
                                }
                                // 美国SDS的地区组未生成信息时，默认设置一个地区组数据，以便后续业务的处理
                                if(isreadditionUsaCit && !isCreated && UsaCitBussiness.checkIsUsaSds(taxsystemId, taxtypeId)){
                                    // The default record is added only when some area group was
                                    // rejected and none was accepted; it uses
                                    // USA_TAX_AREA_GROUP_ID with the single deadline "year".
                                    TaxableInfoDto taxableInfoDto = new TaxableInfoDto();
                                    // 设置组织id
                                    taxableInfoDto.setOrgId(Long.parseLong(taxMainId));
                                    // 设置税系id
                                    taxableInfoDto.setTaxSystem(Long.parseLong(taxsystemId));
                                    // 设置税种id
                                    taxableInfoDto.setTaxType(Long.parseLong(taxtypeId));
                                    // 设置地区组id
                                    taxableInfoDto.setTaxareagroup(Long.parseLong(UsaCitBussiness.USA_TAX_AREA_GROUP_ID));
                                    List<String> list = new ArrayList<>(2);
                                    list.add("year");
                                    taxableInfoDto.setHwsdeadlineList(list);
                                    taxableInfoDtoList.add(taxableInfoDto);
                                }
                            }
                        }
                    }
                }
            });
        }
        return taxableInfoDtoList;
    }

    /**
     * 判断地区组是否需要创建涉税事项信息：美国税系下只有美国SDS对应的地区组需要创建
     *
     * @param taxsystemId 税系信息
     * @param taxtypeId 税种信息
     * @param taxareagroupId 地区组信息
     * @return boolean
     */
    protected boolean checkTaxareagroupIsNeedCreateTaxableInfo(String taxsystemId, String taxtypeId, String taxareagroupId){
        // Tax systems that are not the US one are always accepted; under the US system only
        // combinations passing checkIsUsaSds with the area group are accepted.
        if(UsaCitBussiness.checkIsUsaTaxSystem(taxsystemId) && !UsaCitBussiness.checkIsUsaSds(taxsystemId, taxtypeId, taxareagroupId)){
            return false;
        }
        return true;
    }

    /**
     * 获取申报草稿的申报目的信息，默认为nssb
     *
     * @return java.lang.String
     */
    public String getDraftpurpose(){
        // Subclasses can return another value; it is passed unchanged to the draft range query.
        return "nssb";
    }


    /**
     * 构造历史草稿数据信息
     *
     * @param dynamicObjects 草稿表查询出来的数据信息
     * @return java.util.Map<java.lang.String,java.util.Map<java.lang.String,java.lang.String>>
     */
    public Map<String, Map<String, String>> buildHistoryDraftRecordMap(DynamicObject[] dynamicObjects){
        // Each draft becomes one entry keyed like the rows in dealWithTaxableDtoList, holding the
        // bill number, bill status, declare status and pay status.
        Map<String, Map<String, String>> resultMap = new HashMap<>(16);

        if(ObjectUtils.isNotEmpty(dynamicObjects)){
            for(DynamicObject dynamicObject : dynamicObjects){
                String billno = ObjectUtils.isNotEmpty(dynamicObject.getString("billno")) ? dynamicObject.getString("billno") : "";
                // Reference ids are read as strings so they concatenate the same way as the Long
                // values turned into strings on the row side.
                String org = dynamicObject.getString("org.id");
                String taxsystem = dynamicObject.getString("taxsystem.id");
                String taxtype = dynamicObject.getString("taxtype.id");
                String taxareagroup = dynamicObject.getString("taxareagroup.id");
                String skssqq = ObjectUtils.isNotEmpty(dynamicObject.getDate("skssqq")) ? DateUtils.format(dynamicObject.getDate("skssqq")) : "";
                String skssqz = ObjectUtils.isNotEmpty(dynamicObject.getDate("skssqz")) ? DateUtils.format(dynamicObject.getDate("skssqz")) : "";
                // Two drafts with the same key overwrite each other, and the one read later wins.
                String mapkey = org + "_" + taxsystem +  "_" + taxtype +  "_" + taxareagroup +  "_" + skssqq +  "_" + skssqz;

                Map<String, String> infoMap = new HashMap<>(16);
                infoMap.put("billstatus",dynamicObject.getString("billstatus"));

                // 处理分录信息
                DynamicObjectCollection dynamicObjectCollection = dynamicObject.getDynamicObjectCollection("entryentity");
                // A draft with no entry rows keeps declare status "editing" and pay status
                // "unpaid".
                String declarestatus = "editing";
                String payrefundstatus = "unpaid";
                if(ObjectUtils.isNotEmpty(dynamicObjectCollection)){
                    // Only the first entry row is read; any declare status other than "editing"
                    // collapses to "declared".
                    declarestatus = !ObjectUtils.isEmpty(dynamicObjectCollection.get(0)) && !"editing".equals(dynamicObjectCollection.get(0).getString("declarestatus"))
                            ? "declared" : "editing";
                    // The pay status of that same first entry row comes from
                    // GtcpFetchDataBussiness.declareMapTaxablePaystatus.
                    payrefundstatus = GtcpFetchDataBussiness.declareMapTaxablePaystatus(dynamicObjectCollection.get(0));
                }
                infoMap.put("billno", billno);
                infoMap.put("declarestatus", declarestatus);
                infoMap.put("payrefundstatus", payrefundstatus);
                resultMap.put(mapkey, infoMap);
            }
        }
        return resultMap;
    }

}
