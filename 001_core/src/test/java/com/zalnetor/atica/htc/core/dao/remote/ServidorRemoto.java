package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.config.ConfigImpl;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * The server of the remote managers: the main code's db_server_deploy.wsdd in Axis's SimpleAxisServer, started
 * once per test run on a free localhost port, and a configuration whose remote_db_url points at it.
 */
public final class ServidorRemoto {
	private static ConfigImpl params;

	/** Starts the server on the first call; (re)points CoreActivator.params at it and returns that configuration. */
	public static synchronized ConfigImpl arrancar() throws Exception {
		if (params == null) {
			SimpleAxisServer server = new SimpleAxisServer();
			server.setMyConfig(new FileProvider(ServidorRemoto.class.getResourceAsStream("/com/zalnetor/atica/htc/etc/db_server_deploy.wsdd")));
			ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
			server.setServerSocket(socket);
			server.start(true);
			params = new ConfigImpl();
			params.getParametro("remote_db_url");
			params.setParametro("remote_db_url", "http://127.0.0.1:" + socket.getLocalPort() + "/axis/services");
		}
		CoreActivator.params = params;
		return params;
	}

	/**
	 * A result as text to compare: beans by their properties, dates by their instant; of a list, array or map
	 * only the entries that mention the tag (the rows the test made), sorted.
	 */
	public static String vista(Object o, String tag) throws Exception {
		if (o instanceof Map) {
			o = new ArrayList<Object>(((Map<?, ?>) o).entrySet());
		} else if (o != null && o.getClass().isArray()) {
			List<Object> l = new ArrayList<Object>();
			for (int i = 0; i < Array.getLength(o); i++) {
				l.add(Array.get(o, i));
			}
			o = l;
		}
		if (o instanceof Collection) {
			List<String> l = new ArrayList<String>();
			for (Object e : (Collection<?>) o) {
				String s = texto(e);
				if (s.contains(tag)) {
					l.add(s);
				}
			}
			l.sort(null);
			return l.toString();
		}
		return texto(o);
	}

	private static String texto(Object o) throws Exception {
		if (o instanceof Map.Entry) {
			return texto(((Map.Entry<?, ?>) o).getKey()) + "=" + vista(((Map.Entry<?, ?>) o).getValue(), "");
		}
		if (o instanceof Date) {
			return "t" + ((Date) o).getTime();
		}
		if (o instanceof Calendar) {
			return "t" + ((Calendar) o).getTimeInMillis();
		}
		if (o instanceof Collection || o instanceof Map || (o != null && o.getClass().isArray())) {
			return vista(o, "");
		}
		if (o == null || o.getClass().getName().startsWith("java.")) {
			return String.valueOf(o);
		}
		Map<String, String> p = new TreeMap<String, String>();
		for (PropertyDescriptor d : Introspector.getBeanInfo(o.getClass(), Object.class).getPropertyDescriptors()) {
			if (d.getReadMethod() != null) {
				p.put(d.getName(), texto(d.getReadMethod().invoke(o)));
			}
		}
		return o.getClass().getSimpleName() + p;
	}
}
