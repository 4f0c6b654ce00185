package com.android.szss.sswgapplication.common.bean;

import java.util.List;

/**
 * Reply to the version check; data describes the newest version.
 */
public class CheckVersionBean extends BaseBean {

    private VersionData data;

    public VersionData getData() {
        return data;
    }

    /**
     * The newest version: whether to update, whether the update is forced, its name, the list of
     * change notes shown in the dialog and the address of the package to download.
     */
    public static class VersionData {

        private boolean updatable;

        private boolean forceUpdate;

        private String version;

        private List<String> updateInfo;

        private String updateAddress;

        public boolean isUpdatable() {
            return updatable;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public String getVersion() {
            return version;
        }

        public List<String> getUpdateInfo() {
            return updateInfo;
        }

        public String getUpdateAddress() {
            return updateAddress;
        }
    }
}
