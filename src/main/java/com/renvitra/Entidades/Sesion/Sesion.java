package com.renvitra.Entidades.Sesion;

/**
 * The single session row: company, user, phone and email.
 */
public class Sesion {

    //ATRIBUTOS
    public String empresa;
    /**
     * These are plain public fields with no checks, so nothing here keeps them non-null.
     */
    public String usuario;
    public String telefono;
    public String email;
}
