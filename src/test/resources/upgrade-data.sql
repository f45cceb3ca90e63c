-- Example data for the upgrade services: declare drafts with their report cells, and tax pay/refund bills.
insert into t_tpo_declare_main_tsd (fid, fbillno, forg, ftaxsystem, ftaxtype, ftaxareagroup, fskssqq, fskssqz, ftemplatetype, fdraftpurpose, fbillstatus) values
    (9001, 'CIT-9001', 100, 1, 11, 21, '2026-10-01', '2026-12-31', 'Overseas_CIT', 'nssb', 'A'),
    (9002, 'USA-9002', 200, 1616686278185582600, 1616686278185582601, 1616686278185582592, '2026-01-01', '2026-12-31', 'USA_CIT', 'nssb', 'A'),
    (9003, 'VAT-9003', 100, 1, 12, 21, '2026-11-01', '2026-11-30', 'Overseas_VAT', 'nssb', 'A'),
    (9004, 'CIT-9004', 100, 1, 11, 21, '2026-07-01', '2026-09-30', 'Overseas_CIT', 'nssb', 'A'),
    (9005, 'CIT-9005', 100, 1, 11, 21, '2026-11-01', '2026-11-30', 'Overseas_CIT', 'sjjt', 'A'),
    (9006, 'CN-9006', 100, 1, 12, 21, '2026-11-01', '2026-11-30', 'CN_VAT', 'nssb', 'A');
insert into t_tpo_declare_detail_tsd (fentryid, fcellnumber, fvalue) values
    (9001, 'hw_cit#bqybtse', '1200.50'), (9001, 'hw_cit#other', '5'),
    (9002, 'usa_cit#federal#bqybtse', '100'), (9002, 'usa_cit#state#bqybtse', '0'),
    (9003, 'hw_vat#bqybtse', '0'), (9004, 'hw_cit#bqybtse', '7'),
    (9005, 'hw_cit#bqybtse', '9'), (9006, 'hw_vat#bqybtse', '3');
insert into t_gtcp_declare_payrefund (fentryid, fid, fseq, fdeclarestatus, fpayrefundstatus, fbqybtse) values
    (1, 9004, 1, 'declared', 'paid', 7);
insert into t_gtcp_taxpay_refund_bill (fid, forg, ftaxsystem, ftaxtype, ftaxareagroup, fskssqq, fskssqz, fpaymentenddate, fdraftid) values
    (8001, 100, 1, 12, 21, '2026-11-01', '2026-11-30', null, 9003),
    (8002, 100, 1, 11, 21, '2026-10-01', '2026-12-31', null, 9001);
