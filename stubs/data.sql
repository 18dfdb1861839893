-- STAND-IN: sample data that the larger ERP program would hold (business units, users' grants and
-- default BU, cards on record, blank card stock, the perso keys) and a few clone records.
-- Loaded after src/main/sql/schema.sql. The keys are encrypted with the key of perso.properties;
-- each card's aki is its KI encrypted under the transport key 3a7f1c9e5b2d8f406e1a9c3b5d7f2e48.
USE rps_clone;

INSERT INTO business_unit VALUES (1, 'BU-JKT', 'Jakarta'), (2, 'BU-SBY', 'Surabaya'), (3, 'BU-MDN', 'Medan');

-- user 101 holds responsibility 10 (every function) with default BU 1; user 102 holds
-- responsibility 20 (EDIT only) and has no default BU
INSERT INTO fnd_user_default_bu VALUES (101, 1);
INSERT INTO fnd_user_responsibility VALUES (101, 10), (102, 20);
INSERT INTO fnd_responsibility_function VALUES
    (10, '/rps_clone/list_perso_defective_card.zul', 'INSERT'),
    (10, '/rps_clone/list_perso_defective_card.zul', 'EDIT'),
    (10, '/rps_clone/list_perso_defective_card.zul', 'CANCEL'),
    (10, '/rps_clone/list_perso_defective_card.zul', 'PRINT'),
    (10, '/rps_clone/list_perso_defective_card.zul', 'PERSO'),
    (20, '/rps_clone/list_perso_defective_card.zul', 'EDIT');

-- transport key and OP key (the OP of 3GPP TS 35.207 test set 1), encrypted
INSERT INTO rps_perso_key VALUES (1,
    '/kzJsCrynpQUmw/86yEPubT50NKTGBs7t7GwLYWC216uDPLnr3EAw8Ka5oiCfQgT8WnG2OE9wiEyr0O7axr8QA==',
    '6MtbzfQqe0QGgub8ydsE9TOpwE2VataZD4aBLMeB95sw3HIzcgmzo7I/1i65nmPqNgdIWM7z8UflzrDQYaMx5Q==',
    'SMPP-RPS', 'AUTH-RPS-01', 'http://localhost/perso');

-- clear KIs: ...11 11223344556677889900aabbccddeeff, ...22 465b5ce8b199b49faa5f0a2ee238a6bc (the K of
-- 3GPP TS 35.207 test set 1), ...33 0396eb317b6d1c36f19c1c84cd6ffd16, ...44 fec86ba6eb707ed08905757b1bb44b8f,
-- ...55 9e3a1b5c7d2f4e6a8b0c1d2e3f405162, ...66 a1b2c3d4e5f60718293a4b5c6d7e8f90
INSERT INTO rps_card VALUES
    ('8962100000000000011', 1, '6281100000011', '510100000000011', '89621000000000000110',
     'F35D617957B32136EC1BBFBA55055513', '1111', '2111', '11111111', '21111111', '5011', 'SIM App', 'PersoSim.dll', '1.0', 'SIM-64K', '1'),
    ('8962100000000000022', 1, '6281100000022', '510100000000022', '89621000000000000220',
     '9C383C089620FE89916F435547382F1B', '1222', '2222', '12222222', '22222222', '5022', 'USIM App', 'PersoUsim.dll', '2.1', 'USIM-128K', '2'),
    ('8962100000000000033', 1, '6281100000033', '510100000000033', '89621000000000000330',
     'EE448BD0E93241189BB6582195B9186A', '1333', '2333', '13333333', '23333333', '5033', 'SIM App', 'PersoSim.dll', '1.0', 'SIM-64K', '1'),
    ('8962100000000000044', 2, '6281100000044', '510100000000044', '89621000000000000440',
     '3C772EE43BD8782B5C31E4CD9F413EDF', '1444', '2444', '14444444', '24444444', '5044', 'SIM App', 'PersoSim.dll', '1.0', 'SIM-64K', '1'),
    ('8962100000000000055', 1, '6281100000055', '510100000000055', '89621000000000000550',
     '225D92972055D876756AB2C346A17626', '1555', '2555', '15555555', '25555555', '5055', 'USIM App', 'PersoUsim.dll', '2.1', 'USIM-128K', '2'),
    ('8962100000000000066', 1, '6281100000066', '510100000000066', '89621000000000000660',
     'E730601540600D9CF55F88C30E0173B5', '1666', '2666', '16666666', '26666666', '5066', 'SIM App', 'PersoSim.dll', '1.0', 'SIM-64K', '1');

INSERT INTO rps_blank_card VALUES
    ('8962109900000000001', 'USIM App', 'PersoUsim.dll', '2.1', 'USIM-128K', '2'),
    ('8962109900000000002', 'SIM App', 'PersoSim.dll', '1.0', 'SIM-64K', '1'),
    ('8962109900000000003', 'USIM App', 'PersoUsim.dll', '2.1', 'USIM-128K', '2'),
    ('8962109900000000004', 'SIM App', 'PersoSim.dll', '1.0', 'SIM-64K', '1'),
    ('8962109900000000005', 'SIM App', 'PersoSim.dll', '1.0', 'SIM-64K', '1'),
    ('8962109900000000006', 'SIM App', 'PersoSim.dll', '1.0', 'SIM-64K', '1'),
    ('8962109900000000007', 'USIM App', 'PersoUsim.dll', '2.1', 'USIM-128K', '2'),
    ('8962109900000000008', 'SIM App', 'PersoSim.dll', '1.0', 'SIM-64K', '1'),
    ('8962109900000000009', 'SIM App', 'PersoSim.dll', '1.0', 'SIM-64K', '1'),
    ('8962109900000000010', 'USIM App', 'PersoUsim.dll', '2.1', 'USIM-128K', '2');

-- clone records of today: 1 was personalised (status 2, set by the perso device's program), 2 to 5 are Draft
INSERT INTO tcrps105tc (perso_id, perso_number, perso_date, created_period, bu_id, sn_old, sn_new, msisdn, imsi,
        iccid, aki, pin1, pin2, puk1, puk2, item_dtl_id, appl_name, dll_name, version, profile, sim_type,
        status, status_date, created_by, creation_date)
SELECT r.id, CONCAT('CLN', DATE_FORMAT(CURDATE(), '%Y%m'), LPAD(r.id, 6, '0')), CURDATE(),
       DATE_FORMAT(CURDATE(), '%Y%m'), c.bu_id, c.serial_no, k.serial_no, c.msisdn, c.imsi, c.iccid, c.aki,
       c.pin1, c.pin2, c.puk1, c.puk2, c.item_dtl_id, k.appl_name, k.dll_name, k.version, k.profile, k.sim_type,
       r.status, NOW(), 101, NOW()
  FROM (SELECT 1 id, '8962100000000000022' sn_old, '8962109900000000001' sn_new, '2' status
        UNION ALL SELECT 2, '8962100000000000011', '8962109900000000002', '1'
        UNION ALL SELECT 3, '8962100000000000022', '8962109900000000003', '1'
        UNION ALL SELECT 4, '8962100000000000033', '8962109900000000004', '1'
        UNION ALL SELECT 5, '8962100000000000066', '8962109900000000005', '1') r
  JOIN rps_card c ON c.serial_no = r.sn_old
  JOIN rps_blank_card k ON k.serial_no = r.sn_new;
