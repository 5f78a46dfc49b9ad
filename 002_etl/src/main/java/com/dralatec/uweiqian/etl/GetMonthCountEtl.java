/*
 * Sums each user's day rows for the previous calendar month into two UserMonthCount rows, one for
 * "pay.weixin" and one for "pay.alipay". It reads UserDayCount rows through UserDayCountService
 * and writes through UserMonthCountService; only days that already have a row contribute. The user
 * list comes from the same DynamicUtil.getUserList condition used when the day rows were built.
 * Counts and money in the day rows are stored as text and are parsed back into numbers for
 * summing. main takes the configured bean from a Spring context and runs getMonthCount once.
 */
package com.dralatec.uweiqian.etl;

import com.dralatec.uweiqian.etl.util.DynamicUtil;
import com.dralatec.uweiqian.organization.model.User;
import com.dralatec.uweiqian.organization.model.UserDayCount;
import com.dralatec.uweiqian.organization.model.UserMonthCount;
import com.dralatec.uweiqian.organization.service.UserDayCountService;
import com.dralatec.uweiqian.organization.service.UserMonthCountService;
import com.dralatec.uweiqian.organization.service.UserService;
import com.qding.common.util.DataUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class GetMonthCountEtl {
    /**
     * Records per-user failures and failures of the user lookup.
     */
    private static final Log log = LogFactory.getLog(GetMonthCountEtl.class);

    private UserDayCountService userDayCountService;

    private UserMonthCountService userMonthCountService;

    private UserService userService;


    public UserMonthCountService getUserMonthCountService() {
        return userMonthCountService;
    }

    public void setUserMonthCountService(UserMonthCountService userMonthCountService) {
        this.userMonthCountService = userMonthCountService;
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

    /**
     * Skips users missing a number or a key, and users whose month row already exists. An
     * exception for one user is logged and the loop moves on; one in the user lookup is logged
     * and ends the run.
     */
    public void getMonthCount() {
        try {
            Map<String, Object> params = DynamicUtil.getUserList();
            // Offset 0 and a limit of Integer.MAX_VALUE fetch every matching user id at once.
            List<Long> idList = userService.getIdsByDynamicCondition(User.class, params, 0, Integer.MAX_VALUE);
            List<User> userList = userService.getObjectsByIds(idList);
            for (int i = 0; i < userList.size(); i++) {
                User user = userList.get(i);
                // Users without a number or key are skipped by the same test used when building
                // day rows, so they have no day rows to sum.
                if (DataUtils.isNotNullOrEmpty(user.getUserNum()) && DataUtils.isNotNullOrEmpty(user.getUserKey())) {
                    try {
                        // The yyyy-MM pattern keeps only year and month, so formatting and parsing
                        // back turns any date into midnight on the 1st of its month.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                        // The month is subtracted first and the day set to 1 afterwards. From 31
                        // March, the month step clamps to 28 or 29 February, and the day step then
                        // gives 1 February. startTime takes that day's midnight, so the day row of
                        // the 1st is summed too.
                        Calendar lastMonthFirstDay = Calendar.getInstance();
                        lastMonthFirstDay.add(Calendar.MONTH, -1);
                        lastMonthFirstDay.set(Calendar.DAY_OF_MONTH, 1);
                        // Setting day 1 and subtracting one day gives the last day of the previous
                        // month; run on 10 April at 14:00, this is 31 March at 14:00, keeping the
                        // current clock time.
                        Calendar lastMonthEndDay = Calendar.getInstance();
                        lastMonthEndDay.set(Calendar.DAY_OF_MONTH, 1);
                        lastMonthEndDay.add(Calendar.DAY_OF_MONTH, -1);
                        Long startTime = sdf.parse(sdf.format(lastMonthFirstDay.getTime())).getTime();
                        // endTime is that moment in milliseconds, clock time included, not
                        // midnight of the last day.
                        Long endTime = lastMonthEndDay.getTimeInMillis();
                        // The month key is the 1st of last month at midnight, the same value
                        // written as monthTime below, so the existence check finds rows this
                        // method inserted and a rerun in the same month adds nothing.
                        Map<String, Object> mapMonthCount = DynamicUtil.getUserMonthCountListByUserNum(user.getUserNum(), sdf.parse(sdf.format(lastMonthFirstDay.getTime())).getTime());
                        List<Long> idsMonthCount = userMonthCountService.getIdsByDynamicCondition(UserMonthCount.class, mapMonthCount, 0, Integer.MAX_VALUE);
                        if (idsMonthCount.size() <= 0) {
                            // Only day rows for "pay.weixin" within the window are read.
                            Map<String, Object> paramsWechat = DynamicUtil.getUserDayCountListByUserNum(user.getUserNum(), "pay.weixin", startTime, endTime);
                            List<Long> idsWechat = userDayCountService.getIdsByDynamicCondition(UserDayCount.class, paramsWechat, 0, Integer.MAX_VALUE);
                            List<UserDayCount> userDayCountListWechat = userDayCountService.getObjectsByIds(idsWechat);
                            List<UserMonthCount> userMonthCountList = new ArrayList<>();
                            // Sums start at "0.0" (scale 1); a month with no day rows stores "0.0"
                            // for each amount and "0" for each count.
                            BigDecimal refundTotalMoney = new BigDecimal("0.0");
                            BigDecimal successTotalPayMoney = new BigDecimal("0.0");
                            BigDecimal totalMoney = new BigDecimal("0.0");
                            Integer refundTotalNum = 0;
                            Integer successTotalNum = 0;
                            for (int j = 0; j < userDayCountListWechat.size(); j++) {
                                // totalMoney adds up each day's totalMoney, which already includes
                                // rows of every status.
                                totalMoney = totalMoney.add(new BigDecimal(userDayCountListWechat.get(j).getTotalMoney()));
                                // Counts are parsed with Integer.parseInt and money with BigDecimal. A
                                // malformed day value throws, which is logged and skips this user. A
                                // sum's scale is the largest scale among its inputs.
                                successTotalNum += Integer.parseInt(userDayCountListWechat.get(j).getSuccessPayNum());
                                successTotalPayMoney = successTotalPayMoney.add(new BigDecimal(userDayCountListWechat.get(j).getSuccessPayMoney()));
                                refundTotalNum += Integer.parseInt(userDayCountListWechat.get(j).getSuccessRefundNum());
                                refundTotalMoney = refundTotalMoney.add(new BigDecimal(userDayCountListWechat.get(j).getSuccessRefundMoney()));
                            }
                            UserMonthCount userMonthCountWechat = new UserMonthCount();
                            userMonthCountWechat.setMonthTime(sdf.parse(sdf.format(lastMonthFirstDay.getTime())).getTime());
                            // Concatenation stores the BigDecimal's toString text, such as
                            // "1250.50", and counts as decimal integer text.
                            userMonthCountWechat.setSuccessRefundMoney(refundTotalMoney + "");
                            userMonthCountWechat.setSuccessRefundNum(refundTotalNum + "");
                            userMonthCountWechat.setSubUserNum(user.getUserNum());
                            userMonthCountWechat.setSuccessPayMoney(successTotalPayMoney + "");
                            userMonthCountWechat.setSuccessPayNum(successTotalNum + "");
                            userMonthCountWechat.setTransactionType("pay.weixin");
                            userMonthCountWechat.setTotalMoney(totalMoney + "");
                            userMonthCountList.add(userMonthCountWechat);

                            // Alipay day rows go through the same sums separately, over the same
                            // window.
                            Map<String, Object> paramsAli = DynamicUtil.getUserDayCountListByUserNum(user.getUserNum(), "pay.alipay", startTime, endTime);
                            List<Long> idsAli = userDayCountService.getIdsByDynamicCondition(UserDayCount.class, paramsAli, 0, Integer.MAX_VALUE);
                            List<UserDayCount> userDayCountListAli = userDayCountService.getObjectsByIds(idsAli);
                            BigDecimal refundTotalMoneyAli = new BigDecimal("0.0");
                            BigDecimal successTotalPayMoneyAli = new BigDecimal("0.0");
                            BigDecimal totalMoneyAli = new BigDecimal("0.0");
                            Integer refundTotalNumAli = 0;
                            Integer successTotalNumAli = 0;
                            for (int j = 0; j < userDayCountListAli.size(); j++) {
                                totalMoneyAli = totalMoneyAli.add(new BigDecimal(userDayCountListAli.get(j).getTotalMoney()));
                                successTotalNumAli += Integer.parseInt(userDayCountListAli.get(j).getSuccessPayNum());
                                successTotalPayMoneyAli = successTotalPayMoneyAli.add(new BigDecimal(userDayCountListAli.get(j).getSuccessPayMoney()));
                                refundTotalNumAli += Integer.parseInt(userDayCountListAli.get(j).getSuccessRefundNum());
                                refundTotalMoneyAli = refundTotalMoneyAli.add(new BigDecimal(userDayCountListAli.get(j).getSuccessRefundMoney()));
                            }
                            UserMonthCount userMonthCountAli = new UserMonthCount();
                            userMonthCountAli.setMonthTime(sdf.parse(sdf.format(lastMonthFirstDay.getTime())).getTime());
                            userMonthCountAli.setSuccessRefundMoney(refundTotalMoneyAli + "");
                            userMonthCountAli.setSuccessRefundNum(refundTotalNumAli + "");
                            userMonthCountAli.setSubUserNum(user.getUserNum());
                            userMonthCountAli.setSuccessPayMoney(successTotalPayMoneyAli + "");
                            userMonthCountAli.setSuccessPayNum(successTotalNumAli + "");
                            userMonthCountAli.setTransactionType("pay.alipay");
                            userMonthCountAli.setTotalMoney(totalMoneyAli + "");
                            userMonthCountList.add(userMonthCountAli);

                            // Both month rows are inserted in one call; an exception before it,
                            // such as a malformed Alipay day value, leaves neither row, so the
                            // next run retries both types.
                            userMonthCountService.insertList(userMonthCountList);
                        }
                    } catch (Exception e) {
                        log.error("Month count failed for user " + user.getUserNum(), e);
                    }
                }
            }
        } catch (Exception e) {
            log.error("Month count failed", e);
        }
    }

    /**
     * Loads applicationContext.xml, takes the bean named getMonthCountEtl with its services set,
     * and runs one month count.
     */
    public static void main(String[] args) {
        GetMonthCountEtl getMonthCountEtl = (GetMonthCountEtl) new ClassPathXmlApplicationContext("applicationContext.xml").getBean("getMonthCountEtl");
        try {
            getMonthCountEtl.getMonthCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
