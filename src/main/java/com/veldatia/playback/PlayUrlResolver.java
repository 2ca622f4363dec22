package com.veldatia.playback;

import android.util.Base64;
import android.util.Xml;

import com.letv.pp.service.LeP2PProxy;
import com.veldatia.loader.ApiClient;
import com.veldatia.loader.AppConstants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import org.xmlpull.v1.XmlPullParser;

/**
 * Turns custom-scheme and provider URLs into something the player can open. Many branches rewrite
 * to a loopback proxy URL.
 */
public final class PlayUrlResolver {
    public static final String[] streamPrefixes = new String[]{"rtmp://", "mms://", "rtsp://"};
    public static final String[] cntvPrefixes = new String[]{"cntvm3u8://"};
    public static final String[] wasumPrefixes = new String[]{"wasum3u8://"};
    public static final String[] wasumAliases = new String[]{"wasum3u8://"};
    public static final String[] letvPrefixes = new String[]{"letvm3u8://"};
    public static final String[] placeholderUrls = new String[]{"http://tvnow-pic.tvesou.com/default.mp4"};
    private static char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    // First 16 hex chars of the MD5 of a time-bucketed key string, sent as the "User-Key" header.
    private static String buildUserKey() {
        String keyS;
        try {
            MessageDigest instanceP = MessageDigest.getInstance("MD5");
            MessageDigest mdP = instanceP;
            // The first 8 digits of a 13-digit millisecond clock change every 100,000 ms, so the
            // key stays the same for about 100 seconds.
            String input = "time-" + String.valueOf(System.currentTimeMillis()).substring(0, 8) + "/key-YOUR_API_KEY";
            keyS = "";
            mdP.update(input.getBytes());
            byte[] digestP = mdP.digest();
            // MD5 always yields 16 bytes, so the hex string has 32 characters and the first half
            // is kept.
            input = toHexString(digestP, mdP.digest().length);
            keyS = input.substring(0, 16);
        } catch (Exception e) {
            System.err.println("TvPlayer初始化失败，MessageDigest不支持MD5Util。");
            // Without MD5 the User-Key header is sent empty and the request still goes out.
            keyS = "";
        }

        return keyS;
    }

    private static String buildRecordUrl(String url, String prefix) {
        String key = prefix.replace("localpptv", "pptv").replace("://", "");
        String pl = url.replace(prefix, "");
        // A URL that is only the prefix, with an empty payload, is returned unchanged.
        return !key.equals("") && !pl.equals("") ? "http://127.0.0.1:9806/record.m3u8?type=" + key + "&playlink=" + pl : url;
    }

    /**
     * Each byte becomes two lowercase digits, high nibble first; 0x3A gives "3a". length must not
     * exceed array.length.
     */
    private static String toHexString(byte[] array, int length) {
        StringBuffer sb = new StringBuffer(length * 2);
        int l = length;
        for (int i = 0; i < l; ++i) {
            char high = hexDigits[(array[i] & 240) >> 4];
            char low = hexDigits[array[i] & 15];
            sb.append(high);
            sb.append(low);
        }
        return sb.toString();
    }

    /**
     * Null gives false. Only the rtmp, mms and rtsp prefixes count.
     */
    public static boolean isStreamUrl(String urlP) {
        if (urlP != null) {
            int iP = 0;

            while (iP < streamPrefixes.length) {
                if (urlP.startsWith(streamPrefixes[iP])) {
                    return true;
                }

                ++iP;
            }
        }

        return false;
    }

    public static String resolvePlayUrl(String url) {
        String moduleResult = url;
        try {
            if ((url.contains(".52itv.cn/")) || url.contains(".myvst.net/")
                    || url.contains(".hdplay.cn/") || url.contains("ku6.com")
                    || url.contains("91vst.com/live/") || url.contains(".hdpfans.com/")
                    || url.contains("imgotv://") || url.contains("zb.v.qq.com:1863/?progid=")
                    || url.contains("totiptv.com/live/")) {
                moduleResult = resolveLocation(url);
            } else if (url.startsWith("http://interface.hifuntv.com")) {
                moduleResult = parseXmlUrl(ApiClient.httpGet(url));
            } else if (url.contains("proxy.vsf123.com")) {
                moduleResult = resolveProxyUrl(url);
            } else if (url.startsWith("pplive://")) {
                String[] vals = url.substring("pplive://".length()).split("/");
                if (vals.length > 1) {
                    moduleResult = "http://127.0.0.1:9806/record.m3u8?type=" + vals[0] + "&playlink=" + vals[1];
                } else {
                    moduleResult = url;
                }
            } else if (url.startsWith("pplive2://")) {
                moduleResult = buildRecordUrl(url, "pplive2://");
            } else if (url.startsWith("pplive3://")) {
                moduleResult = buildRecordUrl(url, "pplive3://");
            } else if (url.startsWith("localpptv://")) {
                moduleResult = buildRecordUrl(url, "localpptv://");
            } else if (!url.startsWith("letvm3u8://") && !url.startsWith("letv_p2p:")) {
                if (url.startsWith("lp2p://")) {
                    moduleResult = wrapLocalPlayUrl(url);
                } else if (url.startsWith("localpa://")) {
                    moduleResult = wrapLocalPlayUrl(url);
                } else if (url.startsWith("localletv://")) {
                    moduleResult = wrapLocalPlayUrl(url);
                } else if (url.startsWith("letv://")) {
                    moduleResult = buildLetvPlayUrl(url);
                } else if (url.startsWith("http://a.puteasy.com")) {
                    moduleResult = url + "&mac=ffffffffffff&mac_code=YOUR_MAC_CODE";
                } else if (url.contains("method=streaming") && url.contains("baidu.com")) {
                    moduleResult = url.replace("method=streaming", "method=download");
                } else {
                    moduleResult = followRedirect(url);
                }
            } else {
                String realUrl = url.replace("letvm3u8://", "http://").replace("letv_p2p:", "");
                LeP2PProxy.getInstance();
                String playUrl = String.format("http://127.0.0.1:%d/play?enc=base64&url=%s&mediatype=m3u8", new Object[]{LeP2PProxy.getServicePort(), android.util.Base64.encodeToString(realUrl.getBytes(), 2)});
                moduleResult = playUrl + "&taskid=&params=" + android.util.Base64.encodeToString("productmodel=letv&".getBytes(), 2);
            }

            // A known placeholder video means there is no real stream, so the caller gets null.
            if (moduleResult != null) {
                String[] arr = placeholderUrls;
                int len = arr.length;

                for (int i = 0; i < len; ++i) {
                    String placeUrl = arr[i];
                    if (placeUrl.equals(moduleResult)) {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return moduleResult;
    }

    /**
     * Only the first six hosts are requested over HTTP. imgotv, qq and totiptv URLs go straight to
     * the rewrites below.
     */
    private static String resolveLocation(String url) {
        String moduleResult = url;
        if (url != null) {
            if ((url.contains(".52itv.cn/")) || url.contains(".myvst.net/")
                    || url.contains(".hdplay.cn/") || url.contains("ku6.com")
                    || url.contains("91vst.com/live/") || url.contains(".hdpfans.com/")) {
                HttpURLConnection conn = null;
                try {
                    URL connUrlP = new URL(url);
                    conn = (HttpURLConnection) connUrlP.openConnection();
                    // Redirects are not followed, so the first response's Location header is read
                    // as the target. Without that header the result is null.
                    conn.setInstanceFollowRedirects(false);
                    conn.setRequestProperty("User-Key", buildUserKey());
                    conn.setRequestProperty("User-Agent", "stagefright/1.1 (Linux/Android 4.0.4)");
                    conn.setRequestProperty("User-Ver", "VSTlive/1.0.2");
                    moduleResult = conn.getHeaderField("Location");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }

                }
            }

            if (moduleResult != null && moduleResult.indexOf("imgotv://") >= 0) {
                String xmlStr = ApiClient.httpGet("http://interface.hifuntv.com/mgtv/BasicIndex/ApplyPlayVideo?Tag=26&&VideoType=1&Version=3.0.11.1.2.MG00_Release&VideoId=" + moduleResult.replace("imgotv://", ""));
                moduleResult = parseXmlUrl(xmlStr);
            }

            if (moduleResult != null) {
                // ostype is appended only once.
                if (moduleResult.contains("zb.v.qq.com:1863/?progid=") && !moduleResult.contains("&ostype=ios")) {
                    moduleResult = moduleResult + "&ostype=ios";
                } else if (moduleResult.contains("totiptv.com/live/") && !moduleResult.contains(".m3u8?bitrate=800")) {
                    moduleResult = moduleResult + "?bitrate=800";
                }
            }
        } else {
            // Null input yields an empty string, not null.
            moduleResult = "";
        }

        return moduleResult;
    }

    private static String resolveProxyUrl(String url) {
        // wasum3u8, wasup2p and cntvm3u8 schemes are turned into http before connecting.
        String moduleResult = url.replace("wasum3u8", "http").replace("wasup2p", "http").replace("cntvm3u8", "http");
        HttpURLConnection conn = null;

        try {
            URL connUrlP = new URL(moduleResult);
            conn = (HttpURLConnection) connUrlP.openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("User-Key", buildUserKey());
            conn.setRequestProperty("User-Agent", "stagefright/1.1 (Linux/Android 4.0.4)");
            conn.setRequestProperty("User-Ver", "VSTlive/1.0.2");
            moduleResult = conn.getHeaderField("Location");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

        }

        // A redirect to the hifuntv interface needs one more fetch to reach the playable <url>.
        if (moduleResult != null && moduleResult.startsWith("http://interface.hifuntv.com")) {
            String xmlStr = ApiClient.httpGet(moduleResult);
            moduleResult = parseXmlUrl(xmlStr);
        }

        return moduleResult;
    }

    // Returns the text of the last <url> element, or null if the parser cannot be set up.
    private static String parseXmlUrl(String xmlStr) {
        InputStream pInput = null;
        XmlPullParser parser = Xml.newPullParser();

        try {
            boolean callbackP = false;
            // A null xmlStr throws here, and the method returns null.
            pInput = new ByteArrayInputStream(xmlStr.getBytes());
            parser.setInput(pInput, AppConstants.defaultCharset);
            int event = parser.getEventType();
            // Stays empty if no <url> element appears.
            String url = "";

            while (!callbackP) {
                try {
                    String name = parser.getName();
                    switch (event) {
                        // Event codes are XmlPullParser START_DOCUMENT (0), END_DOCUMENT (1),
                        // START_TAG (2) and END_TAG (3). The loop ends on END_DOCUMENT or a
                        // parse error.
                        case 0:
                        default:
                            break;
                        case 1:
                            callbackP = true;
                            break;
                        case 2:
                            if ("url".equals(name)) {
                                url = parser.nextText();
                            }
                            break;
                        case 3:
                    }

                    event = parser.next();
                } catch (Exception e) {
                    e.printStackTrace();
                    // a malformed reply ends the read with what was found so far
                    callbackP = true;
                }
            }

            return url;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (pInput != null) {
                try {
                    pInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Drops the scheme (up to and including "://") and Base64-encodes the rest into a play URL on
     * fixed local port 16990. Returns null on failure.
     */
    private static String wrapLocalPlayUrl(String url) {
        String playUrlP = null;

        try {
            String realUrl = url.substring(url.indexOf("://") + 3);
            playUrlP = String.format("http://127.0.0.1:%d/play?enc=base64&url=%s&mediatype=m3u8", new Object[]{Long.valueOf(16990L), android.util.Base64.encodeToString(realUrl.getBytes(), 2)});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playUrlP;
    }

    private static String buildLetvPlayUrl(String url) {
        String playUrlP = null;

        try {
            String realUrl = url.replace("letv://", "");
            String mStr = "&termid=3&playid=1&play=0&ostype=android&hwtype=C1S";
            realUrl = realUrl + mStr;
            String paramStr = realUrl;
            String encodeStr = android.util.Base64.encodeToString(paramStr.getBytes(), 2);
            playUrlP = String.format("http://127.0.0.1:%d/play?enc=base64&url=%s&mediatype=m3u8", new Object[]{Long.valueOf(16990L), encodeStr});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playUrlP;
    }

    /**
     * Only a 302 reply replaces the URL. Any other status, or an error, returns it unchanged.
     */
    private static String followRedirect(String playUrlP) {
        try {
            URL connUrlP = new URL(playUrlP);
            HttpURLConnection connP = (HttpURLConnection) connUrlP.openConnection();
            connP.setInstanceFollowRedirects(false);
            int codeP = connP.getResponseCode();
            if (302 == codeP) {
                playUrlP = connP.getHeaderField("Location");
            }
            connP.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playUrlP;
    }
}
