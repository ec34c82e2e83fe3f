package com.renvitra.Utilidades;

public class Constantes {

    /**
     * Base address of the shop's PrestaShop web service; the system property prestashop.url
     * replaces it.
     */
    public static final String URL_TIENDA = System.getProperty("prestashop.url", "https://www.shop.example");

    /**
     * Insert and read use the same categories endpoint.
     */
    public static final String INSERT_URL = URL_TIENDA + "/api/categories";
    public static final String GET_URL = URL_TIENDA + "/api/categories";

    private static final String IP = URL_TIENDA + "/api"; // ENLACE PRESTASHOP

    private static final String PUERTO_HOST = ""; // PUERTO

    /**
     * Parámetros para lectura y escritura en bases de datos y listas.
     **/
    public static final String GASTOS = "gastos";
    public static final String ID_GASTO = "idGasto";
    public static final String MENSAJE = "mensaje";
    public static final String ESTADO = "estado";
    /**
     * Status codes are strings, so compare them with equals, not as numbers.
     */
    public static final String SUCCESS = "1";
    public static final String FAILED = "2";
    public static final String ACCOUNT_TYPE = "com.herprogramacion.crunch_expenses.account";

}
