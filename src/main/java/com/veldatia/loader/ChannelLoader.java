/*
 * Loads, filters and saves live channel lists and the replay programme list. loadSource refreshes
 * a source's local file over the network when it can, then dispatchLoad reads either the database
 * or the stored file and hands channels and categories to the ChannelListener. loadEpg sends the
 * cached md5 and update time, treats a short "1" reply as no change, and falls back from the
 * server to the local huibo_epg.txt file and then to a backup URL. The md5, update and visit times
 * live in the "sp" preferences file, and applyTextScale rewrites the shared text sizes in
 * AppConstants.
 */
package com.veldatia.loader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.veldatia.R;
import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.bean.DataSource;
import com.veldatia.bean.EpgItem;
import com.veldatia.database.YundanDatabase;
import com.veldatia.playback.JsonParser;
import com.veldatia.playback.PrefsHelper;
import com.veldatia.playback.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ChannelLoader {

    /**
     * Builds the database-backed source: type "yundan", customFlag 1 and an empty url. loadSource
     * therefore skips the download and, with no backupUrl set, goes straight to dispatchLoad and
     * the database. The password is the saved preference, or "" if none is stored.
     */
    public static DataSource createYundanSource(final Context context, final SharedPreferences prefs,
            final int id) {
        DataSource dataSource = new DataSource();
        dataSource.setId(id);
        dataSource.setCharset(AppConstants.defaultCharset);
        dataSource.setFileName(context.getString(R.string.yundan));
        dataSource.setTitle(context.getString(R.string.yundan));
        dataSource.setType("yundan");
        dataSource.setCustomFlag(1);
        dataSource.setUrl("");
        dataSource.setPassword(prefs.getString(AppConstants.prefYundanPassword, ""));

        return dataSource;
    }

    /**
     * Returns the parsed replay list, or null or an empty list if every source fails. Sources are
     * tried in order: server, then local file, then AppConstants.fallbackEpgUrl.
     */
    public static List<EpgItem> loadEpg(final Context context) {
        List<EpgItem> epgItems = null;

        // The same "sp" file holds the md5, update time and visit time for huibo_epg.txt.
        SharedPreferences prefs = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // clientName and method come from string resources here, while refreshSource uses fixed
        // strings.
        NameValuePair clientNamePair = new BasicNameValuePair("clientName", context.getString(R.string.u_cli));
        NameValuePair methodPair = new BasicNameValuePair("method", context.getString(R.string.u_m));
        NameValuePair versionPair = new BasicNameValuePair("version", "" + PrefsHelper.getVersionCode(
                context, "com.veldatia"));
        // updateTime and md5 describe the copy of huibo_epg.txt from the last successful save; a
        // fresh install sends whatever PrefsHelper returns for a missing entry.
        NameValuePair updateTimePair = new BasicNameValuePair("updateTime", "" + PrefsHelper.getUpdateTime(
                prefs, "huibo_epg.txt"));
        NameValuePair md5Pair = new BasicNameValuePair("md5", PrefsHelper.getMd5(prefs, "huibo_epg.txt"));

        params.add(clientNamePair);
        params.add(methodPair);
        params.add(versionPair);
        params.add(updateTimePair);
        params.add(md5Pair);

        // The reply may be null; both null and "" take the final else branch.
        String response = ApiClient.post(AppConstants.playbackApiUrl, params);
        if (null != response && !"".equals(response)) {
            // Any reply of 20 or more characters, or a shorter one that is not "1" after trimming,
            // is parsed as a list. For example, "error" (5 characters) is parsed, while " 1\n"
            // counts as no change.
            if (response.length() >= 20 || !"1".equals(response.trim())) {// 请求成功
                epgItems = JsonParser.parseEpg(response);
                // A reply that parses to nothing falls back to the local file and leaves
                // preferences untouched.
                if (null == epgItems || 0 == epgItems.size()) {// 请求的节目单的list为空或者null
                    response = StorageUtils.readPrivateFile(context, "huibo_epg.txt",
                            AppConstants.defaultCharset, 0);
                    epgItems = JsonParser.parseEpg(response);
                } else {
                    // The new list is saved before its metadata. The md5 and update time come from
                    // AppConstants.epgCache, not from the reply, so when epgCache is null only the
                    // file is replaced.
                    StorageUtils.saveFile(context, "huibo_epg.txt", response, 0);
                    if (AppConstants.epgCache != null) {
                        PrefsHelper.saveUpdateTime(prefs, "huibo_epg.txt",
                                AppConstants.epgCache.getUpdateTime());
                        PrefsHelper.saveMd5(prefs, "huibo_epg.txt", AppConstants.epgCache
                                .getMd5());
                        PrefsHelper.saveVisitTime(prefs, "huibo_epg.txt");
                    }
                }
            } else {// 请求返回1，节目单未更新
                boolean isUpdateVisitTime = false;
                if (null != response && response.length() < 20 && "1".equals(response.trim())) {
                    isUpdateVisitTime = true;
                }
                // On the no-change path, the local file supplies the list.
                response = StorageUtils.readPrivateFile(context, "huibo_epg.txt",
                        AppConstants.defaultCharset, 0);
                epgItems = JsonParser.parseEpg(response);

                if (null == epgItems || 0 == epgItems.size()) {

                    // If the local copy is empty or unreadable, clearing the md5 and setting the
                    // update time to 0 makes the next request carry no cached state. The backup
                    // URL is then tried once, and its result is returned even if it parses to
                    // nothing.
                    PrefsHelper.saveMd5(prefs, "huibo_epg.txt", "");
                    PrefsHelper.saveUpdateTime(prefs, "huibo_epg.txt", 0L);
                    response = ApiClient.fetch(context, AppConstants.fallbackEpgUrl);
                    epgItems = JsonParser.parseEpg(response);
                } else {
                    if (isUpdateVisitTime) {
                        PrefsHelper.saveVisitTime(prefs, "huibo_epg.txt");
                    }
                }
            }
        } else {
            // A null or empty reply gets the same local-then-backup fallback as the no-change
            // path.
            boolean isUpdateVisitTime = false;
            if (null != response && response.length() < 20 && "1".equals(response.trim())) {
                isUpdateVisitTime = true;
            }

            response = StorageUtils.readPrivateFile(context, "huibo_epg.txt",
                    AppConstants.defaultCharset, 0);
            epgItems = JsonParser.parseEpg(response);
            if (null == epgItems || 0 == epgItems.size()) {
                PrefsHelper.saveMd5(prefs, "huibo_epg.txt", "");
                PrefsHelper.saveUpdateTime(prefs, "huibo_epg.txt", 0L);
                response = ApiClient.fetch(context, AppConstants.fallbackEpgUrl);
                epgItems = JsonParser.parseEpg(response);
            } else {
                if (isUpdateVisitTime) {
                    PrefsHelper.saveVisitTime(prefs, "huibo_epg.txt");
                }
            }
        }

        return epgItems;
    }

    /**
     * Returns null for a null or empty input. Otherwise it returns a new list, possibly empty, of
     * the channels whose categoryId equals the argument, in input order. Unlike filterChannels, it
     * takes the id directly and has no special case for yundan sources.
     */
    public static List<Channel> filterByCategory(final List<Channel> channels, final int categoryId) {
        if (channels == null || channels.size() == 0) {
            return null;
        }

        List<Channel> filteredChannels = new ArrayList<Channel>();
        for (int i = 0, size = channels.size(); i < size; i++) {
            if (categoryId == channels.get(i).getCategoryId()) {
                filteredChannels.add(channels.get(i));
            }
        }

        return filteredChannels;
    }

    /**
     * 过滤频道
     */
    public static List<Channel> filterChannels(final List<Channel> channels,
                                               final List<ChannelCategory> categories,
                                               final int categoryIndex,
                                               final DataSource source) {
        // categoryIndex is a position in categories, not an id, and past the end it yields null.
        // categories must be non-null and the index non-negative, or the size or get calls throw.
        if (channels == null || channels.size() == 0 || categories.size() <= categoryIndex) {
            return null;
        }

        List<Channel> channelList = new ArrayList<Channel>();

        // For yundan sources, index 0 returns the input list itself rather than a copy, so changes
        // to the result also change the input.
        if ("yundan".equals(source.getType()) && categoryIndex == 0) {
            return channels;
        }

        // Example: categories [{id 0}, {id 7}] with index 1 keeps only the channels whose
        // categoryId is 7.
        int categoryId = categories.get(categoryIndex).getCategoryId();
        for (int i = 0; i < channels.size(); i++) {
            if (categoryId == channels.get(i).getCategoryId()) {
                channelList.add(channels.get(i));
            }
        }

        return channelList;
    }

    /**
     * context must be an Activity because of the cast. Sizes are computed from the dimension
     * resources, in pixels, rather than from the current AppConstants values, so repeated calls do
     * not compound.
     */
    public static void applyTextScale(final Context context, final int scale) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;

        // 屏幕宽度相对1280的比例
        float defaultRatio = 1f;
        // For any positive width, defaultRatio is at least 1: 1920 px gives 1.5, 960 px gives
        // 1280/960 ≈ 1.333, and exactly 1280 gives 1.
        if(width > 1280) {
            defaultRatio = width / 1280f;
        } else if(width < 1280) {
            defaultRatio = 1280f / width;
        }

        float ratio = 1f;
        // scale 0 to 4 picks 0.6, 0.8, 1, 1.2 or 1.5; any other value behaves like 2.
        switch (scale) {
            case 0:
                ratio = 0.6f;
                break;
            case 1:
                ratio = 0.8f;
                break;
            case 2:
                ratio = 1f;
                break;
            case 3:
                ratio = 1.2f;
                break;
            case 4:
                ratio = 1.5f;
                break;
            default:
                ratio = 1f;
                break;
        }

        // Example: a 1920 px screen with scale 3 gives 1.2 / 1.5 = 0.8, so a 30 px dimension
        // becomes 24 px.
        ratio = ratio / defaultRatio;

        AppConstants.textSizeSuperSmall = context.getResources().getDimension(R.dimen.text_small_super) * ratio;
        AppConstants.textSizeSmall = context.getResources().getDimension(R.dimen.text_small) * ratio;
        AppConstants.textSizeMiddle = context.getResources().getDimension(R.dimen.text_middle) * ratio;
        AppConstants.textSizeLarge = context.getResources().getDimension(R.dimen.text_large) * ratio;
        AppConstants.textSizeLargeSuper = context.getResources().getDimension(R.dimen.text_large_super) * ratio;
        AppConstants.textSizeLargeSuper2 = context.getResources().getDimension(R.dimen.text_large_super2) * ratio;
    }

    /**
     * Exceptions are caught and printed, so a failure before dispatchLoad means the listener is
     * never called.
     */
    public static void loadSource(Context context, DataSource source, ChannelListener listener) {
        try {
            String url = source.getUrl();
            String backupUrl = source.getBackupUrl();

            // The download replaces the stored file only when the reply is over 100 characters;
            // shorter or null replies keep the old file. dispatchLoad runs either way, so channels
            // come from whatever file is on disk.
            if (null != url && !"".equals(url.trim())) {// URL不为空
                String response = ApiClient.fetch(context, url);
                if (null != response && response.length() > 100) {
                    try {
                        // A failed delete is only printed, so the save below still runs.
                        StorageUtils.deletePrivateFile(context, source.getFileName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    StorageUtils.saveFile(context, source.getFileName(), response, source.getCustomFlag());
                }
                dispatchLoad(context, source, listener);
            } else if (null != backupUrl && !"".equals(backupUrl.trim())) {// URL为空，备用链接为非空
                refreshSource(context, source);
                dispatchLoad(context, source, listener);
            } else {// url和备用链接都为空
                dispatchLoad(context, source, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadStoreChannels(Context context, YundanDatabase database, ChannelListener listener) {
        // System.gc only requests a collection; nothing that follows depends on it happening.
        System.gc();

        List<Channel> channels = database.loadFavorites(context);
        // The category list holds a single "all" entry with id 0, whatever the favourites contain.
        List<ChannelCategory> categories = new ArrayList<ChannelCategory>();
        ChannelCategory allCategory = new ChannelCategory();
        allCategory.setName(context.getString(R.string.all));
        allCategory.setCategoryId(0);
        categories.add(allCategory);

        listener.onChannelsLoaded(channels, categories);
    }

    public static void loadYundanChannels(YundanDatabase database, ChannelListener listener) {
        System.gc();
        // Channels and categories come straight from the database and are passed on unchanged.
        List<Channel> channels = database.queryChannels();
        List<ChannelCategory> categories = database.getCategories();

        listener.onChannelsLoaded(channels, categories);
    }

    /**
     * Returns true when the stored file is current: either a reply of 20 or more characters
     * replaced it, or the reply was "1" (trimmed, under 20 characters). Null or other short
     * replies return false and leave the file as it is. Unlike loadEpg, this method writes no md5
     * or update time back to preferences.
     */
    public static boolean refreshSource(Context context, DataSource source) {
        SharedPreferences prefs = context.getSharedPreferences("sp", Context.MODE_PRIVATE);

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        NameValuePair clientNamePair = new BasicNameValuePair("clientName", "yuntvzhibo");
        NameValuePair methodPair = new BasicNameValuePair("method", "gGetChannelFromType");
        NameValuePair versionPair = new BasicNameValuePair("version", "" + PrefsHelper.getVersionCode(context, "com.veldatia"));
        NameValuePair fileNamePair = new BasicNameValuePair("fileName", source.getFileName());

        long updateTime = PrefsHelper.getUpdateTime(prefs, source.getFileName());
        NameValuePair updateTimePair = new BasicNameValuePair("updateTime", updateTime + "");
        NameValuePair md5Pair = new BasicNameValuePair("md5", PrefsHelper.getMd5(prefs, source.getFileName()));
        // sign is the md5 of the update time's decimal text followed by AppConstants.signSalt; an
        // update time of 0 hashes "0" plus the salt.
        NameValuePair signPair = new BasicNameValuePair("sign", PrefsHelper.md5(updateTime + AppConstants.signSalt));

        params.add(clientNamePair);
        params.add(methodPair);
        params.add(versionPair);
        params.add(fileNamePair);
        params.add(updateTimePair);
        params.add(md5Pair);
        params.add(signPair);

        String response = ApiClient.post(AppConstants.channelListApiUrl, params);
        if (null == response) {
            return false;
        } else if (null != response && response.length() >= 20) { // 网络请求成功
            try {
                // A failed delete is only printed, so the new reply is still saved.
                StorageUtils.deletePrivateFile(context, source.getFileName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            StorageUtils.saveFile(context, source.getFileName(), response, source.getCustomFlag());
            return true;
        } else if (response.length() < 20 && "1".equals(response.trim())) { // 网络请求成功,服务器返回1
            return true;
        } else {
            return false;
        }
    }

    /**
     * Serialises the lists as {"channel": [...], "category": [...]} and writes them through
     * StorageUtils.saveEncryptedFile. Any exception while building, including one from a null
     * list, returns false before anything is written.
     */
    public static boolean saveChannels(String fileName, List<Channel> channels,
            List<ChannelCategory> categories) {
        JSONObject root = new JSONObject();
        JSONArray categoryArray = new JSONArray();

        try {
            JSONArray channelArray = new JSONArray();

            for (int i = 0; i < channels.size(); i++) {
                Channel channel = channels.get(i);
                JSONObject channelObject = new JSONObject();

                // sourceList is left out for channels with no sources, and each source keeps only
                // url, name and sid.
                if (null != channel.getSources() && channel.getSources().size() > 0) {
                    JSONArray sourceArray = new JSONArray();
                    for (int j = 0; j < channel.getSources().size(); j++) {
                        JSONObject sourceObject = new JSONObject();
                        sourceObject.put("url", channel.getSources().get(j).getUrl());
                        sourceObject.put("name", channel.getSources().get(j).getName());
                        sourceObject.put("sid", channel.getSources().get(j).getSid());
                        sourceArray.put(sourceObject);
                    }

                    channelObject.put("sourceList", sourceArray);
                }

                int cid = channel.getCid();
                int channelId = channel.getChannelId();
                int categoryID = channel.getCategoryId();
                String name = channel.getName();

                // The key spellings (iconURL, categoryID, channelID) differ from the getter names;
                // any reader of this file has to use these keys.
                channelObject.put("iconURL", channel.getIconUrl());
                channelObject.put("name", name);
                channelObject.put("categoryID", categoryID);
                channelObject.put("channelID", channelId);
                channelObject.put("cid", cid);

                channelArray.put(channelObject);
            }

            root.put("channel", channelArray);

            for (int i = 0; i < categories.size(); i++) {
                JSONObject categoryObject = new JSONObject();
                categoryObject.put("categoryID", categories.get(i).getCategoryId());
                categoryObject.put("name", categories.get(i).getName());

                categoryArray.put(categoryObject);
            }

            root.put("category", categoryArray);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The full JSON string is built before saving, so an error while building never reaches
        // the file write; the save's own result is returned.
        return StorageUtils.saveEncryptedFile(fileName, root.toString());
    }

    /**
     * Same as createYundanSource except for the string resource, type "store" and the store
     * password key; dispatchLoad sends "store" to loadStoreChannels.
     */
    public static DataSource createStoreSource(final Context context, final SharedPreferences prefs, final int id) {
        DataSource dataSource = new DataSource();
        dataSource.setId(id);
        dataSource.setCharset(AppConstants.defaultCharset);
        dataSource.setFileName(context.getString(R.string.store));
        dataSource.setTitle(context.getString(R.string.store));
        dataSource.setType("store");
        dataSource.setCustomFlag(1);
        dataSource.setUrl("");
        dataSource.setPassword(prefs.getString(AppConstants.prefStorePassword, ""));

        return dataSource;
    }

    /**
     * A null source returns without calling the listener. "store" and "yundan" read from the
     * database. Other types read the stored file with the source's charset and customFlag, and
     * JsonParser receives the listener.
     */
    private static void dispatchLoad(Context context, DataSource source, ChannelListener listener) {
        if (source == null) {
            return;
        }

        if ("store".equals(source.getType())) {
            loadStoreChannels(context, new YundanDatabase(context), listener);
        } else if ("yundan".equals(source.getType())) {
            loadYundanChannels(new YundanDatabase(context), listener);
        } else {
            System.gc();
            try {
                String fileContent = StorageUtils.readPrivateFile(context, source.getFileName(), source.getCharset(), source.getCustomFlag());
                // A null file content skips parsing, so the listener gets no call.
                if (fileContent != null) {
                    JsonParser.parseChannels(context, fileContent, source.getType(), source.getCharset(), listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
