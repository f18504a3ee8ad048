/*
 * Loads every bundle version, keyed by String, from a BundleVersionDAO that is created on first
 * use and kept for later calls.
 */
package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.bean.BundleVersionVO;
import com.zalnetor.atica.htc.core.dao.BundleVersionDAO;
import com.zalnetor.atica.htc.core.dao.BundleVersionManager;

import java.util.Map;

public class BundleVersionLManager extends BundleVersionManager {

    protected BundleVersionDAO bvDao = null;

    protected BundleVersionDAO getBundleVersionDao() {
        if (bvDao == null) {
            bvDao = new BundleVersionDAO();
        }
        return bvDao;
    }

    public Map<String, BundleVersionVO> getAllVersions() {
        Map<String, BundleVersionVO> vers = null;
        try {

            // Any exception leaves vers null, so on failure callers get null rather than an empty
            // map.
            vers = getBundleVersionDao().getVersions();
        } catch (Exception ex) {
        }
        return vers;
    }
}
