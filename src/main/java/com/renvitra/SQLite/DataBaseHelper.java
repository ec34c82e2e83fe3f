/*
 * Opens the app's database under the name and version in Staticas and, when the database is first
 * created, builds all of its tables in one onCreate pass.
 */
package com.renvitra.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the database: the catalogue tables, descuento and sesion with DBAdapter's own DDL, and
 * the orders tables.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * idPedido is the order number the app assigns itself. enviado and activo are 0/1 flags that
     * start at 0.
     */
    private static final String DATABASE_CREATE_PEDIDOS =
            "create table pedidos (idPedido integer primary key, precio real, comentario text, cliente text, email text, fechacreacion text, fechaenvio text, enviado integer default 0, activo integer default 0);";

    /**
     * Each line points to its order through idPedido, while _id is generated per line.
     */
    private static final String DATABASE_CREATE_LINEASPEDIDO =
            "create table lineaspedido (_id integer primary key autoincrement, idPedido integer, cantidad integer, comentario text, nombre text, precio real, precioLinea real, referencia text, variacion text, descuento integer, peso real, pesolinea real);";

    private Context m_Context;

    public DataBaseHelper(Context aContext) {
        super(aContext, Staticas.DATABASE_NAME, null, Staticas.DATABASE_VERSION);
        m_Context = aContext;
    }

    @Override
    public void onCreate(SQLiteDatabase aDatabase) {
        DBAdapter lDBAdapter = new DBAdapter(m_Context);
        // The adapter is pointed at the database being created instead of being opened, so
        // reiniciarDB and the session DDL run on that same database.
        lDBAdapter.m_Database = aDatabase;
        lDBAdapter.reiniciarDB();
        aDatabase.execSQL(lDBAdapter.DATABASE_CREATE_SESION);
        aDatabase.execSQL(DATABASE_CREATE_PEDIDOS);
        aDatabase.execSQL(DATABASE_CREATE_LINEASPEDIDO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase aDatabase, int aOldVersion, int aNewVersion) {
    }
}
