-- The perso cloning database on MariaDB: tables and the stored procedures that the module calls.
-- Loaded whole (one multi-statement batch) by the build before the tests and the start; it drops
-- and recreates the database, and stubs/data.sql then adds the data the larger program holds.
DROP DATABASE IF EXISTS rps_clone;
CREATE DATABASE rps_clone CHARACTER SET utf8mb4;
USE rps_clone;

CREATE TABLE business_unit (
    bu_id          BIGINT PRIMARY KEY,
    bu_code        VARCHAR(20) NOT NULL UNIQUE,
    bu_description VARCHAR(100) NOT NULL
);

-- the BU set as a user's default
CREATE TABLE fnd_user_default_bu (
    user_id BIGINT PRIMARY KEY,
    bu_id   BIGINT NOT NULL REFERENCES business_unit (bu_id)
);

-- the responsibilities a user holds, and the functions of a screen file each responsibility grants
CREATE TABLE fnd_user_responsibility (
    user_id           BIGINT NOT NULL,
    responsibility_id BIGINT NOT NULL,
    PRIMARY KEY (user_id, responsibility_id)
);

CREATE TABLE fnd_responsibility_function (
    responsibility_id BIGINT NOT NULL,
    file_name         VARCHAR(200) NOT NULL,
    function_name     VARCHAR(30) NOT NULL,
    PRIMARY KEY (responsibility_id, file_name, function_name)
);

CREATE TABLE rps_clone_status (
    status      VARCHAR(2) PRIMARY KEY,
    status_name VARCHAR(30) NOT NULL
);

CREATE TABLE rps_sim_type (
    sim_type      VARCHAR(2) PRIMARY KEY,
    sim_type_name VARCHAR(30) NOT NULL
);

INSERT INTO rps_clone_status VALUES ('1', 'Draft'), ('2', 'Success'), ('4', 'Cancel');
INSERT INTO rps_sim_type VALUES ('1', 'SIM'), ('2', 'USIM');

-- personalised cards on record; aki is the card's KI encrypted under the transport key (hex)
CREATE TABLE rps_card (
    serial_no   VARCHAR(30) PRIMARY KEY,
    bu_id       BIGINT NOT NULL REFERENCES business_unit (bu_id),
    msisdn      VARCHAR(20) NOT NULL,
    imsi        VARCHAR(20) NOT NULL,
    iccid       VARCHAR(22) NOT NULL,
    aki         VARCHAR(64) NOT NULL,
    pin1        VARCHAR(8),
    pin2        VARCHAR(8),
    puk1        VARCHAR(8),
    puk2        VARCHAR(8),
    item_dtl_id VARCHAR(20),
    appl_name   VARCHAR(50),
    dll_name    VARCHAR(50),
    version     VARCHAR(20),
    profile     VARCHAR(50),
    sim_type    VARCHAR(2) REFERENCES rps_sim_type (sim_type)
);

-- blank cards in stock and the profile each is made for
CREATE TABLE rps_blank_card (
    serial_no VARCHAR(30) PRIMARY KEY,
    appl_name VARCHAR(50),
    dll_name  VARCHAR(50),
    version   VARCHAR(20),
    profile   VARCHAR(50),
    sim_type  VARCHAR(2) REFERENCES rps_sim_type (sim_type)
);

-- the perso keys of a BU; transport_key and op_key are stored encrypted
CREATE TABLE rps_perso_key (
    bu_id         BIGINT PRIMARY KEY REFERENCES business_unit (bu_id),
    transport_key VARCHAR(200) NOT NULL,
    op_key        VARCHAR(200) NOT NULL,
    smpp          VARCHAR(100),
    auth_key      VARCHAR(100),
    url           VARCHAR(200)
);

-- the perso cloning records
CREATE TABLE tcrps105tc (
    perso_id       BIGINT AUTO_INCREMENT PRIMARY KEY,
    perso_number   VARCHAR(20),
    perso_date     DATE NOT NULL,
    created_period VARCHAR(6),
    bu_id          BIGINT NOT NULL REFERENCES business_unit (bu_id),
    sn_old         VARCHAR(30) NOT NULL,
    sn_new         VARCHAR(30) NOT NULL,
    msisdn         VARCHAR(20),
    imsi           VARCHAR(20),
    iccid          VARCHAR(22),
    aki            VARCHAR(64),
    pin1           VARCHAR(8),
    pin2           VARCHAR(8),
    puk1           VARCHAR(8),
    puk2           VARCHAR(8),
    item_dtl_id    VARCHAR(20),
    appl_name      VARCHAR(50),
    dll_name       VARCHAR(50),
    version        VARCHAR(20),
    profile        VARCHAR(50),
    sim_type       VARCHAR(2),
    status         VARCHAR(2) NOT NULL REFERENCES rps_clone_status (status),
    status_date    DATETIME,
    created_by     BIGINT,
    creation_date  DATETIME,
    updated_by     BIGINT,
    update_date    DATETIME
);

-- allowed (0) when the user holds the responsibility and it grants the function of that file
CREATE PROCEDURE FND_GetFunction(IN p_user_id VARCHAR(20), IN p_responsibility_id VARCHAR(20),
        IN p_file_name VARCHAR(200), IN p_function_name VARCHAR(30),
        OUT p_out_error INT, OUT p_out_messages VARCHAR(300))
BEGIN
    IF EXISTS (SELECT 1 FROM fnd_user_responsibility ur
               JOIN fnd_responsibility_function rf ON rf.responsibility_id = ur.responsibility_id
               WHERE ur.user_id = p_user_id AND ur.responsibility_id = p_responsibility_id
                 AND rf.file_name = p_file_name AND rf.function_name = p_function_name) THEN
        SET p_out_error = 0, p_out_messages = NULL;
    ELSE
        SET p_out_error = 1,
            p_out_messages = CONCAT('Anda tidak punya akses ', p_function_name, ' untuk menu ini.');
    END IF;
END;

CREATE PROCEDURE FND_GetDefaultBusinessUnit(IN p_user_id VARCHAR(20), IN p_responsibility_id VARCHAR(20),
        OUT p_bu_id BIGINT, OUT p_bu_code VARCHAR(20), OUT p_bu_description VARCHAR(100), OUT p_out_error INT)
BEGIN
    DECLARE CONTINUE HANDLER FOR NOT FOUND SET p_out_error = 1;
    SET p_out_error = 0;
    SELECT b.bu_id, b.bu_code, b.bu_description INTO p_bu_id, p_bu_code, p_bu_description
      FROM fnd_user_default_bu d JOIN business_unit b ON b.bu_id = d.bu_id
     WHERE d.user_id = p_user_id;
END;

-- the old card on record (in the BU given, where one is)
CREATE PROCEDURE RPS_Clone_whenValodateSN(IN p_sn_old VARCHAR(30), IN p_user_id VARCHAR(20), IN p_bu_code VARCHAR(20),
        OUT p_msisdn VARCHAR(20), OUT p_imsi VARCHAR(20), OUT p_iccid VARCHAR(22), OUT p_aki VARCHAR(64),
        OUT p_pin1 VARCHAR(8), OUT p_pin2 VARCHAR(8), OUT p_puk1 VARCHAR(8), OUT p_puk2 VARCHAR(8),
        OUT p_item_dtl_id VARCHAR(20), OUT p_dll_name VARCHAR(50), OUT p_version VARCHAR(20),
        OUT p_profile VARCHAR(50), OUT p_appl_name VARCHAR(50), OUT p_sim_type VARCHAR(2),
        OUT p_sim_type_name VARCHAR(30), OUT p_out_error INT, OUT p_out_message VARCHAR(300))
BEGIN
    DECLARE CONTINUE HANDLER FOR NOT FOUND
        SET p_out_error = 1, p_out_message = CONCAT('Serial number lama ', p_sn_old, ' tidak ditemukan.');
    SET p_out_error = 0, p_out_message = NULL;
    SELECT c.msisdn, c.imsi, c.iccid, c.aki, c.pin1, c.pin2, c.puk1, c.puk2, c.item_dtl_id,
           c.dll_name, c.version, c.profile, c.appl_name, c.sim_type, s.sim_type_name
      INTO p_msisdn, p_imsi, p_iccid, p_aki, p_pin1, p_pin2, p_puk1, p_puk2, p_item_dtl_id,
           p_dll_name, p_version, p_profile, p_appl_name, p_sim_type, p_sim_type_name
      FROM rps_card c
      JOIN business_unit b ON b.bu_id = c.bu_id
      LEFT JOIN rps_sim_type s ON s.sim_type = c.sim_type
     WHERE c.serial_no = p_sn_old AND (IFNULL(p_bu_code, '') = '' OR b.bu_code = p_bu_code);
END;

-- the MSISDN of that old card
CREATE PROCEDURE RPS_Clone_WhenValidateMsisdn(IN p_msisdn VARCHAR(20), IN p_sn_old VARCHAR(30),
        IN p_user_id VARCHAR(20), IN p_bu_code VARCHAR(20),
        OUT p_imsi VARCHAR(20), OUT p_iccid VARCHAR(22), OUT p_aki VARCHAR(64),
        OUT p_pin1 VARCHAR(8), OUT p_pin2 VARCHAR(8), OUT p_puk1 VARCHAR(8), OUT p_puk2 VARCHAR(8),
        OUT p_item_dtl_id VARCHAR(20), OUT p_out_error INT, OUT p_out_message VARCHAR(300))
BEGIN
    DECLARE CONTINUE HANDLER FOR NOT FOUND
        SET p_out_error = 1,
            p_out_message = CONCAT('MSISDN ', p_msisdn, ' bukan milik serial number lama ', p_sn_old, '.');
    SET p_out_error = 0, p_out_message = NULL;
    SELECT c.imsi, c.iccid, c.aki, c.pin1, c.pin2, c.puk1, c.puk2, c.item_dtl_id
      INTO p_imsi, p_iccid, p_aki, p_pin1, p_pin2, p_puk1, p_puk2, p_item_dtl_id
      FROM rps_card c
      JOIN business_unit b ON b.bu_id = c.bu_id
     WHERE c.serial_no = p_sn_old AND c.msisdn = p_msisdn
       AND (IFNULL(p_bu_code, '') = '' OR b.bu_code = p_bu_code);
END;

-- a blank card in stock, not used by a record that is not cancelled, and not the old card
CREATE PROCEDURE RPS_Clone_WhenValidateNewSN(IN p_sn_new VARCHAR(30), IN p_sn_old VARCHAR(30),
        OUT p_dll_name VARCHAR(50), OUT p_version VARCHAR(20), OUT p_profile VARCHAR(50),
        OUT p_appl_name VARCHAR(50), OUT p_sim_type VARCHAR(2), OUT p_sim_type_name VARCHAR(30),
        OUT p_out_error INT, OUT p_out_message VARCHAR(300))
BEGIN
    DECLARE CONTINUE HANDLER FOR NOT FOUND
        SET p_out_error = 1,
            p_out_message = CONCAT('Serial number baru ', p_sn_new, ' tidak ada di stok blank card.');
    SET p_out_error = 0, p_out_message = NULL;
    IF p_sn_new = p_sn_old THEN
        SET p_out_error = 1, p_out_message = 'Serial number baru tidak boleh sama dengan serial number lama.';
    ELSEIF EXISTS (SELECT 1 FROM tcrps105tc WHERE sn_new = p_sn_new AND status <> '4') THEN
        SET p_out_error = 1, p_out_message = CONCAT('Serial number baru ', p_sn_new, ' sudah dipakai.');
    ELSE
        SELECT k.dll_name, k.version, k.profile, k.appl_name, k.sim_type, s.sim_type_name
          INTO p_dll_name, p_version, p_profile, p_appl_name, p_sim_type, p_sim_type_name
          FROM rps_blank_card k LEFT JOIN rps_sim_type s ON s.sim_type = k.sim_type
         WHERE k.serial_no = p_sn_new;
    END IF;
END;

-- a new Draft record with a new perso id and number, dated today
CREATE PROCEDURE RPS_Clone_onInsert(IN p_aki VARCHAR(64), IN p_appl_name VARCHAR(50), IN p_bu_id VARCHAR(20),
        IN p_dll_name VARCHAR(50), IN p_iccid VARCHAR(22), IN p_imsi VARCHAR(20), IN p_msisdn VARCHAR(20),
        IN p_pin1 VARCHAR(8), IN p_pin2 VARCHAR(8), IN p_puk1 VARCHAR(8), IN p_puk2 VARCHAR(8),
        IN p_profile VARCHAR(50), IN p_sn_old VARCHAR(30), IN p_sn_new VARCHAR(30), IN p_version VARCHAR(20),
        IN p_item_dtl_id VARCHAR(20), INOUT p_created_by VARCHAR(20), IN p_sim_type VARCHAR(2),
        IN p_user_id VARCHAR(20), IN p_responsibility_id VARCHAR(20),
        OUT p_perso_id BIGINT, OUT p_perso_number VARCHAR(20), OUT p_perso_date DATE,
        OUT p_out_error INT, OUT p_out_message VARCHAR(300))
BEGIN
    DECLARE EXIT HANDLER FOR SQLEXCEPTION
    BEGIN
        GET DIAGNOSTICS CONDITION 1 p_out_message = MESSAGE_TEXT;
        SET p_out_error = 1, p_out_message = CONCAT('Data gagal disimpan: ', p_out_message);
    END;
    INSERT INTO tcrps105tc (perso_date, created_period, bu_id, sn_old, sn_new, msisdn, imsi, iccid, aki,
            pin1, pin2, puk1, puk2, item_dtl_id, appl_name, dll_name, version, profile, sim_type,
            status, status_date, created_by, creation_date)
    VALUES (CURDATE(), DATE_FORMAT(CURDATE(), '%Y%m'), p_bu_id, p_sn_old, p_sn_new, p_msisdn, p_imsi, p_iccid,
            p_aki, p_pin1, p_pin2, p_puk1, p_puk2, p_item_dtl_id, p_appl_name, p_dll_name, p_version,
            p_profile, p_sim_type, '1', NOW(), p_created_by, NOW());
    SET p_perso_id = LAST_INSERT_ID();
    SET p_perso_number = CONCAT('CLN', DATE_FORMAT(CURDATE(), '%Y%m'), LPAD(p_perso_id, 6, '0'));
    UPDATE tcrps105tc SET perso_number = p_perso_number WHERE perso_id = p_perso_id;
    SET p_perso_date = CURDATE(), p_out_error = 0,
        p_out_message = CONCAT('Data berhasil disimpan dengan nomor ', p_perso_number, '.');
END;

-- saves the changed values of a record; the item detail id stays when none is given
CREATE PROCEDURE RPS_Clone_onUpdate(IN p_perso_id VARCHAR(20), IN p_aki VARCHAR(64), IN p_bu_id VARCHAR(20),
        IN p_dll_name VARCHAR(50), IN p_iccid VARCHAR(22), IN p_imsi VARCHAR(20), IN p_msisdn VARCHAR(20),
        IN p_sn_new VARCHAR(30), IN p_sn_old VARCHAR(30), IN p_pin1 VARCHAR(8), IN p_pin2 VARCHAR(8),
        IN p_puk1 VARCHAR(8), IN p_puk2 VARCHAR(8), IN p_sim_type VARCHAR(2), IN p_updated_by VARCHAR(20),
        IN p_version VARCHAR(20), IN p_item_dtl_id VARCHAR(20),
        OUT p_out_error INT, OUT p_out_message VARCHAR(300))
BEGIN
    IF NOT EXISTS (SELECT 1 FROM tcrps105tc WHERE perso_id = p_perso_id) THEN
        SET p_out_error = 1, p_out_message = CONCAT('Data dengan ID ', IFNULL(p_perso_id, ''), ' tidak ditemukan.');
    ELSE
        UPDATE tcrps105tc
           SET aki = p_aki, bu_id = p_bu_id, dll_name = p_dll_name, iccid = p_iccid, imsi = p_imsi,
               msisdn = p_msisdn, sn_new = p_sn_new, sn_old = p_sn_old, pin1 = p_pin1, pin2 = p_pin2,
               puk1 = p_puk1, puk2 = p_puk2, sim_type = p_sim_type, version = p_version,
               item_dtl_id = IFNULL(NULLIF(p_item_dtl_id, ''), item_dtl_id),
               updated_by = p_updated_by, update_date = NOW()
         WHERE perso_id = p_perso_id;
        SET p_out_error = 0, p_out_message = 'Data berhasil diupdate.';
    END IF;
END;

-- status 4 Cancel
CREATE PROCEDURE RPS_Clone_doCancel(IN p_perso_id VARCHAR(20), IN p_user_id VARCHAR(20),
        OUT p_status VARCHAR(2), OUT p_status_name VARCHAR(30), OUT p_out_error INT, OUT p_out_message VARCHAR(300))
BEGIN
    DECLARE v_status VARCHAR(2) DEFAULT (SELECT status FROM tcrps105tc WHERE perso_id = p_perso_id);
    IF v_status IS NULL THEN
        SET p_out_error = 1, p_out_message = CONCAT('Data dengan ID ', IFNULL(p_perso_id, ''), ' tidak ditemukan.');
    ELSEIF v_status = '4' THEN
        SET p_out_error = 1, p_out_message = 'Data ini sudah di cancel.';
    ELSE
        UPDATE tcrps105tc SET status = '4', status_date = NOW(), updated_by = p_user_id, update_date = NOW()
         WHERE perso_id = p_perso_id;
        SELECT status, status_name INTO p_status, p_status_name FROM rps_clone_status WHERE status = '4';
        SET p_out_error = 0, p_out_message = 'Data berhasil di cancel.';
    END IF;
END;

-- the keys of the record's BU with the record's DLL, version and profile
CREATE PROCEDURE RPS_Clone_GetFndKey(IN p_perso_id BIGINT, IN p_user_id BIGINT,
        OUT p_transport_key VARCHAR(200), OUT p_op_key VARCHAR(200), OUT p_smpp VARCHAR(100),
        OUT p_auth_key VARCHAR(100), OUT p_dll_name VARCHAR(50), OUT p_version VARCHAR(20),
        OUT p_profile VARCHAR(50), OUT p_url VARCHAR(200), OUT p_out_error INT, OUT p_out_messages VARCHAR(300))
BEGIN
    DECLARE CONTINUE HANDLER FOR NOT FOUND
        SET p_out_error = 1,
            p_out_messages = CONCAT('Data atau key perso untuk ID ', IFNULL(p_perso_id, ''), ' tidak ditemukan.');
    SET p_out_error = 0, p_out_messages = NULL;
    SELECT k.transport_key, k.op_key, k.smpp, k.auth_key, t.dll_name, t.version, t.profile, k.url
      INTO p_transport_key, p_op_key, p_smpp, p_auth_key, p_dll_name, p_version, p_profile, p_url
      FROM tcrps105tc t JOIN rps_perso_key k ON k.bu_id = t.bu_id
     WHERE t.perso_id = p_perso_id;
END;
