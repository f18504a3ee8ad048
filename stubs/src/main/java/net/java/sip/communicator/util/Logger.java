/*
 * Host stand-in: the softphone host's logger, which the bundles import and the host itself is not available.
 * A thin wrapper over java.util.logging with the calls the bundles make.
 */
package net.java.sip.communicator.util;

import java.util.logging.Level;

public class Logger
{
    private final java.util.logging.Logger logger;

    private Logger(String name)
    {
        logger = java.util.logging.Logger.getLogger(name);
    }

    public static Logger getLogger(String name)
    {
        return new Logger(name);
    }

    public static Logger getLogger(Class<?> clazz)
    {
        return new Logger(clazz.getName());
    }

    private void log(Level level, Object msg, Throwable t)
    {
        logger.log(level, String.valueOf(msg), t);
    }

    public void debug(Object msg) { log(Level.FINE, msg, null); }
    public void debug(Object msg, Throwable t) { log(Level.FINE, msg, t); }
    public void info(Object msg) { log(Level.INFO, msg, null); }
    public void warn(Object msg) { log(Level.WARNING, msg, null); }
    public void error(Object msg) { log(Level.SEVERE, msg, null); }
    public void error(Object msg, Throwable t) { log(Level.SEVERE, msg, t); }
    public void fatal(Object msg, Throwable t) { log(Level.SEVERE, msg, t); }
}
