package com.qding.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

/**
 * Stand-in for the outside library's HttpClientUtil, which no registry serves; only the member
 * that GetMerchantEtl calls, on java.net.HttpURLConnection.
 */
public class HttpClientUtil {

    /**
     * Posts body with the given Content-Type and returns the response text, its lines joined
     * with "\n". An empty charset means UTF-8, for the body and the response alike.
     */
    public static String sendPostRequestByJavaSetHeader(String url, String body, String contentType, String charset)
            throws IOException {
        Charset cs = DataUtils.isNotNullOrEmpty(charset) ? Charset.forName(charset) : StandardCharsets.UTF_8;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(cs));
            }
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), cs))) {
                return in.lines().collect(Collectors.joining("\n"));
            }
        } finally {
            connection.disconnect();
        }
    }
}
