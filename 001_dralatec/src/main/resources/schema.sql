-- The organization service's tables: snake_case of the class and property names.
CREATE TABLE IF NOT EXISTS user (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_num VARCHAR(64),
    user_key VARCHAR(255),
    mobile VARCHAR(32),
    deleted TINYINT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS user_apply (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    uid BIGINT,
    deleted TINYINT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS distributor (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    deleted TINYINT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS user_flow (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    trading_time BIGINT,
    sub_user_num VARCHAR(64),
    swiftpass_order_num VARCHAR(64),
    user_order_num VARCHAR(64),
    transaction_type VARCHAR(64),
    transaction_status VARCHAR(64),
    currency_type VARCHAR(16),
    total_money VARCHAR(32),
    refund_money VARCHAR(32),
    refund_status VARCHAR(64),
    counter_fee VARCHAR(32),
    rate VARCHAR(32),
    user_name VARCHAR(255),
    deleted TINYINT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS user_day_count (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    day_time BIGINT,
    sub_user_num VARCHAR(64),
    transaction_type VARCHAR(64),
    total_money VARCHAR(32),
    success_pay_money VARCHAR(32),
    success_pay_num VARCHAR(32),
    success_refund_money VARCHAR(32),
    success_refund_num VARCHAR(32),
    deleted TINYINT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS user_month_count (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    month_time BIGINT,
    sub_user_num VARCHAR(64),
    transaction_type VARCHAR(64),
    total_money VARCHAR(32),
    success_pay_money VARCHAR(32),
    success_pay_num VARCHAR(32),
    success_refund_money VARCHAR(32),
    success_refund_num VARCHAR(32),
    deleted TINYINT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;
