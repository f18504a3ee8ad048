package com.zalnetor.atica.htc.core.bean;

import net.java.sip.communicator.util.Logger;

/**
 * Esta clase es un bean para el objeto Contacto.
 */
public class ContactVO {

    /** Serie version del Objeto. */
    private static final long serialVersionUID = 4107591052343414105L;
    /**
     * Objecto de log.
     */
    private static Logger log = Logger.getLogger(ContactVO.class);
    /**
     * Identificador.
     */
    private int idContact;
    /**
     * Grupo al que pertence.
     */
    private GroupVO group = null; // grupo de usuario
    /**
     * Usuario asociado.
     */
    private InfoUsuarioVO user = null;

    /**
     * Constructor de la clase.
     */
    public ContactVO() {
        // Contacts built without an id hold -1. The other constructor and the setter accept any
        // int, -1 included.
        this.idContact = -1;
    }

    /**
     * Constructor parametrizado de la clase.
     * @param idContact Identificador del Objeto.
     */
    public ContactVO(int idContact) {
        this.idContact = idContact;
    }

    /**
     * Método que devuelve el identificador del Objeto.
     * @return Identificador del Objeto.
     */
    public int getIdContact() {
        return idContact;
    }

    /**
     * Método para poner el identificador del Objeto.
     * @param idContact Identificador del Objeto.
     */
    public void setIdContact(int idContact) {
        this.idContact = idContact;
    }

    /**
     * Método que devuelve el grupo al que pertenece.
     * @return Objecto Grupo.
     */
    public GroupVO getGroup() {
        return group;
    }

    /**
     * Método para poner el grupo del Objeto.
     * @param group Objecto Grupo.
     */
    public void setGroup(GroupVO group) {
        this.group = group;
    }

    /**
     * Método que devuelve el usuario del contacto.
     * @return Objecto Usuario.
     */
    public InfoUsuarioVO getUser() {
        return user;
    }

    /**
     * Método para poner el usuario del Objeto.
     * @param user Objecto Usuario.
     */
    public void setUser(InfoUsuarioVO user) {
        this.user = user;
    }

    /**
     * Este método devuelve el nombre en pantalla del contacto.
     *
     * @return String con el nombre del contacto.
     */
    public String getDisplayName() {
        // Returns an empty string, never null, when no user is set. If the user's own display name
        // is null, the concatenation yields the text "null".
        String display = "";
        if (getUser() != null) {
            display += getUser().getDisplayName();
        }
        return display;
    }
}
