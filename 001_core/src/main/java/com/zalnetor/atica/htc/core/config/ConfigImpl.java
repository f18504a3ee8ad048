/*
 * Serves configuration parameters from XML class-path resources rooted at ParametrosHTC.xml, and
 * from database-backed property managers named in the root file. The first getParametro or
 * setParametro fills params through reload and then load. Both call loadParams, which parses one
 * file, recurses into included files and passes db-manager entries to loadParamsFromManager.
 * Beside each value, sources records where it came from, and setParametro uses that to decide
 * whether a change is written through to a manager.
 */
package com.zalnetor.atica.htc.core.config;

import com.zalnetor.atica.htc.core.dao.DBPropertyLoaderManager;
import com.zalnetor.atica.htc.core.service.config.ConfigService;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigImpl implements ConfigService
{
	private static Logger log = Logger.getLogger(ConfigImpl.class.getName());
	
	/**
	 * Null until the first getParametro or setParametro, and that null is what triggers loading.
	 */
	private Properties params = null;
	/**
	 * Maps each name to the SourceEntry of its current value; setParametro reads it to choose
	 * between a memory-only change and a write through a manager.
	 */
	private HashMap<String, Object> sources = null;
	/**
	 * Reset at the start of each pass; loadParams skips any file name already listed here, so a
	 * file included twice, or in a cycle, is parsed once.
	 */
	private ArrayList<String> fileCheck = null;
	
	public enum Type { XML, Properties, DBManager; }
	/**
	 * For XML entries src holds the resource name, and for DBManager entries it holds the
	 * DBPropertyLoaderManager instance.
	 */
	class SourceEntry	
	{
		private Type type;
		private Object src;	
		
		public SourceEntry(Type type, Object src) {
			this.type = type;
			this.src = src;
		}
		
	}	
	

	private static final String CONFIG_FILE = "ParametrosHTC.xml";
	

	protected static final String TAG_CONFIGHTC = "configHTC";
	protected static final String TAG_FILE = "file";
	protected static final String TAG_DBMANAGER = "db-manager";
	protected static final String TAG_PARAM = "param";
	
	protected static final String TAGATT_NAME = "name";
	protected static final String TAGATT_SRC = "src";
	
	private static final String ERRORMSG_PARAM_NOTFOUND = "No se ha podido encontrar el parametro: ";
	private static final String ERRORMSG_LOADING = "No se han podido cargar correctamente los ficheros de parametrizaci\u00ef\u00bf\u00bdn.";
	private static final String ERRORMSG_FILE_NOTFOUND = "No se ha podido encontrar el fichero: ";

	/**
	 * Obtiene el valor de un parametro
	 */
	public String getParametro(String nombreParam) 
	{
		// The local reload clears everything and follows file includes only. The remote load then
		// keeps those values and reads only the root file's db-manager entries, skipping includes.
		if (params == null) {
			reload(LOAD_LOCAL_SOURCES);
			load(LOAD_REMOTE_SOURCES);
		}
		
		// An unknown name logs an error and returns null rather than throwing.
		String p = (String) params.get(nombreParam);
		if (p == null) {
			log.error(ERRORMSG_PARAM_NOTFOUND + nombreParam );
		}
		return p; 
	}
	
	/**
	 * Establece el valor de un parametro
	 */
	public void setParametro(String nombreParam, String valueParam) 
	{
		// XML-sourced names change only in memory, and the file is not rewritten. DBManager names
		// are also written through the manager instance that loaded them.
		// A name not loaded from any source is also set in memory only.
		if (params == null) getParametro(nombreParam);
		SourceEntry se = (SourceEntry)sources.get(nombreParam);
		
		if (se == null || se.type == Type.XML) {
			params.put(nombreParam, valueParam);
		}	
		
		if (se != null && se.type == Type.DBManager) {
			DBPropertyLoaderManager mng = (DBPropertyLoaderManager)se.src;
    		mng.setProperty(nombreParam, valueParam);
    		params.put(nombreParam, valueParam);
		}
		
	}
	

	protected ArrayList<String> getFileCheck() {
		if (fileCheck == null) {
			fileCheck = new ArrayList<String>();
		}
		return fileCheck;
	}
	
	/**
	 * Carga aquellos parametros que esten definidos en el fichero recibido como parametro
	 */
	protected void loadParams(String fileName, Properties pHash, int flags) throws Exception
	{
		
		// The name is recorded before parsing, so a file that includes itself stops here instead
		// of recursing.
		if (!getFileCheck().contains(fileName)) {
			getFileCheck().add(fileName);
		}
		else {
			return;
		}
		
	    // Resolved relative to this class's package unless the name starts with a slash, and
	    // included src values follow the same rule.
	    InputStream file = this.getClass().getResourceAsStream(fileName);
		
		if (file == null ) {
			throw new FileNotFoundException(ERRORMSG_FILE_NOTFOUND + fileName);
		}
		
		
		DocumentBuilderFactory factoria = DocumentBuilderFactory.newInstance();
		// No se resuelven entidades externas
		factoria.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factoria.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factoria.setExpandEntityReferences(false);
		DocumentBuilder parser = factoria.newDocumentBuilder();
		Document doc;
		try {
			doc = parser.parse( file );
		} finally {
			file.close();
		}
	
		Node root = doc.getDocumentElement();
		
		// A root element with any other name is skipped, and the file then adds nothing.
		if (root.getNodeName().equals(TAG_CONFIGHTC) ) {
		
			NodeList nodes = root.getChildNodes();
			int len = nodes.getLength();
			Node node = null;
			String param = null;
			String value = null;
			String nodeName = null;
			
			for (int idx =0; idx < len; idx++)
			{
				node = nodes.item(idx);
				nodeName = node.getNodeName();
				
				// An include that cannot be found is logged and skipped, but a parse error in it
				// is not an IOException, so it ends the whole pass.
				if ((nodeName.equals(TAG_FILE)) && ((flags & LOAD_LOCAL_SOURCES) != 0))
				{
					String incFile = node.getAttributes().getNamedItem(TAGATT_SRC).getNodeValue();
					try {
						log.info("Cargando fichero de par\u00ef\u00bf\u00bdmetros: " + incFile);
						loadParams(incFile, pHash, flags);
					} catch (IOException ex) {
						log.error(ex.getMessage());
					}
				}
				else if (nodeName.equals(TAG_PARAM))
				{
					// Param entries load whatever the flags, and a later definition replaces both
					// value and source. With root a=1 followed by an include of x.xml holding a=2,
					// the result is a=2 from x.xml; with the include first, a=1 wins.
					param = node.getAttributes().getNamedItem(TAGATT_NAME).getNodeValue();
					value = node.getTextContent();
					pHash.put(param, value);
					
					SourceEntry se = new SourceEntry(Type.XML, fileName);
					sources.put(param, se);
				}
				else if ((nodeName.equals(TAG_DBMANAGER)) && ((flags & LOAD_REMOTE_SOURCES) != 0))
				{
					String classMng = node.getAttributes().getNamedItem(TAGATT_SRC).getNodeValue();
					// A failure of any kind in one manager is logged, and the remaining entries
					// still load.
					try {
							log.info("Cargando propiedades de DB-Manager: " + classMng);
							loadParamsFromManager(classMng, pHash);
					} catch (Exception ex) {
						log.error(ex.getMessage());
					}
				}
			}
		}
	}
	
	public void reload(int flags)
	{
		try
		{
			if (params == null) {
				params = new Properties();
			}
			else {
				params.clear();
			}
			
			if (sources == null) {
				sources = new HashMap<String, Object>();
			}
			else {
				sources.clear();
			}
			
			getFileCheck().clear();
			loadParams(CONFIG_FILE, params, flags);
			
		} catch (Exception ex) {
			// Only a generic message is logged, and values put before the failure stay in params.
			log.error(ERRORMSG_LOADING);
		}
	}
	
	public void load(int flags)
	{
		try
		{
			if (params == null) {
				params = new Properties();
			}
			
			if (sources == null) {
				sources = new HashMap<String, Object>();
			}
			
			// Resetting fileCheck lets the root file, listed by the earlier pass, be parsed again,
			// and its param entries are merged over the existing values.
			getFileCheck().clear();
			loadParams(CONFIG_FILE, params, flags);
			
		} catch (Exception ex) {
			log.error(ERRORMSG_LOADING);
		}
	}

	
	@SuppressWarnings("unchecked")
	protected void loadParamsFromManager(String classMng, Properties pHash) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		
		// Needs a class on the class path with an accessible no-argument constructor, and each
		// call makes a new instance.
		Class cMng = Class.forName(classMng);
		DBPropertyLoaderManager mng = (DBPropertyLoaderManager)cMng.newInstance();
		Map<String, String> info = mng.getProperties();
		Properties props = WS2DB.Map2Properties(info);
		for (Map.Entry e: props.entrySet()) {
			String name = (String)e.getKey();
			String value = (String)e.getValue();
			pHash.put(name, value);
			// All names from this manager share the instance as their source. A name first loaded
			// from XML now counts as DBManager, so setParametro writes it through this manager.
			SourceEntry se = new SourceEntry(Type.DBManager, mng);
			sources.put(name, se);
		}

	}
}
