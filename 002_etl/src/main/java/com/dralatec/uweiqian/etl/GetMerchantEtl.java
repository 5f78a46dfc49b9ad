/*
 * Downloads each merchant user's bill for the previous day from a payment gateway, stores the
 * transactions not yet seen as UserFlow rows, and then sums them into one UserDayCount row per
 * payment type. getMerchant drives the run: for each user it builds a signed XML request with
 * getRequestParam, posts it to url, and hands the text reply to analysisResult for parsing and
 * storage. Users whose download or storage failed are put in failedUserNums, which insertDayCount
 * reads, so insertDayCount must run after the download loop of the same run, as getMerchant does.
 * The services are set through setters, and main takes the configured bean from a Spring context.
 */
package com.dralatec.uweiqian.etl;

import com.dralatec.common.storage.util.ImgStorageUtil;
import com.dralatec.uweiqian.etl.util.DynamicUtil;
import com.dralatec.uweiqian.etl.util.MD5Util;
import com.dralatec.uweiqian.organization.model.User;
import com.dralatec.uweiqian.organization.model.UserDayCount;
import com.dralatec.uweiqian.organization.model.UserFlow;
import com.dralatec.uweiqian.organization.service.UserDayCountService;
import com.dralatec.uweiqian.organization.service.UserFlowService;
import com.dralatec.uweiqian.organization.service.UserService;
import com.qding.common.util.DataUtils;
import com.qding.common.util.HttpClientUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class GetMerchantEtl {
    /**
     * Used only by getTestMe, to log the raw gateway reply.
     */
    private static final Log log = LogFactory.getLog(GetMerchantEtl.class);
    private static final int TASK_LEN = 100;
    private static final long SLEEP_MILLISECOND = 60000;

    /**
     * Gateway endpoint that getMerchant and getTestMe post to; setUrl replaces it.
     */
    private String url = "https://download.swiftpass.cn/gateway";

    private ImgStorageUtil imgStorageUtil;

    private UserFlowService userFlowService;

    private UserService userService;

    private UserDayCountService userDayCountService;

    // User numbers whose bill failed to download or store in the current getMerchant run.
    private Set<String> failedUserNums = new HashSet<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public UserDayCountService getUserDayCountService() {
        return userDayCountService;
    }

    public void setUserDayCountService(UserDayCountService userDayCountService) {
        this.userDayCountService = userDayCountService;
    }

    public UserService getUserService() {
        return userService;
    }

    public void setUserService(UserService userService) {
        this.userService = userService;
    }


    public UserFlowService getUserFlowService() {
        return userFlowService;
    }

    public void setUserFlowService(UserFlowService userFlowService) {
        this.userFlowService = userFlowService;
    }

    public ImgStorageUtil getImgStorageUtil() {
        return imgStorageUtil;
    }

    public void setImgStorageUtil(ImgStorageUtil imgStorageUtil) {
        this.imgStorageUtil = imgStorageUtil;
    }


    /**
     * Builds the XML body for a "pay.bill.merchant" request. The sign is the uppercase MD5 of the
     * parameters joined with "&" as name=value pairs in alphabetical name order, followed by
     * "&key=" and the merchant key; the key itself is never put into the XML. Any exception while
     * building yields an empty string.
     */
    public String getRequestParam(String bill_type, String bill_date, String key, String mch_id) {
        // One 32-letter nonce is shared by the signed string and the XML, so both must use this
        // same value or the sign no longer matches the sent fields.
        String random_32 = RandomStringUtils.randomAlphabetic(32);
        try {
            StringBuilder md5params = new StringBuilder();
            md5params.append("bill_date=" + bill_date);
            md5params.append("&bill_type=" + bill_type);
            md5params.append("&mch_id=" + mch_id);
            md5params.append("&nonce_str=" + random_32);
            md5params.append("&service=pay.bill.merchant");
            md5params.append("&key=" + key);
            String sign = MD5Util.MD5Encode(md5params.toString(), "utf-8").toUpperCase();
            StringBuilder requestParam = new StringBuilder();
            requestParam.append("<xml><bill_date><![CDATA[" + bill_date + "]]></bill_date>")
                    .append("<bill_type><![CDATA[" + bill_type + "]]></bill_type>")
                    .append("<mch_id><![CDATA[" + mch_id + "]]></mch_id>")
                    .append("<nonce_str><![CDATA[" + random_32 + "]]></nonce_str>")
                    .append("<service><![CDATA[pay.bill.merchant]]></service>")
                    .append("<sign><![CDATA[" + sign + "]]></sign></xml>");
            return requestParam.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Walks every user returned by the DynamicUtil.getUserList() condition and skips users missing
     * either the number or the key. A failure for one user is printed, leaves the user out of
     * the day totals, and the loop moves on. insertDayCount() runs afterwards even if the user
     * lookup itself threw.
     */
    public void getMerchant() {
        // Cleared at the start so failures from an earlier run on this instance do not stop day
        // totals in this run.
        failedUserNums.clear();
        try {
            Map<String, Object> params = DynamicUtil.getUserList();
            // Offset 0 and a limit of Integer.MAX_VALUE fetch every matching user id in one call.
            List<Long> idList = userService.getIdsByDynamicCondition(User.class, params, 0, Integer.MAX_VALUE);
            List<User> userList = userService.getObjectsByIds(idList);
            for (int i = 0; i < userList.size(); i++) {
                User user = userList.get(i);
                // Users missing a number or a key are skipped without being marked failed, and
                // insertDayCount skips them by the same test.
                if (DataUtils.isNotNullOrEmpty(user.getUserNum()) && DataUtils.isNotNullOrEmpty(user.getUserKey())) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        Calendar c = Calendar.getInstance();
                        // Setting DATE to one less lets Calendar roll back across month ends: run
                        // on 1 March, DATE becomes 0 and the date is the last day of February,
                        // then formatted as yyyyMMdd.
                        c.set(Calendar.DATE, c.get(Calendar.DATE) - 1);
                        String requestParam = this.getRequestParam("ALL", sdf.format(c.getTime()), new String(user.getUserKey().getBytes(), "utf-8"), new String(user.getUserNum().getBytes(), "utf-8"));
                        // The XML is posted with content type application/xml, and the reply text
                        // goes straight to analysisResult.
                        String result = HttpClientUtil.sendPostRequestByJavaSetHeader(url, requestParam, "application/xml", "");
                        // false means the parsed rows could not be inserted; a reply that cannot
                        // be parsed throws instead and is caught below, so both cases mark the
                        // user as failed.
                        if (!analysisResult(result)) {
                            failedUserNums.add(user.getUserNum());
                        }
                    } catch (Exception e) {
                        // Any exception for this user, including a short record line in the reply,
                        // adds the number here and lets the loop go on to the next user.
                        failedUserNums.add(user.getUserNum());
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        insertDayCount();
    }

    /**
     * Sends one bill request for a fixed date with fixed key and merchant values, prints the
     * request and logs the raw reply; nothing is parsed or stored.
     */
    public void getTestMe() {
        try {
            try {
                String requestParam = this.getRequestParam("ALL", "20170228", "YOUR_KEY", "YOUR_MCH_ID");
                System.out.println(requestParam);
                String result = HttpClientUtil.sendPostRequestByJavaSetHeader(url, requestParam, "application/xml", "");
                log.info(result);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a bill reply as newline-separated lines of comma-separated fields, turns each record
     * line into a UserFlow, and inserts all new ones in one call. Returns false only when that
     * insert throws; a reply with no record lines returns true without inserting. A null reply, or
     * a record line with fewer than 30 fields, throws out of this method to the caller.
     */
    public boolean analysisResult(String result) {
        String flowRecord[] = result.split("\n");

        List<UserFlow> userFlowList = new ArrayList<>();

        // The first line and the last two lines are not read as records. With 5 lines, i takes 1
        // and 2; with 3 lines or fewer the loop does not run.
        for (int i = 1; i < flowRecord.length - 2; i++) {
            // Backticks are removed from the whole line before splitting, so each field is read
            // without them; the field indexes used below are fixed positions in this split.
            String flowRecordDetail[] = flowRecord[i].replace("`", "").split(",");

            try {
                // Field 8 is the user order number and serves as the duplicate check: a record
                // already stored is skipped, so re-running for the same day does not insert it
                // twice. If the lookup throws, the error is printed and the record is still added.
                List<Long> ids = userFlowService.getUserFlowIdByUserOrderNum(flowRecordDetail[8]);
                if (ids.size() > 0) {
                    continue;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            // If the time in field 0 does not match yyyy-MM-dd HH:mm:ss, the error is printed and
            // date keeps the current time.
            try {
                date = sdf.parse(flowRecordDetail[0]);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            UserFlow userFlow = new UserFlow();
            userFlow.setTradingTime(date.getTime());
            userFlow.setSubUserNum(flowRecordDetail[4]);
            userFlow.setSwiftpassOrderNum(flowRecordDetail[6]);
            userFlow.setUserOrderNum(flowRecordDetail[8]);
            userFlow.setTransactionType(flowRecordDetail[10]);
            userFlow.setTransactionStatus(flowRecordDetail[11]);
            userFlow.setCurrencyType(flowRecordDetail[13]);
            userFlow.setTotalMoney(flowRecordDetail[14]);
            userFlow.setRefundMoney(flowRecordDetail[18]);
            userFlow.setRefundStatus(flowRecordDetail[21]);
            userFlow.setCounterFee(flowRecordDetail[24]);
            userFlow.setRate(flowRecordDetail[25]);
            userFlow.setUserName(flowRecordDetail[29]);

            userFlowList.add(userFlow);
        }
        try {
            // Rows are inserted in one call, and only when there are any; on an exception the
            // whole batch counts as not stored and false is returned.
            if (userFlowList.size() > 0) {
                userFlowService.insertList(userFlowList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * For each user with a number and a key, builds yesterday's totals for "pay.weixin" and for
     * "pay.alipay" from stored flow rows. The window runs from 00:00:00 to 23:59:59 local time. An
     * exception for one user is printed and the loop moves on.
     */
    public void insertDayCount() {
        try {
            Map<String, Object> params = DynamicUtil.getUserList();
            List<Long> idList = userService.getIdsByDynamicCondition(User.class, params, 0, Integer.MAX_VALUE);
            List<User> userList = userService.getObjectsByIds(idList);
            for (int i = 0; i < userList.size(); i++) {
                User user = userList.get(i);
                if (DataUtils.isNotNullOrEmpty(user.getUserNum()) && DataUtils.isNotNullOrEmpty(user.getUserKey())) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat sdfAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Calendar c = Calendar.getInstance();
                        // Same day arithmetic as in getMerchant, so the totals cover the day whose
                        // bill was just downloaded.
                        c.set(Calendar.DATE, c.get(Calendar.DATE) - 1);
                        // Formatting yesterday as yyyy-MM-dd and parsing it back with a clock time
                        // gives epoch milliseconds for the day's first and last second in the
                        // local time zone.
                        Long startTime = sdfAll.parse(sdf.format(c.getTime()) + " 00:00:00").getTime();
                        Long endTime = sdfAll.parse(sdf.format(c.getTime()) + " 23:59:59").getTime();
                        // The day key is yesterday's midnight; the same value is written as
                        // dayTime below, so the existence check finds rows this method inserted.
                        Map<String, Object> mapDayCount = DynamicUtil.getUserDayCountListByUserNum(user.getUserNum(), sdf.parse(sdf.format(c.getTime())).getTime());
                        List<Long> idsDayCount = userDayCountService.getIdsByDynamicCondition(UserDayCount.class, mapDayCount, 0, Integer.MAX_VALUE);
                        // Any existing day row for this user and day skips the user entirely.
                        // Re-running for the same day adds nothing. A user whose bill failed in this
                        // run gets no row yet, so a rerun can build it.
                        if (idsDayCount.size() <= 0 && !failedUserNums.contains(user.getUserNum())) {
                            Map<String, Object> paramsWechat = DynamicUtil.getUserFlowListByUserNum(user.getUserNum(), "pay.weixin", startTime, endTime);
                            List<Long> idsWechat = userFlowService.getIdsByDynamicCondition(UserFlow.class, paramsWechat, 0, Integer.MAX_VALUE);
                            List<UserFlow> userFlowListWechat = userFlowService.getObjectsByIds(idsWechat);
                            List<UserDayCount> userDayCountList = new ArrayList<>();
                            // Sums start at scale 1, so a day with no rows stores "0.0", and
                            // adding 12.50 gives 12.50.
                            BigDecimal refundTotalMoney = new BigDecimal("0.0");
                            BigDecimal successTotalPayMoney = new BigDecimal("0.0");
                            BigDecimal totalMoney = new BigDecimal("0.0");
                            Integer refundTotalNum = 0;
                            Integer successTotalNum = 0;
                            for (int j = 0; j < userFlowListWechat.size(); j++) {
                                // Prints each row's counter fee; this value does not feed any
                                // total.
                                System.out.println(userFlowListWechat.get(j).getCounterFee());
                                // Every row counts toward totalMoney whatever its status. An empty or
                                // non-numeric amount throws NumberFormatException, which skips this
                                // user.
                                totalMoney = totalMoney.add(new BigDecimal(userFlowListWechat.get(j).getTotalMoney()));
                                // Status text is compared exactly, and rows in any other status
                                // count only toward totalMoney.
                                if ("支付成功".equals(userFlowListWechat.get(j).getTransactionStatus())) {
                                    successTotalNum++;
                                    successTotalPayMoney = successTotalPayMoney.add(new BigDecimal(userFlowListWechat.get(j).getTotalMoney()));
                                    System.out.println("successTotalPayMoney:" + successTotalPayMoney);
                                } else if ("转入退款".equals(userFlowListWechat.get(j).getTransactionStatus())) {
                                    // A row moved to refund adds to the refund totals only when
                                    // its refund status shows success, and then its refund amount,
                                    // not its total amount, is added.
                                    if ("退款成功".equals(userFlowListWechat.get(j).getRefundStatus())) {
                                        refundTotalNum++;
                                        refundTotalMoney = refundTotalMoney.add(new BigDecimal(userFlowListWechat.get(j).getRefundMoney()));
                                    }
                                }
                            }
                            UserDayCount userDayCountWechat = new UserDayCount();
                            userDayCountWechat.setDayTime(sdf.parse(sdf.format(c.getTime())).getTime());
                            // Concatenation stores the BigDecimal's toString text, such as
                            // "12.50"; counts are stored as decimal text.
                            userDayCountWechat.setSuccessRefundMoney(refundTotalMoney + "");
                            userDayCountWechat.setSuccessRefundNum(refundTotalNum + "");
                            userDayCountWechat.setSubUserNum(user.getUserNum());
                            userDayCountWechat.setTotalMoney(totalMoney + "");
                            userDayCountWechat.setSuccessPayMoney(successTotalPayMoney + "");
                            userDayCountWechat.setSuccessPayNum(successTotalNum + "");
                            userDayCountWechat.setTransactionType("pay.weixin");
                            userDayCountList.add(userDayCountWechat);

                            // Alipay rows go through the same steps with separate totals, over the
                            // same time window.
                            Map<String, Object> paramsAli = DynamicUtil.getUserFlowListByUserNum(user.getUserNum(), "pay.alipay", startTime, endTime);
                            List<Long> idsAli = userFlowService.getIdsByDynamicCondition(UserFlow.class, paramsAli, 0, Integer.MAX_VALUE);
                            List<UserFlow> userFlowListAli = userFlowService.getObjectsByIds(idsAli);
                            BigDecimal refundTotalMoneyAli = new BigDecimal("0.0");
                            BigDecimal successTotalPayMoneyAli = new BigDecimal("0.0");
                            BigDecimal totalMoneyAli = new BigDecimal("0.0");
                            Integer refundTotalNumAli = 0;
                            Integer successTotalNumAli = 0;
                            for (int j = 0; j < userFlowListAli.size(); j++) {
                                totalMoneyAli = totalMoneyAli.add(new BigDecimal(userFlowListAli.get(j).getTotalMoney()));
                                if ("支付成功".equals(userFlowListAli.get(j).getTransactionStatus())) {
                                    successTotalNumAli++;
                                    successTotalPayMoneyAli = successTotalPayMoneyAli.add(new BigDecimal(userFlowListAli.get(j).getTotalMoney()));
                                } else if ("转入退款".equals(userFlowListAli.get(j).getTransactionStatus())) {
                                    if ("退款成功".equals(userFlowListAli.get(j).getRefundStatus())) {
                                        refundTotalNumAli++;
                                        refundTotalMoneyAli = refundTotalMoneyAli.add(new BigDecimal(userFlowListAli.get(j).getRefundMoney()));
                                    }
                                }
                            }
                            UserDayCount userDayCountAli = new UserDayCount();
                            userDayCountAli.setDayTime(sdf.parse(sdf.format(c.getTime())).getTime());
                            userDayCountAli.setSuccessRefundMoney(refundTotalMoneyAli + "");
                            userDayCountAli.setSuccessRefundNum(refundTotalNumAli + "");
                            userDayCountAli.setSubUserNum(user.getUserNum());
                            userDayCountAli.setTotalMoney(totalMoneyAli + "");
                            userDayCountAli.setSuccessPayMoney(successTotalPayMoneyAli + "");
                            userDayCountAli.setSuccessPayNum(successTotalNumAli + "");
                            userDayCountAli.setTransactionType("pay.alipay");
                            userDayCountList.add(userDayCountAli);
                            // Both rows are inserted together, so an exception anywhere before
                            // this point, such as a bad Alipay amount, leaves the user with no row
                            // for either type, and the next run builds both.
                            userDayCountService.insertList(userDayCountList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Loads the Spring context from applicationContext.xml, takes the bean named getMerchantEtl
     * with its services set, and runs only getTestMe.
     */
    public static void main(String[] args) {
        GetMerchantEtl getMerchantEtl = (GetMerchantEtl) new ClassPathXmlApplicationContext("applicationContext.xml").getBean("getMerchantEtl");
        try {
            getMerchantEtl.getTestMe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
