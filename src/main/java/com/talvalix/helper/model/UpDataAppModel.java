/*
 * Serializable holder wrapping one LatestVersionInfo, which describes the newest app release:
 * version, update time, download URL, change log, update type and package size. The outer object
 * only carries the nested one, and callers must read and interpret every raw string themselves.
 */
package com.talvalix.helper.model;

import java.io.Serializable;

public class UpDataAppModel implements Serializable {

    /**
     * Null until set, so callers must check it before reading the nested fields.
     */
    private LatestVersionInfo latest_version_info;

    public LatestVersionInfo getLatest_version_info() {
        return latest_version_info;
    }

    public void setLatest_version_info(LatestVersionInfo latest_version_info) {
        this.latest_version_info = latest_version_info;
    }

    /**
     * A static nested class, serialized with the model. Every field, size and time included, is
     * stored as a String and not parsed here.
     */
    public static class LatestVersionInfo implements Serializable {

        private String version_new;
        private String updated_time;
        private String download_url;
        private String updated_log;
        private String update_type;
        private String package_size;

        public String getUpdate_type() {
            return update_type;
        }

        public String getPackage_size() {
            return package_size;
        }

        public void setPackage_size(String package_size) {
            this.package_size = package_size;
        }

        public void setUpdate_type(String update_type) {
            this.update_type = update_type;
        }

        public String getVersion_new() {
            return version_new;
        }

        public void setVersion_new(String version_new) {
            this.version_new = version_new;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getUpdated_log() {
            return updated_log;
        }

        public void setUpdated_log(String updated_log) {
            this.updated_log = updated_log;
        }

        public String getUpdated_time() {
            return updated_time;
        }

        public void setUpdated_time(String updated_time) {
            this.updated_time = updated_time;
        }
    }
}
