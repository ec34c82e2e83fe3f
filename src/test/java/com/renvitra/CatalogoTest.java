/*
 * Exercises the catalogue screens against a database seeded before each test. The category grid
 * opens subcategories and then the product pager for category 610, whose pages show name, stripped
 * description, prices, discount and image gallery. Other tests pick variants, set a global
 * discount and add quantities to an active order through the quantity dialog. When no order is
 * active, they go through NuevoPedidoActivity to create one. Pages are found by reference text
 * through pagina, and images are told apart by bitmap width, since each seeded PNG has a different
 * width.
 */
package com.renvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitra.Entidades.Combinations;
import com.renvitra.Entidades.Pedido.LineaPedido;
import com.renvitra.Entidades.Pedido.Pedido;
import com.renvitra.Entidades.Productos.Producto;
import com.renvitra.InterfazUsuario.Activities.DetalleProductoActivity;
import com.renvitra.InterfazUsuario.Activities.Main2Activity;
import com.renvitra.InterfazUsuario.Activities.NuevoPedidoActivity;
import com.renvitra.InterfazUsuario.Activities.SubcategoriasActivity;
import com.renvitra.SQLite.DBAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Categories, product pages, variants, discount and orders from a product page; an inactive order
 * lets the next product start a new one. */
@RunWith(RobolectricTestRunner.class)
public class CatalogoTest {

    /**
     * Opened in catalogo and closed in cerrar around every test, so assertions read the database
     * after the screens have acted on it.
     */
    private DBAdapter db;

    @Before
    public void catalogo() throws Exception {
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        db.InsertarCategoria("602", "Herramientas", null, "601", "");
        db.InsertarCategoria("610", "Taladros", null, "602", "");
        db.InsertarCategoria("611", "Sierras", null, "602", "");
        ArrayList<Producto> productos = new ArrayList<>();
        productos.add(producto(1, "Taladro percutor", "TP-100", 120, "1"));
        productos.add(producto(2, "Sierra de calar", "PT-0841", 80, "2"));
        db.insertarProducts(productos);
        db.InsertarProductosCategorias("1", 1, 610, 0);
        // The last argument is the link's orden: the taladro gets 0 and the sierra 1.
        db.InsertarProductosCategorias("2", 2, 610, 1);
        ArrayList<Combinations> combinaciones = new ArrayList<>();
        combinaciones.add(combinacion(1, "Rojo", 15));
        combinaciones.add(combinacion(2, "Azul", 5));
        // Both variants belong to product 1 (TP-100): Rojo adds 15 and Azul 5 to its price of 120.
        db.insertarCombinations(combinaciones);
        imagen("1-1", 30, 20);
        imagen("1-2", 12, 12);
        imagen("2-3", 40, 10);
        db.InsertarImage("1", "1-1");
        db.InsertarImage("1", "1-2");
        db.InsertarImage("2", "2-3");
    }

    @After
    public void cerrar() {
        db.close();
    }

    /**
     * Builds a product with weight 2 and an HTML description; the page test expects the tags
     * stripped, so "<p>Sierra de calar <b>profesional</b></p>" shows as "Sierra de calar
     * profesional".
     */
    private static Producto producto(int id, String nombre, String referencia, double precio, String upc) {
        Producto producto = new Producto();
        producto.m_Id = id;
        producto.m_Name = nombre;
        producto.m_Reference = referencia;
        producto.m_Price = precio;
        producto.m_Weight = 2;
        producto.m_UPC = upc;
        producto.m_Description = "<p>" + nombre + " <b>profesional</b></p>";
        return producto;
    }

    /**
     * Every variant is attached to product "1" with weight 0.5; the new-order test expects 2 units
     * of a variant to weigh 1.0.
     */
    private static Combinations combinacion(int id, String nombre, float precio) {
        Combinations combinacion = new Combinations();
        combinacion.id = id;
        combinacion.id_product = "1";
        combinacion.name = nombre;
        combinacion.price = precio;
        combinacion.weight = 0.5f;
        return combinacion;
    }

    /**
     * Writes a blank PNG of the given size into the app's files under the image name; only its
     * width matters to the assertions.
     */
    private static void imagen(String nombre, int ancho, int alto) throws Exception {
        try (FileOutputStream salida = RuntimeEnvironment.getApplication().openFileOutput(nombre, 0)) {
            Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
    }

    /**
     * Opens the product pager for category 610 with the same id and name extras the subcategory
     * grid sends, then waits before returning.
     */
    private DetalleProductoActivity productos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetalleProductoActivity.class)
                .putExtra("id", 610).putExtra("nombre", "Taladros");
        DetalleProductoActivity actividad = Robolectric.buildActivity(DetalleProductoActivity.class, intent).setup().get();
        Pantallas.esperar();
        return actividad;
    }

    /**
     * Scans the pager's attached child views for the one whose reference text matches, so no
     * assumption is made about child order; fails the test if no such page is attached.
     */
    private static View pagina(DetalleProductoActivity actividad, String referencia) {
        ViewPager pager = (ViewPager) actividad.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Pantallas.texto(pager.getChildAt(i), R.id.TXTreferenciaProducto).equals(referencia)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("sin página " + referencia);
    }

    private static EditText campo(AlertDialog dialogo) {
        return primerCampo(dialogo.getWindow().getDecorView());
    }

    /**
     * Depth-first search returning the first EditText met in child order, or null when the tree
     * has none; the discount dialog's field is reached this way, without an id.
     */
    private static EditText primerCampo(View vista) {
        if (vista instanceof EditText) return (EditText) vista;
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                EditText campo = primerCampo(((ViewGroup) vista).getChildAt(i));
                if (campo != null) return campo;
            }
        }
        return null;
    }

    /**
     * The bitmap width identifies which seeded image is shown.
     */
    private static int anchoImagen(ImageView imagen) {
        return ((BitmapDrawable) imagen.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void categoriaAbreSusSubcategoriasYEstasSusProductos() {
        Main2Activity principal = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Row 0 is Herramientas (602), the only category under 601 in this data, so the started
        // intent carries id 602.
        Pantallas.tocarFila((RecyclerView) principal.findViewById(R.id.recicladorCategorias), 0);
        Intent abierta = shadowOf(principal).getNextStartedActivity();
        assertEquals(SubcategoriasActivity.class.getName(), abierta.getComponent().getClassName());
        assertEquals(602, abierta.getIntExtra("id", 0));

        SubcategoriasActivity subcategorias = Robolectric.buildActivity(SubcategoriasActivity.class, abierta).setup().get();
        assertEquals("Herramientas", subcategorias.getSupportActionBar().getTitle());
        RecyclerView rejilla = (RecyclerView) subcategorias.findViewById(R.id.recicladorSubcategorias);
        Pantallas.esperar();
        // 610 and 611 are the children of 602, giving two rows.
        assertEquals(2, rejilla.getAdapter().getItemCount());
        assertEquals("Taladros", Pantallas.texto(rejilla.getLayoutManager().findViewByPosition(0), R.id.nomSubcategoria));
        Pantallas.tocarFila(rejilla, 0);
        abierta = shadowOf(subcategorias).getNextStartedActivity();
        assertEquals(DetalleProductoActivity.class.getName(), abierta.getComponent().getClassName());
        assertEquals(610, abierta.getIntExtra("id", 0));
        assertEquals("Taladros", abierta.getStringExtra("nombre"));
    }

    @Test
    public void paginaDeProductoMuestraSusDatosPreciosEImagenes() {
        DetalleProductoActivity actividad = productos();
        assertEquals(2, ((ViewPager) actividad.findViewById(R.id.pager)).getAdapter().getCount());
        View sierra = pagina(actividad, "PT-0841");
        assertEquals("Sierra de calar", Pantallas.texto(sierra, R.id.TXTnombreProducto));
        assertEquals("Sierra de calar profesional", Pantallas.texto(sierra, R.id.TXTdescripcionProducto).trim());
        // No discount is stored yet, so the live price and the struck-through one are both the
        // plain 80.00 and the label reads 0%.
        assertEquals("80.00 €", Pantallas.texto(sierra, R.id.TXTprecioProducto));
        TextView tachado = (TextView) sierra.findViewById(R.id.TXTprecioProductoTachado);
        assertEquals("80.00 €", tachado.getText().toString());
        assertTrue((tachado.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("Dto: 0%", Pantallas.texto(sierra, R.id.TXTporcentajeDescuento));
        // Width 40 is image 2-3, the sierra's only image.
        assertEquals(40, anchoImagen((ImageView) sierra.findViewById(R.id.imagenGaleria)));

        // La galería del taladro tiene sus dos imágenes; tocar la segunda la lleva a la principal
        View taladro = pagina(actividad, "TP-100");
        ImageView principal = (ImageView) taladro.findViewById(R.id.imagenGaleria);
        assertEquals(30, anchoImagen(principal));
        LinearLayout galeria = (LinearLayout) taladro.findViewById(R.id.listaImagenes);
        assertEquals(2, galeria.getChildCount());
        // The second thumbnail is image 1-2 (width 12); tapping it replaces the main image, which
        // started as 1-1 (width 30).
        galeria.getChildAt(1).performClick();
        assertEquals(12, anchoImagen(principal));
    }

    @Test
    public void variantesOrdenadasPorPrecioYSeleccionables() {
        View taladro = pagina(productos(), "TP-100");
        LinearLayout variantes = (LinearLayout) taladro.findViewById(R.id.listaVariaciones);
        assertEquals(View.VISIBLE, variantes.getVisibility());
        // Azul comes first because its extra 5 is below Rojo's 15; as the first variant it starts
        // selected (yellow), giving 120 + 5 = 125.00.
        TextView azul = (TextView) variantes.getChildAt(0);
        TextView rojo = (TextView) variantes.getChildAt(1);
        assertEquals("Azul", azul.getText().toString());
        assertEquals("Rojo", rojo.getText().toString());
        assertEquals(Color.YELLOW, ((ColorDrawable) azul.getBackground()).getColor());
        assertEquals("125.00 €", Pantallas.texto(taladro, R.id.TXTprecioProducto));

        // Selecting Rojo moves the highlight and prices the page at 120 + 15 = 135.00 in both
        // price fields, since the discount is 0.
        rojo.performClick();
        assertEquals(Color.YELLOW, ((ColorDrawable) rojo.getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) azul.getBackground()).getColor());
        assertEquals("135.00 €", Pantallas.texto(taladro, R.id.TXTprecioProducto));
        assertEquals("135.00 €", Pantallas.texto(taladro, R.id.TXTprecioProductoTachado));

        // El botón de agregar pasa a la variante elegida
        taladro.findViewById(R.id.add_product_to_order).performClick();
        View cantidad = Pantallas.ultimoDialogo().getWindow().getDecorView();
        assertTrue(Pantallas.texto(cantidad, R.id.tvPrecioUnitario).startsWith("PRECIO UNITARIO: 135.00 €"));
    }

    @Test
    public void descuentoCambiaLosPreciosDeLasPaginas() {
        DetalleProductoActivity actividad = productos();
        // Tapping the price block opens the discount dialog; 10 typed into its first field and
        // confirmed is stored and applied to every page.
        pagina(actividad, "PT-0841").findViewById(R.id.PricesLayout).performClick();
        AlertDialog dialogo = Pantallas.ultimoDialogo();
        campo(dialogo).setText("10");
        Pantallas.pulsar(dialogo, DialogInterface.BUTTON_POSITIVE);

        assertEquals(10, db.obtenerDescuento());
        View sierra = pagina(actividad, "PT-0841");
        assertEquals("Dto: 10%", Pantallas.texto(sierra, R.id.TXTporcentajeDescuento));
        // 80 × 0.90 = 72.00 for the sierra, and (120 + 5) × 0.90 = 112.50 for the taladro with its
        // default variant.
        assertEquals("72.00 €", Pantallas.texto(sierra, R.id.TXTprecioProducto));
        assertEquals("112.50 €", Pantallas.texto(pagina(actividad, "TP-100"), R.id.TXTprecioProducto));
    }

    @Test
    public void agregarAlPedidoActivo() {
        Pedido pedido = new Pedido();
        pedido.m_OrderId = "1";
        pedido.m_Client = "Ferretería Sol";
        pedido.activo = true;
        // Order 1 is active and a 10% discount is stored before the pager opens, so the sierra is
        // priced at 72.00.
        db.agregarPedido(pedido);
        db.insertarDescuento(10);

        DetalleProductoActivity actividad = productos();
        pagina(actividad, "PT-0841").findViewById(R.id.add_product_to_order).performClick();
        AlertDialog dialogo = Pantallas.ultimoDialogo();
        View vista = dialogo.getWindow().getDecorView();
        EditText cantidad = (EditText) vista.findViewById(R.id.etCantidad);

        // With an empty field the plus and minus buttons leave it empty, and confirming is refused
        // with a toast and no line written.
        cantidad.setText("");
        vista.findViewById(R.id.btnMas).performClick();
        vista.findViewById(R.id.btnMenos).performClick();
        assertEquals("", cantidad.getText().toString());
        Pantallas.pulsar(dialogo, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Debe introducir cantidad.", ShadowToast.getTextOfLatestToast());
        assertTrue(db.obtenerLineasPedido("1").isEmpty());

        pagina(actividad, "PT-0841").findViewById(R.id.add_product_to_order).performClick();
        dialogo = Pantallas.ultimoDialogo();
        vista = dialogo.getWindow().getDecorView();
        cantidad = (EditText) vista.findViewById(R.id.etCantidad);
        cantidad.setText("3");
        vista.findViewById(R.id.btnMenos).performClick(); // "+"
        assertEquals("4", cantidad.getText().toString());
        // 4 units × 72.00 = 288.00.
        assertEquals("PRECIO: 288.00 €", Pantallas.texto(vista, R.id.tvPrecioTotal));
        Pantallas.pulsar(dialogo, DialogInterface.BUTTON_POSITIVE);

        List<LineaPedido> lineas = db.obtenerLineasPedido("1");
        assertEquals(1, lineas.size());
        assertEquals(4, lineas.get(0).m_Amount);
        assertEquals(288.0, lineas.get(0).m_PriceLinea, 0.001);
        // The line keeps the discount percentage in force when it was added, and the order total
        // equals the single line.
        assertEquals(10, lineas.get(0).m_Discount);
        assertEquals(288.0, db.obtenerPedido("1").m_Precio, 0.001);
        assertTrue(Pantallas.mensaje(Pantallas.ultimoDialogo()).startsWith("Agregados 4 unidades de la referencia PT-0841 al pedido 1"));

        // A freshly opened pager shows the 4 units already in the active order on the sierra's add
        // button.
        assertEquals("4", Pantallas.texto(pagina(productos(), "PT-0841"), R.id.add_product_to_order));
    }

    /** Adds two of the product from its page and returns the screen that this opens. */
    private Intent agregarDos(String referencia) {
        pagina(productos(), referencia).findViewById(R.id.add_product_to_order).performClick();
        AlertDialog dialogo = Pantallas.ultimoDialogo();
        ((EditText) dialogo.getWindow().getDecorView().findViewById(R.id.etCantidad)).setText("2");
        Pantallas.pulsar(dialogo, DialogInterface.BUTTON_POSITIVE);
        // The pager activity built inside productos is not kept, so the started activity is read
        // from the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void sinPedidoActivoSeCreaUnoNuevoConLaLinea() {
        // With no order in the database, confirming two units opens NuevoPedidoActivity instead of
        // writing a line directly.
        Intent abierta = agregarDos("TP-100");
        assertEquals(NuevoPedidoActivity.class.getName(), abierta.getComponent().getClassName());

        NuevoPedidoActivity nuevo = Robolectric.buildActivity(NuevoPedidoActivity.class, abierta).setup().get();
        ((EditText) nuevo.findViewById(R.id.etCliente)).setText("Ferretería Sol");
        ((EditText) nuevo.findViewById(R.id.etEmail)).setText("sol@example.com");
        ((EditText) nuevo.findViewById(R.id.etComentario)).setText("Urgente");
        nuevo.findViewById(R.id.btnCrearPedido).performClick();
        assertTrue(nuevo.isFinishing());

        Pedido pedido = db.obtenerPedidoActivo();
        // The first order gets id "1" and today's date in dd/MM/yyyy form.
        assertEquals("1", pedido.m_OrderId);
        assertEquals("Ferretería Sol", pedido.m_Client);
        assertEquals("sol@example.com", pedido.m_Email);
        assertEquals("Urgente", pedido.m_Comment);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), pedido.m_CreationDate);
        // Two units of the default Azul variant with no discount give 2 × 125.00 = 250.00; the
        // weight 2 × 0.5 = 1.0 comes from the variant, not from the product's weight of 2.
        assertEquals(250.0, pedido.m_Precio, 0.001);
        List<LineaPedido> lineas = db.obtenerLineasPedido("1");
        assertEquals(1, lineas.size());
        assertEquals("TP-100", lineas.get(0).m_Reference);
        assertEquals("Azul", lineas.get(0).m_Variant);
        assertEquals(2, lineas.get(0).m_Amount);
        assertEquals(250.0, lineas.get(0).m_PriceLinea, 0.001);
        assertEquals(1.0, lineas.get(0).m_Weightlinea, 0.001);
    }

    @Test
    public void desactivarElPedidoDejaEmpezarOtro() {
        // The order is created with empty client, email and comment fields, then deactivated from
        // the view Pantallas.lineas returns for order 1.
        Robolectric.buildActivity(NuevoPedidoActivity.class, agregarDos("TP-100")).setup().get()
                .findViewById(R.id.btnCrearPedido).performClick();
        Pantallas.lineas("1").findViewById(R.id.btnDesactivarPedido).performClick();
        assertEquals("Pedido 1 inactivo.", ShadowToast.getTextOfLatestToast());

        // El producto siguiente ya no va al pedido 1, sino a uno nuevo que pasa a ser el activo
        Intent abierta = agregarDos("PT-0841");
        assertEquals(NuevoPedidoActivity.class.getName(), abierta.getComponent().getClassName());
        Robolectric.buildActivity(NuevoPedidoActivity.class, abierta).setup().get()
                .findViewById(R.id.btnCrearPedido).performClick();
        // The new order takes id 2, while order 1 stays inactive with its single TP-100 line
        // untouched.
        assertEquals("2", db.obtenerPedidoActivo().m_OrderId);
        assertEquals("PT-0841", db.obtenerLineasPedido("2").get(0).m_Reference);
        assertFalse(db.obtenerPedido("1").activo);
        assertEquals("TP-100", db.obtenerLineasPedido("1").get(0).m_Reference);
        assertEquals(1, db.obtenerLineasPedido("1").size());
    }
}
