/*
 * Sync state record. Owner and source ids are public fields; the device id, token, ids string,
 * local path, payload, extra strings, status, state, version, last-sync time and timestamp sit
 * behind plain accessors. The accessors store and return values as given, with no checks or
 * conversion, so a value read back is exactly the one last set.
 */
package com.quavovo.model;

public class SyncRecord implements java.io.Serializable {
    public String ownerId;
    public String sourceId;
    /**
     * extraInfo and extra are separate fields; getExtra never reads extraInfo.
     */
    private String extraInfo;
    private String deviceId;
    /**
     * lastSync and timestamp are separate longs; neither setter updates the other.
     */
    private long lastSync;
    /**
     * status and state are also separate ints, each with its own accessors.
     */
    private int status;
    private String extra;
    /**
     * The ids are held as one string, not as a list.
     */
    private String ids;
    private String localPath;
    private String payload;
    private long timestamp;
    private int version;
    private int state;
    private String token;

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getLastSync() {
        return lastSync;
    }

    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
