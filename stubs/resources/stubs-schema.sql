-- 苍穹平台与基础税务模块（bdtaxr）的表的简易替代（stand-in）：本服务读写的列
-- 申报草稿主表
create table if not exists t_tpo_declare_main_tsd (fid bigint primary key, fbillno varchar(100), forg bigint, ftaxsystem bigint,
    ftaxtype bigint, ftaxareagroup bigint, fskssqq date, fskssqz date, ftemplatetype varchar(50), fdraftpurpose varchar(20),
    fbillstatus varchar(10));
-- 申报草稿明细：fentryid 即主表 fid
create table if not exists t_tpo_declare_detail_tsd (fentryid bigint, fcellnumber varchar(200), fvalue varchar(100));
-- 地区组
create table if not exists t_bastax_taxareagroup (fid bigint primary key, fname varchar(100));
-- 税种
create table if not exists t_bd_taxcategory (fid bigint primary key, fnumber varchar(50), fname varchar(100));
