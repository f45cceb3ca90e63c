-- Example data: tax categories, area groups, registrations, tax year, tax calendar and provision plan.
insert into t_bd_taxcategory (fid, fnumber, fname) values (11, 'hw_cit', 'Overseas CIT'), (12, 'hw_vat', 'Overseas VAT'),
    (1616686278185582601, 'usa_cit', 'USA CIT');
insert into t_bastax_taxareagroup (fid, fname) values (21, 'Hong Kong'), (1616686278185582592, 'United States'),
    (1616686278185582610, 'California'), (1681071243350195200, 'Texas');
-- org 100: CIT quarterly, VAT monthly on tax system 1; org 200: US CIT in California and Texas
insert into t_gtcp_taxmain (fid, forg, ftaxsystem, ftaxtype, ftaxareagroup, fhwsdeadline) values
    (1, 100, 1, 11, 21, 'quarter'), (2, 100, 1, 12, 21, 'month'),
    (3, 200, 1616686278185582600, 1616686278185582601, 1616686278185582610, 'year'),
    (4, 200, 1616686278185582600, 1616686278185582601, 1681071243350195200, 'year');
insert into t_gtcp_taxperiod (fid, forg, ftaxsystem, ftaxtype, fstartdate) values (1, 100, 1, 11, '2026-04-01');
insert into t_gtcp_taxcalendar (fid, ftaxationsys, ftaxcategory, ftaxareagroup, fskssqq, fskssqz, fsbjzrq, fjkjzrq) values
    (1, 1, 12, 21, '2026-11-01', '2026-11-30', '2026-12-15', '2026-12-20');
insert into t_gtcp_provision_plan (fid, forg, ftaxsystem, ftaxtype, ftaxareagroup, fskssqq, fskssqz, fcycle) values
    (1, 100, 1, 11, 21, '2026-01-01', null, 'month');
