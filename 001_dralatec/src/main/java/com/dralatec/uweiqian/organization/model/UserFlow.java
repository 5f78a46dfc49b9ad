/*
 * Holds one row of user_flow, one bill line per object. BaseDaoServiceImpl binds its 13 properties
 * other than id to columns named by their snake_case, e.g. swiftpassOrderNum to
 * swiftpass_order_num, so renaming a property renames the column it needs. Amounts, fee and rate
 * are Strings, so any sum over them must parse the text first.
 */
package com.dralatec.uweiqian.organization.model;

import java.io.Serializable;

/**
 * One line of a merchant bill; the amounts are kept as the bill's text.
 * Serializable, as the remotable services pass it by value.
 */
public class UserFlow implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * The only field besides id held as a number, so it can be compared in SQL.
     */
    private Long tradingTime;

    /**
     * Merchant number the line belongs to, matching a User's userNum; the day totals are grouped
     * by it.
     */
    private String subUserNum;

    private String swiftpassOrderNum;

    /**
     * The column searched by UserFlowServiceImpl.getUserFlowIdByUserOrderNum, which returns every
     * matching id.
     */
    private String userOrderNum;

    /**
     * The full type text, e.g. pay.weixin.native; the day totals group lines under a shorter form
     * such as pay.weixin.
     */
    private String transactionType;

    private String transactionStatus;

    private String currencyType;

    private String totalMoney;

    /**
     * Text like totalMoney; a refunded line carries its refund amount here, e.g. 20.00.
     */
    private String refundMoney;

    private String refundStatus;

    private String counterFee;

    private String rate;

    /**
     * Text of the bill line, stored as given, with no link to a User row.
     */
    private String userName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTradingTime() {
        return tradingTime;
    }

    public void setTradingTime(Long tradingTime) {
        this.tradingTime = tradingTime;
    }

    public String getSubUserNum() {
        return subUserNum;
    }

    public void setSubUserNum(String subUserNum) {
        this.subUserNum = subUserNum;
    }

    public String getSwiftpassOrderNum() {
        return swiftpassOrderNum;
    }

    public void setSwiftpassOrderNum(String swiftpassOrderNum) {
        this.swiftpassOrderNum = swiftpassOrderNum;
    }

    public String getUserOrderNum() {
        return userOrderNum;
    }

    public void setUserOrderNum(String userOrderNum) {
        this.userOrderNum = userOrderNum;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getCounterFee() {
        return counterFee;
    }

    public void setCounterFee(String counterFee) {
        this.counterFee = counterFee;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
