package com.dralatec.uweiqian.etl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class GetMerchantEtlTest {

    @Test
    void requestIsSignedWithTheNonceItCarriesAndLeavesTheKeyOut() throws Exception {
        String body = new GetMerchantEtl().getRequestParam("ALL", "20170228", "KEY1", "MCH1");

        Matcher nonce = Pattern.compile("<nonce_str><!\\[CDATA\\[(\\w{32})]]>").matcher(body);
        assertTrue(nonce.find(), body);
        String signed = "bill_date=20170228&bill_type=ALL&mch_id=MCH1&nonce_str=" + nonce.group(1)
                + "&service=pay.bill.merchant&key=KEY1";
        String sign = HexFormat.of().withUpperCase().formatHex(
                MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8)));
        assertTrue(body.contains("<sign><![CDATA[" + sign + "]]></sign>"), body);
        assertFalse(body.contains("KEY1"), body);
    }
}
