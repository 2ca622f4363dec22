/*
 * Describes one channel data source: where to fetch it, which local file holds it, its type,
 * charset, password and flags. ChannelLoader.loadSource uses url and backupUrl to pick a refresh
 * path, then dispatchLoad uses type to choose between the database and parsing the stored file. id
 * has a setter but no getter.
 */
package com.veldatia.bean;

import java.io.Serializable;

public final class DataSource implements Serializable {

    private String name;
    private String title;
    private String password;
    private String fileName;
    /**
     * Compared with equals against "store" and "yundan" in dispatchLoad; any other value,
     * including null, leads to reading and parsing the stored file.
     */
    private String type;
    /**
     * The factory methods in ChannelLoader set this to "", which loadSource treats as blank, so no
     * download is tried.
     */
    private String url;
    private String backupUrl;
    /**
     * Passed to StorageUtils.readPrivateFile and JsonParser.parseChannels; the factory methods set
     * it to AppConstants.defaultCharset.
     */
    private String charset;
    private long lastUpdate;
    /**
     * customFlag is passed to StorageUtils when the channel file is saved and read.
     * createYundanSource and createStoreSource set it to 1.
     */
    private int customFlag;
    private int id;

    public final String getName() {
        return name;
    }

    public final void setId(final int id) {
        this.id = id;
    }

    public final void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getTitle() {
        return title;
    }

    public final void setCustomFlag(int customFlag) {
        this.customFlag = customFlag;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final String getCharset() {
        return charset;
    }

    public final void setCharset(final String charset) {
        this.charset = charset;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }

    public final String getBackupUrl() {
        return backupUrl;
    }

    public final void setBackupUrl(final String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public final String getType() {
        return type;
    }

    public final void setType(final String type) {
        this.type = type;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(final String password) {
        this.password = password;
    }

    public final int getCustomFlag() {
        return customFlag;
    }

    public final long getLastUpdate() {
        return lastUpdate;
    }
}
