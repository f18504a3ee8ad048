/*
 * Abstract entry point for reading profiles; its static factory returns a PerfilLManager, because
 * typeGetter is fixed at 0 and the switch takes the default branch.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.PerfilVO;
import com.zalnetor.atica.htc.core.dao.local.PerfilLManager;
import com.zalnetor.atica.htc.core.dao.remote.PerfilRManager;

import java.util.ArrayList;

public abstract class PerfilManager {
	
	public static PerfilManager createPerfilManager() {
        PerfilManager manager = null;
        // The remote branch is chosen only by editing this constant.
        final int typeGetter = 0;
        switch (typeGetter) {
            case 1: // remote
                manager = new PerfilRManager();
                break;
            default: // local
                manager = new PerfilLManager();
                break;
        }
        return manager;
    }
	
	public abstract ArrayList<PerfilVO> getPerfiles() throws Exception ;

}
