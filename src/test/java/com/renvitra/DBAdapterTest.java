/*
 * Calls DBAdapter directly against the Robolectric database, opened before and closed after every
 * test. The tests check sessions, categories and product links, orders, the reset and the stored
 * discount. The last test parses web-service JSON into the Category and CategoriesIdx models with
 * Gson. unico asserts that a cursor has exactly one row, reads one column and closes the cursor.
 */
package com.renvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.google.gson.Gson;
import com.renvitra.Entidades.Pedido.Pedido;
import com.renvitra.Entidades.Productos.Producto;
import com.renvitra.Entidades.Sesion.Sesion;
import com.renvitra.Prestashop.CategoriesIdx;
import com.renvitra.Prestashop.Category;
import com.renvitra.SQLite.DBAdapter;
import com.renvitra.SQLite.DataBaseHelper;
import com.renvitra.SQLite.Staticas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** DBAdapter's calls without a screen, and the Gson models of the web service. */
@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    private DBAdapter db;

    @Before
    public void abrir() {
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
    }

    @After
    public void cerrar() {
        db.close();
    }

    /**
     * Asserting the count first makes a missing or duplicated row fail here rather than show up as
     * a wrong value.
     */
    private static String unico(Cursor cursor, int columna) {
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        String valor = cursor.getString(columna);
        cursor.close();
        return valor;
    }

    @Test
    public void sesionGuardaSoloLaUltimaYSeCierra() {
        Sesion sesion = new Sesion();
        sesion.empresa = "Primera";
        db.iniciarSesion(sesion);
        sesion.empresa = "Herramientas O'Brien";
        sesion.usuario = "ana";
        sesion.telefono = "600000000";
        sesion.email = "ana@example.com";
        db.iniciarSesion(sesion);

        // Exactly one row remains after two logins: the second replaces the first, and the
        // apostrophe in the company name comes back intact.
        assertEquals("Herramientas O'Brien", unico(db.getSesion(), 1));
        Sesion leida = db.obtenerSesion();
        assertEquals("ana", leida.usuario);
        assertEquals("600000000", leida.telefono);
        assertEquals("ana@example.com", leida.email);

        db.cerrarSesion();
        // After cerrarSesion the table is empty, yet obtenerSesion still returns an object, with
        // null fields.
        assertEquals(0, db.getSesion().getCount());
        assertNull(db.obtenerSesion().empresa);
    }

    @Test
    public void categoriasYProductosSeLeenPorSusEnlaces() {
        db.InsertarCategoria("602", "Herramientas", "cat_602", "601", "");
        db.InsertarCategoria("610", "Taladros", "cat_610", "602", "");
        // Product 1 is inserted with blank or null values; getProduct reads them back as "--" in
        // columns 1 to 3, 0.0 in column 4, an all-zero date and "0".
        db.InsertarProducto("1", " ", null, "", "", " ", null);
        db.InsertarProductosCategorias("1", 1, 610, 1);
        db.InsertarProductosCategorias("2", 1, 602, 2);
        // Product 2's own orden (5) would put it after product 1's (null); its link's orden (0) puts it first
        Producto segundo = new Producto();
        segundo.m_Id = 2;
        segundo.m_PositionInCategory = 5;
        db.insertarProducts(new ArrayList<>(Collections.singletonList(segundo)));
        db.InsertarProductosCategorias("3", 2, 610, 0);

        Cursor producto = db.getProduct(1);
        producto.moveToFirst();
        assertEquals("--", producto.getString(1));
        assertEquals("--", producto.getString(2));
        assertEquals("--", producto.getString(3));
        assertEquals(0.0, producto.getDouble(4), 0);
        assertEquals("0000-00-00 00:00:00", producto.getString(5));
        assertEquals("0", producto.getString(6));
        producto.close();

        Cursor todos = db.getAllProducts();
        StringBuilder orden = new StringBuilder();
        while (todos.moveToNext()) orden.append(todos.getInt(0));
        todos.close();
        assertEquals("211", orden.toString());
        // Product 1 is linked to both 610 and 602.
        assertEquals(2, db.getCategoryProduct(1).getCount());
        assertEquals("Herramientas", unico(db.getParentCategory(610), 1));
        // Parent 601 was never inserted; the query still returns one row, with null in column 1.
        assertNull(unico(db.getParentCategory(602), 1));
        // An unknown id returns no rows at all.
        assertEquals(0, db.getParentCategory(999).getCount());
        // Inserting an existing id again returns -1 and leaves Taladros in place, as the query
        // below checks.
        assertEquals(-1, db.InsertarCategoria("610", "Otra", null, "602", ""));
        // Staticas names the categories table's own columns
        Cursor categoria = new DataBaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().query(
                Staticas.DATABASE_NAME_CATEGORY, new String[]{Staticas.CATEGORY_ID_COLUMN, Staticas.CATEGORY_IMG_COLUMN,
                        Staticas.CATEGORY_NAME_COLUMN, Staticas.CATEGORY_PARENT_COLUMN}, "_id = 610", null, null, null, null);
        categoria.moveToFirst();
        assertEquals("610 cat_610 Taladros 602", categoria.getString(0) + " " + categoria.getString(1) + " "
                + categoria.getString(2) + " " + categoria.getString(3));
        categoria.close();

        // Two files for product 1, none for product 2.
        db.InsertarFile("1", "manual.pdf");
        db.InsertarFile("1", "despiece.pdf");
        assertEquals(2, db.getProductFiles(1).getCount());
        assertEquals(0, db.getProductFiles(2).getCount());
    }

    @Test
    public void pedidosSeModificanYDesactivan() {
        Pedido pedido = new Pedido();
        pedido.m_OrderId = "7";
        pedido.m_Client = "Ferretería Sol";
        pedido.m_Precio = 12.5;
        pedido.activo = true;
        db.agregarPedido(pedido);

        pedido.m_Client = "Ferretería Luna";
        pedido.m_Email = "luna@example.com";
        pedido.m_Comment = "Por la tarde";
        pedido.m_Precio = 99;
        // modificarPedido changes client, email and comment, yet the price read back is still
        // 12.5, not 99.
        db.modificarPedido(pedido);
        Pedido leido = db.obtenerPedido("7");
        assertEquals("Ferretería Luna", leido.m_Client);
        assertEquals("luna@example.com", leido.m_Email);
        assertEquals("Por la tarde", leido.m_Comment);
        assertEquals(12.5, leido.m_Precio, 0);
        assertTrue(leido.activo);
        // An unknown id yields an empty Pedido with a null m_OrderId, not null itself.
        assertNull(db.obtenerPedido("8").m_OrderId);

        db.marcarPedidoInactivo("7");
        assertFalse(db.obtenerPedido("7").activo);
        // With its only order inactive there is no active order, again shown by a null id.
        assertNull(db.obtenerPedidoActivo().m_OrderId);
    }

    @Test
    public void reiniciarBorraElCatalogoPeroNoElDescuento() {
        db.InsertarCategoria("602", "Herramientas", null, "601", "");
        db.insertarDescuento(5);
        // The second discount replaces the first; reiniciarDB then empties the categories but
        // leaves 15 in place.
        db.insertarDescuento(15);
        db.reiniciarDB();
        assertEquals(0, db.getAllCategories().getCount());
        assertEquals(15, db.obtenerDescuento());
    }

    @Test
    public void gsonLeeLaCategoriaYLaListaDeIds() {
        // Numeric fields arrive both as JSON strings ("601", "3") and as a number (602), and all
        // land in int fields.
        Category categoria = new Gson().fromJson("{\"category\":{\"id\":602,\"id_parent\":\"601\",\"level_depth\":\"3\","
                + "\"active\":\"1\",\"name\":\"Herramientas\",\"date_add\":\"2019-01-10 10:00:00\","
                + "\"associations\":{\"categories\":[{\"id\":\"610\"},{\"id\":\"611\"}],\"products\":[{\"id\":\"4\"}]}}}", Category.class);
        assertEquals(602, categoria.m_Category.m_Id);
        assertEquals(601, categoria.m_Category.m_ParentId);
        assertEquals(3, categoria.m_Category.m_LevelDepth);
        assertEquals("Herramientas", categoria.m_Category.m_Name);
        assertEquals(611, categoria.m_Category.m_Associations.m_Categories.get(1).m_Id);
        assertEquals(4, categoria.m_Category.m_Associations.m_Products.get(0).m_Id);

        CategoriesIdx ids = new Gson().fromJson("{\"categories\":[{\"id\":602},{\"id\":603}]}", CategoriesIdx.class);
        assertEquals(2, ids.m_Categories.size());
        assertEquals(603, ids.m_Categories.get(1).m_Id);
        // An empty object gives an empty list, not null, for m_Categories.
        assertTrue(new Gson().fromJson("{}", CategoriesIdx.class).m_Categories.isEmpty());
    }
}
