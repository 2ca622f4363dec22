/*
 * Turns server replies (JSON and two XML shapes) and playlist text into bean lists. Each public
 * parse method catches any exception, prints it and returns null, except parseChannels, which
 * still hands empty lists to its listener; decodeShareContent returns its input instead. The three
 * list readers and parseChannels write a CacheEntry into a static AppConstants field only after
 * every item has been read, so a failed read leaves the previous entry in place. parseChannels
 * picks a format with detectSourceType, then fills lists through readJson or readLines; readLines
 * gets categories from findCategory and m3u attributes from attribute. PlaylistImporter reuses
 * readJson.
 */
package com.veldatia.playback;

import android.content.Context;
import android.util.Base64;
import android.util.Xml;

import com.veldatia.R;
import com.veldatia.bean.Announcement;
import com.veldatia.bean.CacheEntry;
import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.bean.ChannelInfo;
import com.veldatia.bean.DataSource;
import com.veldatia.bean.EpgItem;
import com.veldatia.bean.ProgramDetail;
import com.veldatia.bean.Sample;
import com.veldatia.bean.SampleGroup;
import com.veldatia.bean.StreamSource;
import com.veldatia.bean.UserInfo;
import com.veldatia.loader.AppConstants;
import com.veldatia.loader.ChannelListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Readers of the server replies and of the playlist files. The list replies (platforms, shares,
 * replay channels) are {"md5":..,"updateTime":..,"list":[..]}; their md5 and update time go into
 * the matching CacheEntry of AppConstants. Playlist files are of three types: "json" (the format
 * ChannelLoader.saveChannels writes), "m3u" (#EXTINF with tvg-logo and group-title) and "normal"
 * ("name,url" lines, "category,#genre#" lines start a category).
 */
public final class JsonParser {

    /**
     * Platform list (getZhiboList). Item keys are the columns of table type. Sets
     * AppConstants.channelCache. Null when the reply is not such a document.
     */
    public static List<DataSource> parse(String json) {
        // A null json (the trim throws), a reply that is not an object, or one without a "list"
        // array all land in the catch and give null.
        try {
            JSONObject root = new JSONObject(json.trim());
            JSONArray array = root.getJSONArray("list");
            List<DataSource> list = new ArrayList<DataSource>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                DataSource source = new DataSource();
                // The keys cross over: tid goes into name and name into title.
                source.setName(item.optString("tid", ""));
                source.setTitle(item.optString("name", ""));
                // A missing encode falls back to AppConstants.defaultCharset.
                source.setCharset(item.optString("encode", AppConstants.defaultCharset));
                source.setUrl(item.optString("url", ""));
                source.setBackupUrl(item.optString("method", ""));
                // The default "normal" is the plain "name,url" line format that parseChannels
                // falls back to when the text does not name its own format.
                source.setType(item.optString("type", "normal"));
                source.setFileName(item.optString("fileName", ""));
                source.setPassword(item.optString("password", ""));
                source.setLastUpdate(item.optLong("modifyTime", 0L));
                // Every item read from the server gets custom flag 0.
                source.setCustomFlag(0);
                list.add(source);
            }
            // Reached only after the loop, so a reply that fails part way never replaces the
            // earlier channelCache.
            AppConstants.channelCache = cacheOf(root, "yuntvzhibo.txt");
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Search reply: [{"name":..,"url":..}]. title = channel name, content = stream URL.
     */
    public static List<Announcement> parseSearch(String json) {
        try {
            // The reply must be a top-level array; an object reply throws and gives null.
            JSONArray array = new JSONArray(json.trim());
            List<Announcement> list = new ArrayList<Announcement>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Announcement announcement = new Announcement();
                announcement.setTitle(item.optString("name", ""));
                announcement.setContent(item.optString("url", ""));
                list.add(announcement);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a playlist file into channels and categories and hands them to the listener (empty
     * lists when nothing can be read). The text itself names its format when it can; otherwise
     * type does. Sets AppConstants.channelCache: md5 of the text, update time of a json file.
     */
    public static void parseChannels(Context context, String content, String type, String charset,
            ChannelListener listener) {
        List<Channel> channels = new ArrayList<Channel>();
        List<ChannelCategory> categories = new ArrayList<ChannelCategory>();
        // Stays 0 for m3u and plain text, which carry no update time.
        long updateTime = 0L;
        try {
            if (content.length() > 0 && content.charAt(0) == '\uFEFF') {
                content = content.substring(1);
            }
            // With an empty path, detectSourceType can only answer from the text, so the file
            // extension never decides here; a text it cannot place returns "" and the caller's
            // type is used.
            String kind = detectSourceType("", content);
            if ("".equals(kind)) {
                kind = type;
            }
            if ("json".equals(kind)) {
                // The text is parsed once here just for updateTime and again inside readJson.
                updateTime = new JSONObject(content.trim()).optLong("updateTime", 0L);
                readJson(content, channels, categories);
            } else if ("m3u".equals(kind)) {
                readLines(context, content, true, channels, categories);
            } else {
                readLines(context, content, false, channels, categories);
            }
            CacheEntry cache = new CacheEntry();
            // Carriage returns are dropped and the ends trimmed before hashing, so the same
            // playlist saved with CRLF or LF line ends gets the same md5.
            cache.setMd5(md5Hex(content.replace("\r", "").trim()));
            cache.setUpdateTime(updateTime);
            AppConstants.channelCache = cache;
        } catch (Exception e) {
            e.printStackTrace();
            // Partly filled lists are dropped, and channelCache keeps its earlier value because
            // the exception comes before it is set.
            channels = new ArrayList<Channel>();
            categories = new ArrayList<ChannelCategory>();
        }
        // The listener is called once on the calling thread, whether or not the read worked.
        listener.onChannelsLoaded(channels, categories);
    }

    /**
     * Reads the JSON that ChannelLoader.saveChannels writes (also used by PlaylistImporter).
     */
    static void readJson(String content, List<Channel> channels, List<ChannelCategory> categories)
            throws Exception {
        // Exceptions are not caught here but passed to the caller. A missing "channel" or
        // "category" array gives no entries rather than an error.
        JSONObject root = new JSONObject(content.trim());
        JSONArray channelArray = root.optJSONArray("channel");
        for (int i = 0; channelArray != null && i < channelArray.length(); i++) {
            JSONObject item = channelArray.getJSONObject(i);
            Channel channel = new Channel();
            channel.setName(item.optString("name", null));
            channel.setIconUrl(item.optString("iconURL", null));
            // Missing ids fall back to the 1-based position: the third channel without ids gets
            // channelID 3 and cid 3, and categoryID 0.
            channel.setCategoryId(item.optInt("categoryID", 0));
            channel.setChannelId(item.optInt("channelID", i + 1));
            channel.setCid(item.optInt("cid", i + 1));
            JSONArray sourceArray = item.optJSONArray("sourceList");
            for (int j = 0; sourceArray != null && j < sourceArray.length(); j++) {
                JSONObject sourceItem = sourceArray.getJSONObject(j);
                // getChannelId is read after setChannelId, so each source carries the channel's
                // final id.
                StreamSource source = new StreamSource(sourceItem.optString("url", ""),
                        sourceItem.optString("name", ""), channel.getChannelId());
                // A missing sid falls back to the 0-based position in sourceList.
                source.setSid(sourceItem.optInt("sid", j));
                channel.addSource(source);
            }
            channels.add(channel);
        }
        JSONArray categoryArray = root.optJSONArray("category");
        for (int i = 0; categoryArray != null && i < categoryArray.length(); i++) {
            JSONObject item = categoryArray.getJSONObject(i);
            ChannelCategory category = new ChannelCategory();
            // A missing categoryID falls back to the 0-based position, matching the ids
            // findCategory hands out.
            category.setCategoryId(item.optInt("categoryID", i));
            category.setName(item.optString("name", ""));
            // The index is always the array position, even when categoryID is given.
            category.setIndex(i);
            categories.add(category);
        }
    }

    /**
     * "normal" text and m3u. A channel name met again in the same category adds a source to it.
     * Channels before any category go into a first category named R.string.all.
     */
    private static void readLines(Context context, String content, boolean m3u, List<Channel> channels,
            List<ChannelCategory> categories) {
        // Carriage returns are removed so CRLF files split into the same lines as LF files.
        String[] lines = content.replace("\r", "").split("\n");
        // name, logo and group carry over between lines: in m3u an #EXTINF line sets name and logo
        // for the next URL line, and group holds until another group line sets it.
        String name = null;
        String logo = null;
        String group = null;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.length() == 0) {
                continue;
            }
            String url;
            if (m3u) {
                if (line.startsWith("#EXTINF")) {
                    // The name is the text after the last comma. For #EXTINF:-1 tvg-logo="a.png"
                    // group-title="News",CCTV 1 this gives name "CCTV 1", logo "a.png" and group
                    // "News".
                    name = line.substring(line.lastIndexOf(',') + 1).trim();
                    logo = attribute(line, "tvg-logo");
                    String g = attribute(line, "group-title");
                    // An #EXTINF without group-title keeps the group of the lines before it.
                    if (g != null) {
                        group = g;
                    }
                    continue;
                }
                // Other directives such as #EXTM3U are skipped, as is a URL line with no pending
                // #EXTINF.
                if (line.startsWith("#") || name == null) {
                    continue;
                }
                url = line;
            } else {
                int comma = line.indexOf(',');
                if (comma <= 0) {
                    continue;
                }
                String value = line.substring(comma + 1).trim();
                // A line like "News,#genre#" opens category "News"; findCategory adds it at once,
                // so a category with no channels still shows up, in file order.
                if (value.startsWith("#genre#")) {
                    group = line.substring(0, comma).trim();
                    findCategory(context, categories, group);
                    continue;
                }
                name = line.substring(0, comma).trim();
                // Plain lines carry no logo, so none is kept from an earlier line.
                logo = null;
                url = value;
            }
            // Before any group is set, the category is the one named R.string.all.
            ChannelCategory category = findCategory(context, categories, group);
            Channel channel = null;
            // A channel matches only on the same category id and name, so one name under two
            // categories makes two channels. The scan walks every channel for each line.
            for (int j = 0; j < channels.size(); j++) {
                if (channels.get(j).getCategoryId() == category.getCategoryId()
                        && name.equals(channels.get(j).getName())) {
                    channel = channels.get(j);
                }
            }
            if (channel == null) {
                channel = new Channel();
                channel.setName(name);
                channel.setIconUrl(logo);
                channel.setCategoryId(category.getCategoryId());
                // Both ids are the 1-based position when the channel is first seen.
                channel.setChannelId(channels.size() + 1);
                channel.setCid(channels.size() + 1);
                channels.add(channel);
            }
            // sid is the count of sources before this one, so it is 0-based while the label counts
            // from 1: a second URL for the same channel gets sid 1 and label R.string.source +
            // "2".
            int sid = channel.getSources().size();
            StreamSource source = new StreamSource(url, context.getString(R.string.source) + (sid + 1),
                    channel.getChannelId());
            source.setSid(sid);
            channel.addSource(source);
            // In m3u the name is used up, so further URL lines after one #EXTINF are skipped at
            // the directive check; plain lines set name on every line anyway.
            if (m3u) {
                name = null;
            }
        }
    }

    /**
     * Matches by exact name; a new category gets id and index equal to the list size, so ids run
     * 0, 1, 2 in order of first appearance.
     */
    private static ChannelCategory findCategory(Context context, List<ChannelCategory> categories, String name) {
        // A null or empty name maps to R.string.all.
        if (name == null || "".equals(name)) {
            name = context.getString(R.string.all);
        }
        for (int i = 0; i < categories.size(); i++) {
            if (name.equals(categories.get(i).getName())) {
                return categories.get(i);
            }
        }
        ChannelCategory category = new ChannelCategory();
        category.setName(name);
        category.setCategoryId(categories.size());
        category.setIndex(categories.size());
        categories.add(category);
        return category;
    }

    private static String attribute(String line, String key) {
        // Finds key=" and returns the text up to the next quote; null when the key is absent or no
        // closing quote follows.
        int start = line.indexOf(key + "=\"");
        if (start < 0) {
            return null;
        }
        // Skips the key plus the two characters =" : for tvg-logo="a.png" start moves 8 + 2 = 10
        // places past the match and the result is "a.png".
        start += key.length() + 2;
        int end = line.indexOf('"', start);
        return end < 0 ? null : line.substring(start, end);
    }

    /**
     * Replay channel list (huibo): {"md5","updateTime","list":[{"id","name","code","channelid"}]}.
     * replayChannelId = channelid, replayFlag = 1 when channelid > 0. Sets AppConstants.epgCache.
     */
    public static List<EpgItem> parseEpg(String json) {
        // Like parse: any failure gives null and leaves epgCache as it was.
        try {
            JSONObject root = new JSONObject(json.trim());
            JSONArray array = root.getJSONArray("list");
            List<EpgItem> list = new ArrayList<EpgItem>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                EpgItem epgItem = new EpgItem();
                // A missing id falls back to the 1-based position.
                epgItem.setId(item.optInt("id", i + 1));
                epgItem.setName(item.optString("name", ""));
                epgItem.setCode(item.optString("code", ""));
                int channelId = item.optInt("channelid", 0);
                // Only a positive channelid sets the flag; 0, a negative value or a missing key
                // give 0.
                epgItem.setReplayFlag(channelId > 0 ? 1 : 0);
                epgItem.setReplayChannelId(channelId);
                list.add(epgItem);
            }
            AppConstants.epgCache = cacheOf(root, "huibo_epg.txt");
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Programme XML of one channel and day:
     * &lt;programs&gt;&lt;program&gt;&lt;time&gt;08:00&lt;/time&gt;&lt;title&gt;..&lt;/title&gt;&lt;start&gt;s&lt;/start&gt;&lt;end&gt;s&lt;/end&gt;&lt;/program&gt;..
     * start and end are epoch seconds; epgId = "".
     */
    public static List<ChannelInfo> parseTimeSamples(String xml) {
        try {
            // tag holds the name of the last opened element, so each text event is matched to the
            // element it sits in.
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml.trim()));
            List<ChannelInfo> list = new ArrayList<ChannelInfo>();
            ChannelInfo info = null;
            String tag = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("program".equals(tag)) {
                        // Each program start begins a new record; its fields are filled from the
                        // text of its child elements.
                        info = new ChannelInfo();
                        info.setEpgId("");
                    }
                } else if (event == XmlPullParser.TEXT && info != null && tag != null) {
                    String text = parser.getText().trim();
                    if ("time".equals(tag)) {
                        info.setTime(text);
                    } else if ("title".equals(tag)) {
                        info.setTitle(text);
                    } else if ("start".equals(tag)) {
                        info.setStart(text);
                    } else if ("end".equals(tag)) {
                        info.setEnd(text);
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    // A record is added only when its program element closes.
                    if ("program".equals(parser.getName()) && info != null) {
                        list.add(info);
                        info = null;
                    }
                    // Cleared on every end tag so whitespace after </time> is not taken as more
                    // time text.
                    tag = null;
                }
                event = parser.next();
            }
            return list;
        } catch (Exception e) {
            // A parse error returns null and drops programs already read.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * getepglist reply: [{"epgid","time","title","start","end"}].
     */
    public static List<ChannelInfo> parseEpgSamples(String json) {
        try {
            // Missing keys become "" rather than null.
            JSONArray array = new JSONArray(json.trim());
            List<ChannelInfo> list = new ArrayList<ChannelInfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ChannelInfo info = new ChannelInfo();
                info.setTime(item.optString("time", ""));
                info.setTitle(item.optString("title", ""));
                info.setStart(item.optString("start", ""));
                info.setEnd(item.optString("end", ""));
                info.setEpgId(item.optString("epgid", ""));
                list.add(info);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * liveback reply: {"total":s,"url":..} or {"total":s,"segments":[{"url","duration"}]}.
     */
    public static SampleGroup parseSourceInfo(String json) {
        return readSamples(json);
    }

    /**
     * getsrc reply, the same shape as parseSourceInfo's.
     */
    public static SampleGroup parsePlaySource(String json) {
        return readSamples(json);
    }

    /**
     * A single url becomes one sample lasting the whole total. Null when there is no sample.
     */
    private static SampleGroup readSamples(String json) {
        try {
            JSONObject root = new JSONObject(json.trim());
            SampleGroup group = new SampleGroup();
            // A missing total counts as 0.
            group.setTotal(root.optDouble("total", 0));
            String url = root.optString("url", "");
            // A single url becomes one sample whose value is the total: {"total":3600,"url":"u"}
            // gives one sample labelled "u" with value 3600.
            if (!"".equals(url)) {
                Sample sample = new Sample();
                sample.setLabel(url);
                sample.setValue(group.getTotal());
                group.addSample(sample);
            }
            JSONArray array = root.optJSONArray("segments");
            // Segments are added after that sample, each with its duration as value (0 when
            // missing).
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Sample sample = new Sample();
                sample.setLabel(item.optString("url", ""));
                sample.setValue(item.optDouble("duration", 0));
                group.addSample(sample);
            }
            return group.getSamples() == null ? null : group;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * bg.xml: &lt;backgrounds&gt;&lt;bg name=".." thumb="url" url="url"/&gt;..&lt;/backgrounds&gt;.
     * thumbUrl = thumb; url is the image URL.
     */
    public static List<UserInfo> parseBackgrounds(String xml) {
        try {
            // Only bg start tags are read, at any depth; XmlPullParser returns null for an
            // attribute a tag lacks.
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml.trim()));
            List<UserInfo> list = new ArrayList<UserInfo>();
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "bg".equals(parser.getName())) {
                    UserInfo info = new UserInfo();
                    info.setName(parser.getAttributeValue(null, "name"));
                    info.setThumbUrl(parser.getAttributeValue(null, "thumb"));
                    info.setUrl(parser.getAttributeValue(null, "url"));
                    list.add(info);
                }
                event = parser.next();
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Share list: {"md5","updateTime","list":[{"icon","name","brief","author","time","fileName",
     * "method","url","link"}]}. iconUrl = icon, description = brief, backupUrl = method; the other
     * fields by their own keys.
     * Sets AppConstants.storeCache.
     */
    public static List<ProgramDetail> parseShareList(String json) {
        try {
            JSONObject root = new JSONObject(json.trim());
            JSONArray array = root.getJSONArray("list");
            List<ProgramDetail> list = new ArrayList<ProgramDetail>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ProgramDetail detail = new ProgramDetail();
                // The icon defaults to null while the other fields default to "".
                detail.setIconUrl(item.optString("icon", null));
                detail.setName(item.optString("name", ""));
                detail.setDescription(item.optString("brief", ""));
                detail.setAuthor(item.optString("author", ""));
                detail.setTime(item.optString("time", ""));
                detail.setFileName(item.optString("fileName", ""));
                detail.setBackupUrl(item.optString("method", ""));
                detail.setUrl(item.optString("url", ""));
                detail.setLink(item.optString("link", ""));
                list.add(detail);
            }
            // Reached only when every item parsed, so a failed reply keeps the earlier storeCache.
            AppConstants.storeCache = cacheOf(root, "custom_share.txt");
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "shafa" share content is the Base64 of the UTF-8 playlist text. Text that is not Base64 is
     * returned as it came.
     */
    public static String decodeShareContent(String content) {
        try {
            // Base64.DEFAULT accepts line breaks in the input. On a decode failure the original
            // text is returned untrimmed; a null content throws in trim and null comes back.
            return new String(Base64.decode(content.trim(), Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return content;
        }
    }

    /**
     * "json", "m3u" or "normal" from the text, else from the file extension; "" when unknown.
     */
    public static String detectSourceType(String path, String text) {
        // A null text counts as empty, so only the path can then decide.
        String body = text == null ? "" : text.trim();
        if (body.length() > 0 && body.charAt(0) == '\uFEFF') {
            body = body.substring(1).trim();
        }
        // Only an object that holds a quoted "channel" key counts as json; other JSON objects fall
        // through to the line test.
        if (body.startsWith("{") && body.contains("\"channel\"")) {
            return "json";
        }
        if (body.startsWith("#EXTM3U") || body.startsWith("#EXTINF")) {
            return "m3u";
        }
        String[] lines = body.split("\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].contains(",") && (lines[i].contains("://") || lines[i].contains("#genre#"))) {
                return "normal";
            }
        }
        // The extension is looked at only when the text gives no answer; lowercasing lets ".M3U"
        // match.
        String name = path == null ? "" : path.toLowerCase();
        if (name.endsWith(".json") || name.endsWith(".veldatia")) {
            return "json";
        }
        if (name.endsWith(".m3u") || name.endsWith(".m3u8")) {
            return "m3u";
        }
        if (name.endsWith(".txt")) {
            return "normal";
        }
        // "" tells parseChannels to use the type it was given.
        return "";
    }

    private static CacheEntry cacheOf(JSONObject root, String key) {
        CacheEntry cache = new CacheEntry();
        cache.setKey(key);
        // Missing keys give md5 "" and update time 0.
        cache.setMd5(root.optString("md5", ""));
        cache.setUpdateTime(root.optLong("updateTime", 0L));
        return cache;
    }

    /**
     * Lowercase hex MD5 (32 digits) of the UTF-8 text.
     */
    static String md5Hex(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // The & 0xff mask turns the signed byte into 0..255, so each byte gives exactly two
            // hex digits: byte -1 becomes 255, written "ff".
            builder.append(String.format("%02x", digest[i] & 0xff));
        }
        return builder.toString();
    }
}
