/*
 * Host stand-in: the softphone host's dictionary service, which the core asks for the user's
 * language (the host is not available). The language comes from the system property
 * htc.idioma ("es", "en" or "pt"), "es" by default.
 */
package es.tid.eHealth.colabora.services;

public class DictionaryService
{
    public String getLanguage()
    {
        return System.getProperty("htc.idioma", "es");
    }
}
