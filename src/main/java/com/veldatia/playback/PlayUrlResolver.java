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

public final class PlayUrlResolver {
    /**
     * isStreamUrl matches these with startsWith, so any URL with one of these schemes counts as a
     * direct stream.
     */
    public static final String[] streamPrefixes = new String[]{"rtmp://", "mms://", "rtsp://"};
    public static final String[] cntvPrefixes = new String[]{"cntvm3u8://"};
    public static final String[] wasumPrefixes = new String[]{"wasum3u8://"};
    public static final String[] wasumAliases = new String[]{"wasum3u8://"};
    public static final String[] letvPrefixes = new String[]{"letvm3u8://"};
    /**
     * resolvePlayUrl returns null when its result equals one of these exactly, so the caller gets
     * no URL instead of this default file.
     */
    public static final String[] placeholderUrls = new String[]{"http://tvnow-pic.tvesou.com/default.mp4"};
    /**
     * Lowercase table indexed by one 4-bit nibble in toHexString.
     */
    private static char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    // First 16 hex chars of the MD5 of a time-bucketed key string, sent as the "User-Key" header.
    private static String buildUserKey() {
        String key;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // With a 13-digit millisecond count, the first 8 digits change every 100,000 ms, so
            // the key stays the same for about 100 seconds.
            String input = "time-" + String.valueOf(System.currentTimeMillis()).substring(0, 8) + "/key-YOUR_API_KEY";
            key = "";
            md.update(input.getBytes());
            byte[] digest = md.digest();
            // The second digest() call only supplies the length, 16 bytes for MD5, so 32 hex
            // characters are written and then cut to 16.
            input = toHexString(digest, md.digest().length);
            key = input.substring(0, 16);
        } catch (Exception e) {
            // On any failure the key is empty, and callers still send it as the header value.
            System.err.println("TvPlayer初始化失败，MessageDigest不支持MD5Util。");
            key = "";
        }

        return key;
    }

    private static String buildRecordUrl(String url, String prefix) {
        String key = prefix.replace("localpptv", "pptv").replace("://", "");
        String playlink = url.replace(prefix, "");
        return !key.equals("") && !playlink.equals("") ? "http://127.0.0.1:9806/record.m3u8?type=" + key + "&playlink=" + playlink : url;
    }

    /**
     * Writes two hex characters per byte for the first length bytes, high nibble first; the byte
     * 0xAB gives "ab". length must not exceed array.length.
     */
    private static String toHexString(byte[] array, int length) {
        StringBuffer sb = new StringBuffer(length * 2);
        for (int i = 0; i < length; ++i) {
            char high = hexDigits[(array[i] & 240) >> 4];
            char low = hexDigits[array[i] & 15];
            sb.append(high);
            sb.append(low);
        }
        return sb.toString();
    }

    /**
     * A null URL, or one with none of the stream prefixes, gives false.
     */
    public static boolean isStreamUrl(String url) {
        if (url != null) {
            int i = 0;

            while (i < streamPrefixes.length) {
                if (url.startsWith(streamPrefixes[i])) {
                    return true;
                }

                ++i;
            }
        }

        return false;
    }

    /**
     * Branches are tried in order and the first match wins, so a URL in the host list never
     * reaches the scheme checks. Any exception is printed and the value reached so far is
     * returned; a null url throws at the first contains and comes back as null.
     */
    public static String resolvePlayUrl(String url) {
        String result = url;
        try {
            // All these go to resolveLocation, which queries the network only for the first six
            // and then handles the imgotv, qq progid and bitrate cases itself.
            if ((url.contains(".52itv.cn/")) || url.contains(".myvst.net/")
                    || url.contains(".hdplay.cn/") || url.contains("ku6.com")
                    || url.contains("91vst.com/live/") || url.contains(".hdpfans.com/")
                    || url.contains("imgotv://") || url.contains("zb.v.qq.com:1863/?progid=")
                    || url.contains("totiptv.com/live/")) {
                result = resolveLocation(url);
            } else if (url.startsWith("http://interface.hifuntv.com")) {
                // The reply is XML whose url element holds the play address.
                result = parseXmlUrl(ApiClient.httpGet(url));
            } else if (url.contains("proxy.vsf123.com")) {
                result = resolveProxyUrl(url);
            } else if (url.startsWith("pplive://")) {
                String[] vals = url.substring("pplive://".length()).split("/");
                if (vals.length > 1) {
                    result = "http://127.0.0.1:9806/record.m3u8?type=" + vals[0] + "&playlink=" + vals[1];
                } else {
                    result = url;
                }
            } else if (url.startsWith("pplive2://")) {
                result = buildRecordUrl(url, "pplive2://");
            } else if (url.startsWith("pplive3://")) {
                result = buildRecordUrl(url, "pplive3://");
            } else if (url.startsWith("localpptv://")) {
                result = buildRecordUrl(url, "localpptv://");
            } else if (!url.startsWith("letvm3u8://") && !url.startsWith("letv_p2p:")) {
                if (url.startsWith("lp2p://")) {
                    result = wrapLocalPlayUrl(url);
                } else if (url.startsWith("localpa://")) {
                    result = wrapLocalPlayUrl(url);
                } else if (url.startsWith("localletv://")) {
                    result = wrapLocalPlayUrl(url);
                } else if (url.startsWith("letv://")) {
                    result = buildLetvPlayUrl(url);
                } else if (url.startsWith("http://a.puteasy.com")) {
                    result = url + "&mac=ffffffffffff&mac_code=YOUR_MAC_CODE";
                } else if (url.contains("method=streaming") && url.contains("baidu.com")) {
                    // Switches a streaming request on that host to its download method and keeps
                    // the rest of the query.
                    result = url.replace("method=streaming", "method=download");
                } else {
                    // Any other URL gets one request, and only a 302 changes it.
                    result = followRedirect(url);
                }
            } else {
                String realUrl = url.replace("letvm3u8://", "http://").replace("letv_p2p:", "");
                LeP2PProxy.getInstance();
                // Here the port comes from LeP2PProxy, while wrapLocalPlayUrl and buildLetvPlayUrl
                // use the fixed port 16990.
                String playUrl = String.format("http://127.0.0.1:%d/play?enc=base64&url=%s&mediatype=m3u8", new Object[]{LeP2PProxy.getServicePort(), Base64.encodeToString(realUrl.getBytes(), Base64.NO_WRAP)});
                // taskid is left empty and params carries the Base64 of the text
                // productmodel=letv&.
                result = playUrl + "&taskid=&params=" + Base64.encodeToString("productmodel=letv&".getBytes(), Base64.NO_WRAP);
            }

            // Only an exact match rejects a result; a URL that merely contains a placeholder still
            // passes.
            if (result != null) {
                for (int i = 0; i < placeholderUrls.length; ++i) {
                    String placeUrl = placeholderUrls[i];
                    if (placeUrl.equals(result)) {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * If the request throws, the original url is kept; if the server sends no Location, the result
     * becomes null and every later step is skipped. A null url returns an empty string.
     */
    private static String resolveLocation(String url) {
        String result = url;
        if (url != null) {
            if ((url.contains(".52itv.cn/")) || url.contains(".myvst.net/")
                    || url.contains(".hdplay.cn/") || url.contains("ku6.com")
                    || url.contains("91vst.com/live/") || url.contains(".hdpfans.com/")) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Redirects must stay unfollowed, or the Location of the first response would
                    // be lost.
                    conn.setInstanceFollowRedirects(false);
                    conn.setRequestProperty("User-Key", buildUserKey());
                    conn.setRequestProperty("User-Agent", "stagefright/1.1 (Linux/Android 4.0.4)");
                    conn.setRequestProperty("User-Ver", "VSTlive/1.0.2");
                    result = conn.getHeaderField("Location");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }

                }
            }

            if (result != null && result.indexOf("imgotv://") >= 0) {
                String xmlStr = ApiClient.httpGet("http://interface.hifuntv.com/mgtv/BasicIndex/ApplyPlayVideo?Tag=26&&VideoType=1&Version=3.0.11.1.2.MG00_Release&VideoId=" + result.replace("imgotv://", ""));
                result = parseXmlUrl(xmlStr);
            }

            if (result != null) {
                // A parameter is appended only once; a URL that already carries it is left as is.
                if (result.contains("zb.v.qq.com:1863/?progid=") && !result.contains("&ostype=ios")) {
                    result = result + "&ostype=ios";
                } else if (result.contains("totiptv.com/live/") && !result.contains(".m3u8?bitrate=800")) {
                    result = result + "?bitrate=800";
                }
            }
        } else {
            result = "";
        }

        return result;
    }

    private static String resolveProxyUrl(String url) {
        String result = url.replace("wasum3u8", "http").replace("wasup2p", "http").replace("cntvm3u8", "http");
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) new URL(result).openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("User-Key", buildUserKey());
            conn.setRequestProperty("User-Agent", "stagefright/1.1 (Linux/Android 4.0.4)");
            conn.setRequestProperty("User-Ver", "VSTlive/1.0.2");
            // Null when the server sends no Location; if the request throws, the rewritten URL is
            // returned instead.
            result = conn.getHeaderField("Location");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

        }

        // A redirect to the XML interface costs one more fetch and parse.
        if (result != null && result.startsWith("http://interface.hifuntv.com")) {
            String xmlStr = ApiClient.httpGet(result);
            result = parseXmlUrl(xmlStr);
        }

        return result;
    }

    // Returns the text of the last <url> element, or null if the parser cannot be set up.
    private static String parseXmlUrl(String xmlStr) {
        InputStream input = null;
        XmlPullParser parser = Xml.newPullParser();

        try {
            boolean done = false;
            // A null xmlStr throws here and ends in the outer catch, which returns null.
            input = new ByteArrayInputStream(xmlStr.getBytes());
            parser.setInput(input, AppConstants.defaultCharset);
            int event = parser.getEventType();
            // Stays empty when no url element appears, so an empty string, not null, means the
            // reply held no address.
            String url = "";

            while (!done) {
                try {
                    // Read before the switch; it is null for events with no name, and only
                    // START_TAG uses it.
                    String name = parser.getName();
                    switch (event) {
                        // The loop ends on END_DOCUMENT or a parse error.
                        case XmlPullParser.START_DOCUMENT:
                        default:
                            break;
                        case XmlPullParser.END_DOCUMENT:
                            done = true;
                            break;
                        case XmlPullParser.START_TAG:
                            if ("url".equals(name)) {
                                // nextText moves the parser to the matching end tag; each later
                                // url element overwrites the one before.
                                url = parser.nextText();
                            }
                            break;
                        case XmlPullParser.END_TAG:
                    }

                    event = parser.next();
                } catch (Exception e) {
                    e.printStackTrace();
                    // a malformed reply ends the read with what was found so far
                    done = true;
                }
            }

            return url;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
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
        String playUrl = null;

        try {
            String realUrl = url.substring(url.indexOf("://") + 3);
            playUrl = String.format("http://127.0.0.1:%d/play?enc=base64&url=%s&mediatype=m3u8", new Object[]{Long.valueOf(16990L), Base64.encodeToString(realUrl.getBytes(), Base64.NO_WRAP)});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playUrl;
    }

    private static String buildLetvPlayUrl(String url) {
        String playUrl = null;

        try {
            String realUrl = url.replace("letv://", "");
            // The fixed terminal parameters are joined with a leading & and no ? is added, then
            // the whole string is Base64-encoded.
            realUrl = realUrl + "&termid=3&playid=1&play=0&ostype=android&hwtype=C1S";
            String encodeStr = Base64.encodeToString(realUrl.getBytes(), Base64.NO_WRAP);
            playUrl = String.format("http://127.0.0.1:%d/play?enc=base64&url=%s&mediatype=m3u8", new Object[]{Long.valueOf(16990L), encodeStr});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playUrl;
    }

    /**
     * Makes one request without following redirects. Only a 302 replaces the URL with its
     * Location, which can be null; any other status or an exception returns the input.
     */
    private static String followRedirect(String playUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(playUrl).openConnection();
            conn.setInstanceFollowRedirects(false);
            // getResponseCode sends the request and waits for the status line.
            if (HttpURLConnection.HTTP_MOVED_TEMP == conn.getResponseCode()) {
                playUrl = conn.getHeaderField("Location");
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playUrl;
    }
}
