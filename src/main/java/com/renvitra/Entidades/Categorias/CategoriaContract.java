package com.renvitra.Entidades.Categorias;

import android.content.ContentResolver;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class CategoriaContract {

    public static final String AUTHORITY =
            "com.renvitra";
    public static final String CATEGORIAS = "categorias";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + CATEGORIAS);

    public static final String MULTIPLE_MIME =
            ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + AUTHORITY + CATEGORIAS;

    //Definición del tipo mime de registro de categorías
    public static final String SINGLE_MIME =
            ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + AUTHORITY + CATEGORIAS;

    public static final int ALLROWS = 1;
    public static final int SINGLE_ROW = 2;

    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The bare path matches ALLROWS; a numeric id segment ("/#") matches SINGLE_ROW; anything
        // else yields NO_MATCH.
        uriMatcher.addURI(AUTHORITY, CATEGORIAS, ALLROWS);
        uriMatcher.addURI(AUTHORITY, CATEGORIAS + "/#", SINGLE_ROW);
    }

    /**
     * Values stored in the ESTADO column: 0 means synced, 1 means pending sync.
     */
    public static final int ESTADO_OK = 0;
    public static final int ESTADO_SYNC = 1;

    public static class Columnas implements BaseColumns {
        //Definición de columnas
        //Columnas de nuestra base de datos
        public static final String IDREMOTA = "id";  //ID de la categoria en el servicio remoto.
        public static final String NAME = "name";
        public static final String IDPARENT = "id_parent";
        public static final String DESCRIPTION = "description";
        public static final String DATEADD = "date_add";
        public static final String DATEUPD = "date_upd";
        //Columnas de control
        public static final String ESTADO = "estado"; //Identificador de si el registro esta (1) o no (0) pendiente de sincronizacion con el servidor.
        public static final String PENDIENTE_INSERCION = "pendiente_insercion";
        private Columnas() {
        }
    }
}
