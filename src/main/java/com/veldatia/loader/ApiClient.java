/*
 * Static HTTP helpers built on HttpURLConnection. Every connection comes from open() with the same
 * timeouts. post sends a UTF-8 form, and both fetch and httpGet go through get, which can send
 * If-Modified-Since. Response bodies are decoded in readBody only for 2xx codes. openStream leaves
 * its connection open so the caller can read the stream.
 */
package com.veldatia.loader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * HTTP访问。所有方法出错时返回null(checkUrl返回false)。
 */
public final class ApiClient {

    /**
     * In milliseconds. It is used as both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 10000;

    /**
     * 以UTF-8表单POST，返回应答正文
     */
    public static String post(String url, List<NameValuePair> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            // For the pairs (a, "x y") and (b, null), the body becomes "a=x+y&b=", because
            // URLEncoder turns a space into "+" and a null value is sent as empty.
            for (int i = 0; i < params.size(); i++) {
                if (i > 0) {
                    body.append("&");
                }
                body.append(URLEncoder.encode(params.get(i).getName(), "UTF-8")).append("=");
                String value = params.get(i).getValue();
                body.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            }
            // The length is counted in bytes, not characters, because setFixedLengthStreamingMode
            // needs the exact byte count and multi-byte UTF-8 characters would not match
            // otherwise.
            byte[] bytes = body.toString().getBytes("UTF-8");

            conn = open(url);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream os = conn.getOutputStream();
            os.write(bytes);
            os.close();
            // readBody returns null for a non-2xx code, so callers get null both for that and for
            // an exception.
            return readBody(conn);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * GET正文。SharedPreferences "sp"中以url为键存有上次更新时间时，带If-Modified-Since，
     * 服务器答304(未修改)时返回"1"。
     */
    public static String fetch(Context context, String url) {
        // The key is the URL itself. If it is missing, the default 0 means get sends no
        // If-Modified-Since header.
        return get(url, context.getSharedPreferences("sp", Context.MODE_PRIVATE).getLong(url, 0L));
    }

    /**
     * GET正文
     */
    public static String httpGet(String url) {
        return get(url, 0L);
    }

    private static String get(String url, long since) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            if (since > 0) {
                conn.setIfModifiedSince(since);
            }
            // A 304 is checked before readBody, which would otherwise return null for a code
            // outside 2xx.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return "1";
            }
            return readBody(conn);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * 应答的输入流，由调用者关闭
     */
    public static InputStream openStream(String url) {
        try {
            HttpURLConnection conn = open(url);
            // Integer division groups the code by its hundreds: 204 gives 2 and passes, 304 gives
            // 3 and fails. On success the connection is left open so the returned stream stays
            // readable.
            if (conn.getResponseCode() / 100 == 2) {
                return conn.getInputStream();
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 地址应答2xx时为true
     */
    public static boolean checkUrl(String url) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            return conn.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    /**
     * 2xx时按应答声明的字符集(默认UTF-8)读出正文，否则null
     */
    private static String readBody(HttpURLConnection conn) throws Exception {
        if (conn.getResponseCode() / 100 != 2) {
            return null;
        }
        String charset = "UTF-8";
        String type = conn.getContentType();
        if (type != null && type.toLowerCase().contains("charset=")) {
            // For "text/html; charset=GBK; x=y", the text after "charset=" is "GBK; x=y", and
            // splitting on ";" leaves "GBK". The lowercase copy is used only to find the position,
            // so the name keeps its case.
            charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim();
        }
        InputStream is = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = is.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        is.close();
        // The whole body is decoded at the end, so multi-byte characters are never split across
        // reads. An unsupported charset name throws here, and the calling method then returns
        // null.
        return new String(out.toByteArray(), charset);
    }
}
