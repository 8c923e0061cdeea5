-- gyt 的 MariaDB 表结构, 列即 persist 包中 P* 类的公有字段
CREATE DATABASE IF NOT EXISTS gyt DEFAULT CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS wx_base DEFAULT CHARACTER SET utf8mb4;

USE gyt;

CREATE TABLE IF NOT EXISTS member (
	member_id	VARCHAR(36) NOT NULL PRIMARY KEY,
	name		VARCHAR(50),
	contact		VARCHAR(30),
	tel			VARCHAR(13),
	email		VARCHAR(50),
	org_name	VARCHAR(50),
	since_time	INT,
	reg_no		VARCHAR(30),
	org_no		VARCHAR(30),
	corporate	VARCHAR(10),
	domain		VARCHAR(64),
	business	VARCHAR(100),
	addr		VARCHAR(100),
	reg_time	INT,
	status		INT,
	account		VARCHAR(20),
	pic_path	VARCHAR(50),
	unit_code	VARCHAR(15)
);

CREATE TABLE IF NOT EXISTS member_ext (
	member_ext_id	VARCHAR(36) NOT NULL PRIMARY KEY,
	org_desc		TEXT,
	app_desc		TEXT
);

CREATE TABLE IF NOT EXISTS member_app (
	member_app_id	VARCHAR(36) NOT NULL PRIMARY KEY,
	member_id		VARCHAR(36),
	code			VARCHAR(2000)
);

CREATE TABLE IF NOT EXISTS topic (
	topic_id	VARCHAR(36) NOT NULL PRIMARY KEY,
	title		VARCHAR(100),
	tpic		VARCHAR(120),
	user_id		VARCHAR(36),
	status		INT,
	mdf_time	INT,
	add_time	INT,
	publisher	VARCHAR(30),
	type		INT,
	summary		VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS topic_detail (
	topic_detail_id	VARCHAR(36) NOT NULL PRIMARY KEY,
	content			TEXT
);

CREATE TABLE IF NOT EXISTS user (
	user_id			VARCHAR(36) NOT NULL PRIMARY KEY,
	type			INT,
	name			VARCHAR(20),
	account			VARCHAR(20),
	password		VARCHAR(36),
	add_time		INT,
	status			INT,
	last_login_time	INT,
	last_login_ip	VARCHAR(20)
);

USE wx_base;

CREATE TABLE IF NOT EXISTS wx_cfg (
	wx_cfg_id	VARCHAR(36) NOT NULL PRIMARY KEY,
	cfg			VARCHAR(50),
	val			VARCHAR(512),
	add_time	INT,
	expires_in	INT
);

CREATE TABLE IF NOT EXISTS text_msg (
	text_msg_id		VARCHAR(36) NOT NULL PRIMARY KEY,
	msg_id			VARCHAR(64),
	from_user_name	VARCHAR(64),
	content			TEXT,
	answer			TEXT,
	create_time		INT,
	add_time		INT
);
