/*
 * Checks GetMerchantEtl against PaymentGatewayStub, an HTTP server started on a free port with a
 * merchants file and a bills file. The first test signs a request by hand and compares. The second
 * runs the daily job through a Spring context and checks the stored bill lines and day totals. The
 * third runs main and reads what it logs. The tests that call the gateway point gateway.url at the
 * stub first and clear it in finally, so later tests see no leftover address.
 */
package com.dralatec.uweiqian.etl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralatec.uweiqian.organization.model.User;
import com.dralatec.uweiqian.organization.model.UserDayCount;
import com.dralatec.uweiqian.organization.service.UserDayCountService;
import com.dralatec.uweiqian.organization.service.UserFlowService;
import com.dralatec.uweiqian.organization.service.UserService;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import stubs.gateway.PaymentGatewayStub;

class GetMerchantEtlTest {

    @Test
    void requestIsSignedWithTheNonceItCarriesAndLeavesTheKeyOut() throws Exception {
        // The arguments are bill type, bill date, key and merchant number, as the signed string
        // below shows.
        String body = new GetMerchantEtl().getRequestParam("ALL", "20170228", "KEY1", "MCH1");

        // The nonce must be 32 word characters inside CDATA; the test reads it back because it
        // changes with every call.
        Matcher nonce = Pattern.compile("<nonce_str><!\\[CDATA\\[(\\w{32})]]>").matcher(body);
        assertTrue(nonce.find(), body);
        // Parameters sorted by name and joined with &, then the key appended last; the upper-case
        // hex MD5 of that string must be the body's sign.
        String signed = "bill_date=20170228&bill_type=ALL&mch_id=MCH1&nonce_str=" + nonce.group(1)
                + "&service=pay.bill.merchant&key=KEY1";
        String sign = HexFormat.of().withUpperCase().formatHex(
                MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8)));
        assertTrue(body.contains("<sign><![CDATA[" + sign + "]]></sign>"), body);
        // The key takes part in the sign but must not appear in the body.
        assertFalse(body.contains("KEY1"), body);
    }

    @Test
    void dailyJobStoresYesterdaysBillsAndTheirDayTotalsOnceAfterAFailedDownload(@TempDir Path dir) throws Exception {
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // Each line pairs a merchant number with its key, for the stub to check signed requests.
        Path merchants = Files.writeString(dir.resolve("merchants.txt"), "M1=K1\nM2=K2\nM3=K3\n");
        // Six lines dated yesterday and O7 dated the day before. M1 has two paid pay.weixin lines
        // of 10.00 and 5.50, one refunded pay.weixin line of 20.00 and one pay.alipay line of
        // 8.00.
        Path bills = Files.write(dir.resolve("bills.csv"), List.of(
                record(yesterday + " 09:00:00", "M1", "O1", "pay.weixin.native", "支付成功", "10.00", "0.00", "", "0.06"),
                record(yesterday + " 10:00:00", "M1", "O2", "pay.weixin.jspay", "支付成功", "5.50", "0.00", "", "0.03"),
                record(yesterday + " 11:00:00", "M1", "O3", "pay.weixin.native", "转入退款", "20.00", "20.00", "退款成功", "0.00"),
                record(yesterday + " 12:00:00", "M1", "O4", "pay.alipay.native", "支付成功", "8.00", "0.00", "", "0.05"),
                record(yesterday + " 13:00:00", "M2", "O5", "pay.weixin.native", "支付成功", "3.00", "0.00", "", "0.02"),
                record(yesterday + " 14:00:00", "M3", "O6", "pay.weixin.native", "支付成功", "4.00", "0.00", "", "0.02"),
                record(yesterday.minusDays(1) + " 09:00:00", "M1", "O7", "pay.weixin.native", "支付成功", "99.00",
                        "0.00", "", "0.59")), StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, read back from getAddress.
        HttpServer gateway = PaymentGatewayStub.start(0, merchants, bills);
        System.setProperty("gateway.url", "http://127.0.0.1:" + gateway.getAddress().getPort() + "/gateway");
        try (ClassPathXmlApplicationContext context = TestDatabase.open()) {
            UserService users = context.getBean("userService", UserService.class);
            users.insert(user("M1", "K1"));
            users.insert(user("M2", "K2"));
            // M3 has no key, so none of its lines is expected to be stored.
            users.insert(user("M3", null));
            GetMerchantEtl etl = context.getBean("getMerchantEtl", GetMerchantEtl.class);
            String url = etl.getUrl();
            // Nothing is expected to listen on port 1, so this first run's download fails; the URL
            // is restored afterwards.
            etl.setUrl("http://127.0.0.1:1/gateway");
            etl.getMerchant();
            etl.setUrl(url);

            // Two runs after the failed one; the counts below show the bills were stored once, not
            // twice.
            etl.getMerchant();
            etl.getMerchant();

            // O1 to O5 only: O6 belongs to keyless M3, and O7 is not from yesterday.
            assertEquals(5, context.getBean("userFlowService", UserFlowService.class).countUserFlowIds());
            UserDayCountService days = context.getBean("userDayCountService", UserDayCountService.class);
            List<String> totals = new ArrayList<>();
            for (UserDayCount day : days.getObjectsByIds(days.getUserDayCountIds(10, 0))) {
                // Every total row is for yesterday's midnight in the system zone, in epoch
                // milliseconds.
                assertEquals(yesterday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), day.getDayTime());
                totals.add(String.join(" ", day.getSubUserNum(), day.getTransactionType(), day.getTotalMoney(),
                        day.getSuccessPayMoney(), day.getSuccessPayNum(), day.getSuccessRefundMoney(),
                        day.getSuccessRefundNum()));
            }
            // One row per keyed merchant and grouped type in insertion order, including a zero row
            // for M2's pay.alipay, which had no line. Per row: merchant, type, total, paid amount,
            // paid count, refunded amount, refunded count; an empty type shows 0.0.
            assertEquals(List.of("M1 pay.weixin 35.50 15.50 2 20.00 1", "M1 pay.alipay 8.00 8.00 1 0.0 0",
                    "M2 pay.weixin 3.00 3.00 1 0.0 0", "M2 pay.alipay 0.0 0.0 0 0.0 0"), totals);
        } finally {
            gateway.stop(0);
            System.clearProperty("gateway.url");
        }
    }

    @Test
    void gatewayCheckLogsTheSampleMerchantsBill() throws Exception {
        // The sample files are reached from the working directory through ../stubs/sample.
        HttpServer gateway = PaymentGatewayStub.start(0, Paths.get("../stubs/sample/merchants.txt"),
                Paths.get("../stubs/sample/bills.csv"));
        List<String> logged = new ArrayList<>();
        // Collects the message of each record logged under GetMerchantEtl's logger name; the
        // handler is removed in finally so other tests are not affected.
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Logger.getLogger(GetMerchantEtl.class.getName()).addHandler(handler);
        System.setProperty("gateway.url", "http://127.0.0.1:" + gateway.getAddress().getPort() + "/gateway");
        try {
            GetMerchantEtl.main(new String[0]);
        } finally {
            gateway.stop(0);
            System.clearProperty("gateway.url");
            Logger.getLogger(GetMerchantEtl.class.getName()).removeHandler(handler);
        }
        // main must log exactly one message, and it must hold the quoted text.
        assertEquals(1, logged.size());
        assertTrue(logged.get(0).contains("`A20170228003,`"), logged.get(0));
    }

    /**
     * Builds one comma-separated bill line of 30 fields, empty except those set below; the gateway
     * order number is the user order number prefixed with G.
     */
    private static String record(String time, String userNum, String orderNum, String type, String status,
            String totalMoney, String refundMoney, String refundStatus, String counterFee) {
        String[] fields = new String[30];
        Arrays.fill(fields, "");
        fields[0] = time;
        fields[4] = userNum;
        fields[6] = "G" + orderNum;
        fields[8] = orderNum;
        fields[10] = type;
        fields[11] = status;
        fields[13] = "CNY";
        fields[14] = totalMoney;
        fields[18] = refundMoney;
        fields[21] = refundStatus;
        fields[24] = counterFee;
        fields[25] = "0.60%";
        fields[29] = "Shop " + userNum;
        return String.join(",", fields);
    }

    /**
     * A User with only the number and key set; insert fills in its id.
     */
    private static User user(String userNum, String userKey) {
        User user = new User();
        user.setUserNum(userNum);
        user.setUserKey(userKey);
        return user;
    }
}
