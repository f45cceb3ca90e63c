-- 海外税务（gtcp）的表
-- 申报草稿的申报、缴退状态分录：fid 即申报草稿主表 id
create table if not exists t_gtcp_declare_payrefund (fentryid bigint primary key, fid bigint, fseq int, fdeclarestatus varchar(20),
    fdeclaredate date, fpayrefundstatus varchar(20), fpayrefunddate date, fbqybtse decimal(23, 2));
-- 税金缴退单
create table if not exists t_gtcp_taxpay_refund_bill (fid bigint primary key, forg bigint, ftaxsystem bigint, ftaxtype bigint,
    ftaxareagroup bigint, fskssqq date, fskssqz date, fpaymentenddate date, fdraftid bigint, fdraftnumber varchar(100));
-- 美国企业所得税底稿的页签
create table if not exists t_gtcp_draft_tab (fid bigint primary key, ftab varchar(100), fdraftid bigint, ftaxareagroup bigint);
-- 税务登记：组织在税系、税种、地区组下的每个申报期限（month、quarter、year）一行
create table if not exists t_gtcp_taxmain (fid bigint primary key, forg bigint, ftaxsystem bigint, ftaxtype bigint,
    ftaxareagroup bigint, fhwsdeadline varchar(20));
-- 税务年度：组织在税系、税种下税务年度的第一天
create table if not exists t_gtcp_taxperiod (fid bigint primary key, forg bigint, ftaxsystem bigint, ftaxtype bigint, fstartdate date);
-- 税务日历：所属期的申报截止日期、缴款截止日期
create table if not exists t_gtcp_taxcalendar (fid bigint primary key, ftaxationsys bigint, ftaxcategory bigint, ftaxareagroup bigint,
    fskssqq date, fskssqz date, fsbjzrq date, fjkjzrq date);
-- 计提方案：共享同一方案的每个组织一行，fskssqz 为空表示未结束
create table if not exists t_gtcp_provision_plan (fid bigint primary key, forg bigint, ftaxsystem bigint, ftaxtype bigint,
    ftaxareagroup bigint, fskssqq date, fskssqz date, fcycle varchar(20));
