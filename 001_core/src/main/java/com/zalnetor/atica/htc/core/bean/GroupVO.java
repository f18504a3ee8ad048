package com.zalnetor.atica.htc.core.bean;

import java.util.ArrayList;

/**
 * Esta clase es un bean para el objeto Grupo de contactos.
 */
public class GroupVO {

    /**
     * Identificador.
     */
    private int idGroup;
    /**
     * Usuario propietario del grupo.
     */
    private int idUser;
    /**
     * Nombre del grupo.
     */
    private String nombre;
    /**
     * Contactos del grupo.
     */
    private ArrayList<ContactVO> contacts;

    public GroupVO() {
    }

    public GroupVO(int idGroup) {
        this.idGroup = idGroup;
    }

    public int getIdGroup() {
        return idGroup;
    }

    public void setIdGroup(int idGroup) {
        this.idGroup = idGroup;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public ArrayList<ContactVO> getContacts() {
        return contacts;
    }

    public void setContacts(ArrayList<ContactVO> contacts) {
        this.contacts = contacts;
    }
}
