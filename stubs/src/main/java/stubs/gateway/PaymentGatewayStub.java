package stubs.gateway;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Stand-in for the payment gateway that GetMerchantEtl downloads merchant bills from, an outside
 * server that can't be had here; written from GetMerchantEtl's request and bill parser only.
 * Serves POST /gateway on 127.0.0.1 and answers a signed pay.bill.merchant request with that
 * merchant's records of bill_date, taken from the bills file. Both files are read on each request:
 * the merchants file holds mch_id=key lines; the bills file holds one record a line, 30
 * comma-separated fields in the bill's column order (see HEADER).
 * Usage: PaymentGatewayStub port merchantsFile billsFile
 */
public class PaymentGatewayStub {

    static final String HEADER = "trading time,field 1,field 2,field 3,merchant number,field 5,gateway order number,"
            + "field 7,merchant order number,field 9,transaction type,transaction status,field 12,currency,"
            + "total money,field 15,field 16,field 17,refund money,field 19,field 20,refund status,field 22,"
            + "field 23,counter fee,rate,field 26,field 27,field 28,user name";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]));
        System.out.println("payment gateway stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/gateway");
    }

    /**
     * Starts the server; port 0 takes a free one, which getAddress() then tells.
     */
    public static HttpServer start(int port, Path merchants, Path bills) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/gateway", exchange -> {
            String response;
            try {
                response = answer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                        merchants, bills);
            } catch (Exception e) {
                response = refusal("400", "bad request: " + e.getMessage());
            }
            byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    static String answer(String request, Path merchantsFile, Path billsFile) throws Exception {
        Map<String, String> fields = new TreeMap<>();
        Node root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(request))).getDocumentElement();
        for (Node field = root.getFirstChild(); field != null; field = field.getNextSibling()) {
            if (field.getNodeType() == Node.ELEMENT_NODE) {
                fields.put(field.getNodeName(), field.getTextContent());
            }
        }
        String sign = fields.remove("sign");
        if (!"pay.bill.merchant".equals(fields.get("service"))) {
            return refusal("400", "unsupported service");
        }
        Properties merchants = new Properties();
        try (Reader reader = Files.newBufferedReader(merchantsFile, StandardCharsets.UTF_8)) {
            merchants.load(reader);
        }
        String mchId = fields.get("mch_id");
        String key = mchId == null ? null : merchants.getProperty(mchId);
        if (key == null) {
            return refusal("401", "unknown merchant");
        }
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        signed.append("key=").append(key);
        String expected = HexFormat.of().withUpperCase().formatHex(
                MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8)));
        if (!expected.equals(sign)) {
            return refusal("401", "signature error");
        }

        String day = LocalDate.parse(fields.get("bill_date"), DateTimeFormatter.BASIC_ISO_DATE).toString();
        List<String> lines = new ArrayList<>();
        lines.add(HEADER);
        BigDecimal total = BigDecimal.ZERO, refund = BigDecimal.ZERO, fee = BigDecimal.ZERO;
        for (String record : Files.readAllLines(billsFile, StandardCharsets.UTF_8)) {
            String[] values = record.split(",", -1);
            if (values.length < 30 || !mchId.equals(values[4]) || !values[0].startsWith(day)) {
                continue;
            }
            lines.add("`" + String.join(",`", values));
            total = total.add(new BigDecimal(values[14]));
            refund = refund.add(new BigDecimal(values[18]));
            fee = fee.add(new BigDecimal(values[24]));
        }
        lines.add("total count,total money,total refund money,total counter fee");
        lines.add("`" + (lines.size() - 2) + ",`" + total + ",`" + refund + ",`" + fee);
        return String.join("\n", lines);
    }

    private static String refusal(String status, String message) {
        return "<xml><status><![CDATA[" + status + "]]></status><message><![CDATA[" + message
                + "]]></message></xml>";
    }
}
