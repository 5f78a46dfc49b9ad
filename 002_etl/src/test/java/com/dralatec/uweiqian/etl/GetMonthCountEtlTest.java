/*
 * Runs the getMonthCountEtl bean twice over day rows that lie on and just past last month's
 * borders, then reads back every month row it wrote. A day row for M0 with an empty pay count is
 * inserted first, and the check expects it to be passed over while M1's sums still come out.
 */
package com.dralatec.uweiqian.etl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dralatec.uweiqian.organization.model.User;
import com.dralatec.uweiqian.organization.model.UserDayCount;
import com.dralatec.uweiqian.organization.model.UserMonthCount;
import com.dralatec.uweiqian.organization.service.UserDayCountService;
import com.dralatec.uweiqian.organization.service.UserMonthCountService;
import com.dralatec.uweiqian.organization.service.UserService;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

class GetMonthCountEtlTest {

    @Test
    void monthJobSumsEveryDayOfLastMonthOncePastAUserWithABadDayRow() throws Exception {
        // Day 1 of the previous month, whenever the test runs; every date below is counted from
        // it.
        LocalDate firstOfLastMonth = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        try (ClassPathXmlApplicationContext context = TestDatabase.open()) {
            User broken = new User();
            broken.setUserNum("M0");
            broken.setUserKey("K0");
            context.getBean("userService", UserService.class).insert(broken);
            User user = new User();
            user.setUserNum("M1");
            user.setUserKey("K1");
            context.getBean("userService", UserService.class).insert(user);
            UserDayCountService days = context.getBean("userDayCountService", UserDayCountService.class);
            // day() always sets M1, so the owner is switched to M0 here; its empty success pay
            // count is what makes this row bad.
            UserDayCount bad = day(firstOfLastMonth, "pay.weixin", "1.00", "1.00", "", "0.0", "0");
            bad.setSubUserNum("M0");
            days.insert(bad);
            days.insert(day(firstOfLastMonth, "pay.weixin", "10.00", "0.06", "1", "0.0", "0"));
            days.insert(day(firstOfLastMonth.plusDays(14), "pay.weixin", "20.00", "0.12", "2", "5.00", "1"));
            // Last day of last month, whether it has 28 or 31 days; it must still be counted.
            days.insert(day(firstOfLastMonth.plusMonths(1).minusDays(1), "pay.weixin", "1.50", "0.01", "1", "0.0", "0"));
            // First day of the current month; its 99.00 must appear in no total.
            days.insert(day(firstOfLastMonth.plusMonths(1), "pay.weixin", "99.00", "0.59", "1", "0.0", "0"));
            days.insert(day(firstOfLastMonth.plusDays(14), "pay.alipay", "8.00", "0.05", "1", "0.0", "0"));
            GetMonthCountEtl etl = context.getBean("getMonthCountEtl", GetMonthCountEtl.class);

            etl.getMonthCount();
            // A second run must neither add nor double rows for a month already summed.
            etl.getMonthCount();

            UserMonthCountService months = context.getBean("userMonthCountService", UserMonthCountService.class);
            List<String> totals = new ArrayList<>();
            for (UserMonthCount month : months.getObjectsByIds(months.getUserMonthCountIds(10, 0))) {
                assertEquals(millis(firstOfLastMonth), month.getMonthTime());
                totals.add(String.join(" ", month.getSubUserNum(), month.getTransactionType(), month.getTotalMoney(),
                        month.getSuccessPayMoney(), month.getSuccessPayNum(), month.getSuccessRefundMoney(),
                        month.getSuccessRefundNum()));
            }
            // Weixin has three days in range: 10.00+20.00+1.50=31.50, fees 0.06+0.12+0.01=0.19,
            // payments 1+2+1=4, refunds 5.00 and 1. Alipay has one day. M0 gets no row, and the
            // list order is checked too.
            assertEquals(List.of("M1 pay.weixin 31.50 0.19 4 5.00 1", "M1 pay.alipay 8.00 0.05 1 0.0 0"), totals);
        }
    }

    /**
     * All amounts and counts are passed as strings, since the setters take strings.
     */
    private static UserDayCount day(LocalDate date, String type, String totalMoney, String payMoney, String payNum,
            String refundMoney, String refundNum) {
        UserDayCount day = new UserDayCount();
        day.setDayTime(millis(date));
        day.setSubUserNum("M1");
        day.setTransactionType(type);
        day.setTotalMoney(totalMoney);
        day.setSuccessPayMoney(payMoney);
        day.setSuccessPayNum(payNum);
        day.setSuccessRefundMoney(refundMoney);
        day.setSuccessRefundNum(refundNum);
        return day;
    }

    /**
     * Epoch milliseconds at the start of the date in the JVM's default zone, the same stamp used
     * for day and month rows.
     */
    private static long millis(LocalDate date) {
        return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
