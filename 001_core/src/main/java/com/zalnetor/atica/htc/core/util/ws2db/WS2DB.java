package com.zalnetor.atica.htc.core.util.ws2db;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.configuration.FileProvider;

public class WS2DB {
    /**
     *Cast object from HashMap to Hashtable
     *@param HashMap input
     *@return Hashtable with values and keys of input HashMap
     */
    public static Hashtable Hashmap2Hashtable (HashMap input){ 
	    // Hashtable rejects null keys and values, so a HashMap holding any makes putAll throw
	    // NullPointerException.
	    Hashtable output = new Hashtable();
		output.putAll(input);
		return output;
    }    
    /**
     *Cast object from Hashtable to HashMap
     *@param Hashtable input
     *@return HashMap with values and keys of input Hashtable
     */
    public static HashMap Hashtable2Hashmap (Hashtable input){
	    HashMap output = new HashMap();
		output.putAll(input);
		return output;
    }        
    /**
     *Cast object from Map to Properties
     *@param Map input
     *@return Properties with values and keys of input Map
     */
    public static Properties Map2Properties (Map input){
    	// Properties is also a Hashtable, so null keys or values throw here as well.
    	Properties output = new Properties();
    	output.putAll(input);
		return output;
    }
    /**
     *Build the client engine configuration from the deployment WSDD file
     *@return EngineConfiguration loaded from the WSDD file
     */
    public static EngineConfiguration getDefaultEngine (){
    	String wsddPath = "com/zalnetor/atica/htc/etc/db_client_deploy.wsdd";
    	return new FileProvider(wsddPath);
    }
    /**
     *Copy source values in target map object
     *@param Map input
     */
    public static void MapCopy2 (Map source, Map target){

    	// Clearing first means passing the same map as source and target leaves it empty.
    	target.clear();
    	target.putAll(source);

    }
    /**
     *Convert object[] into ArrayList
     *
     */
    public static java.util.ArrayList Array2ArrayList (Object[] input){
    	// Copied into a new ArrayList so the result can grow, unlike the fixed-size Arrays.asList
    	// view.
    	return new java.util.ArrayList(java.util.Arrays.asList(input));
    }
    /**
     *If a ArrayList is null, return 0, otherwise return size of ArrayList
     * @param ArrayList
     * @return int 0 or size of ArrayList
     */
    public static int ArrayListLength (java.util.ArrayList input){
    	if (input==null)
    		return 0;
    	else
    		return input.size();
    }
    /**
     *If a ArrayList is null or has no element at item, return null, otherwise return that element
     * @param ArrayList
     * @return Object null or element at item
     */
    public static Object ArrayListGet (java.util.ArrayList input,int item){
    	if (input==null)
    		return null;
    	else if (input.size()<=item)
    		return null;
    	else
    		return input.get(item);
    }
    /**
     *Translate a Date object into a Calendar object
     * @param java.util.Date
     * @return java.util.Calendar with same date
     */
    public static Calendar Date2Calendar (java.util.Date input){
    	// Uses the default time zone and locale; the instant is unchanged.
    	Calendar output = Calendar.getInstance();
		output.setTime(input);
		return output;
    }    
    /**
     *Translate a Calendar object into a Date object
     * @param java.util.Calendar
     * @return java.util.Date with same date
     */
    public static java.util.Date Calendar2Date (Calendar input){
    	// Only the instant is kept; the calendar's time zone is dropped.
    	return new java.util.Date(input.getTimeInMillis());
    }
 
    /**
     *Cast object from Map to HashMap
     *@param Map input
     *@return HashMap with values and keys of input Map
     */
    public static HashMap Map2Hashmap (Map input){
	    HashMap output = new HashMap();
		output.putAll(input);
		return output;
    }    
}
