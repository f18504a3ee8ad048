/*
 * Fetches the current date-time and the general database version parameter from a new UtilDAO per
 * call, propagating its exceptions.
 */
package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.dao.UtilDAO;
import com.zalnetor.atica.htc.core.dao.UtilManager;

import java.util.Date;

public class UtilLManager extends UtilManager {
	
	public Date getDateTime() throws Exception{
		UtilDAO dao = new UtilDAO();
		return   dao.getDateTime();
	}
	public String getParametroBDVersion_general() throws Exception{
		UtilDAO dao = new UtilDAO();
		return   dao.getParametroBDVersion_general();
	}
}
