/*
 * Holds the SQLite database's name and version, the categories table name with its column names,
 * and the names of the other tables. Grouping them here keeps every class that builds or queries
 * these tables on one spelling of each name. Changing DATABASE_VERSION or any table or column name
 * changes the schema those classes refer to.
 */
package com.renvitra.SQLite;

public class Staticas {

    // Database Version
    public static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "CatalogoClavesa";

    // Tabla de categorías
    public static final String DATABASE_NAME_CATEGORY = "categorias";

    // Columnas de la tabla de categorías
    public static String CATEGORY_ID_COLUMN = "_id";
    /**
     * Together with the id column named _id above, these name the categories table's columns; _id
     * is the row id column name that Android's CursorAdapter classes require.
     */
    public static String CATEGORY_IMG_COLUMN = "img";
    public static String CATEGORY_NAME_COLUMN = "name";
    public static String CATEGORY_PARENT_COLUMN = "parent";

    // Database tables for another adaptador
    public static final String DATABASE_NAME_LINEAPEDIDOS = "lineaspedido";
    public static final String DATABASE_NAME_OPTIONVALUES = "productOptionValues";
    public static final String DATABASE_NAME_PEDIDOS = "pedidos";
    public static final String DATABASE_NAME_PRODUCTOS = "productos";
    public static final String DATABASE_NAME_PRODUCTOSCATEGORIAS =  "productosCategorias";
    public static final String DATABASE_NAME_PRODUCTOSFILES = "productosFiles";
    public static final String DATABASE_NAME_PRODUCTOSIMAGES = "productosImages";
    public static final String DATABASE_NAME_PRODUCTOSVARIATIONS = "productosVariaciones";
    public static final String DATABASE_NAME_SESION = "sesion";
}
