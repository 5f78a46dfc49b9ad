/*
 * Holds one row of user_day_count, the totals of one merchant for one transaction type on one day,
 * stored with one column per property, e.g. success_pay_money. Money and counts are Strings, so
 * they are written and read as text and nothing here adds or rounds them.
 */
package com.dralatec.uweiqian.organization.model;

import java.io.Serializable;

/**
 * A user's totals of one payment type on one day; dayTime is that day's midnight.
 * Serializable, as the remotable services pass it by value.
 */
public class UserDayCount implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * Epoch milliseconds of the day's start; the daily job's test expects yesterday's midnight in
     * the system time zone.
     */
    private Long dayTime;

    /**
     * Merchant number, the userNum of a User, e.g. M1.
     */
    private String subUserNum;

    /**
     * Payment type as grouped for the totals, e.g. pay.weixin, which covers both pay.weixin.native
     * and pay.weixin.jspay lines.
     */
    private String transactionType;

    /**
     * Covers paid and refunded lines alike: in the daily test, 35.50 is 15.50 paid plus 20.00
     * refunded.
     */
    private String totalMoney;

    private String successPayMoney;

    /**
     * Count of successful payments as text, e.g. "2".
     */
    private String successPayNum;

    private String successRefundMoney;

    private String successRefundNum;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDayTime() {
        return dayTime;
    }

    public void setDayTime(Long dayTime) {
        this.dayTime = dayTime;
    }

    public String getSubUserNum() {
        return subUserNum;
    }

    public void setSubUserNum(String subUserNum) {
        this.subUserNum = subUserNum;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getSuccessPayMoney() {
        return successPayMoney;
    }

    public void setSuccessPayMoney(String successPayMoney) {
        this.successPayMoney = successPayMoney;
    }

    public String getSuccessPayNum() {
        return successPayNum;
    }

    public void setSuccessPayNum(String successPayNum) {
        this.successPayNum = successPayNum;
    }

    public String getSuccessRefundMoney() {
        return successRefundMoney;
    }

    public void setSuccessRefundMoney(String successRefundMoney) {
        this.successRefundMoney = successRefundMoney;
    }

    public String getSuccessRefundNum() {
        return successRefundNum;
    }

    public void setSuccessRefundNum(String successRefundNum) {
        this.successRefundNum = successRefundNum;
    }
}
