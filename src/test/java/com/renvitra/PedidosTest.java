/*
 * Robolectric tests of the orders list and an order's lines screen, run against the app's SQLite
 * database through DBAdapter. Before each test, two orders are stored: order 1 with two lines, a
 * total of 30, marked sent, and order 2 with one line, a total of 5, marked active. Each test then
 * drives a screen through Pantallas or by calling its listeners directly. It checks both what the
 * screen shows and what DBAdapter reads back. Native graphics mode lets a row be drawn into a
 * bitmap so its background colour can be checked.
 */
package com.renvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ListView;

import com.renvitra.Entidades.Pedido.LineaPedido;
import com.renvitra.Entidades.Pedido.Pedido;
import com.renvitra.InterfazUsuario.Activities.LineasPedidoActivity;
import com.renvitra.InterfazUsuario.Activities.Main2Activity;
import com.renvitra.SQLite.DBAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;

/** The orders list and an order's lines. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PedidosTest {

    private DBAdapter db;

    @Before
    public void dosPedidos() {
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // Each order total equals the sum of its lines: 2×10 + 1×10 = 30, and 10×0.5 = 5. The
        // recalculated totals asserted later therefore start from consistent data.
        pedido("1", "Ferretería Sol", 30, linea("1", "TP-100", 2, 10), linea("1", "PT-0841", 1, 10));
        pedido("2", "Suministros Luna", 5, linea("2", "JT-5", 10, 0.5));
        db.marcarPedidoActivo("2");
        db.marcarPedidoEnviado("1");
    }

    @After
    public void cerrar() {
        db.close();
    }

    private void pedido(String id, String cliente, double total, LineaPedido... lineas) {
        Pedido pedido = new Pedido();
        pedido.m_OrderId = id;
        pedido.m_Client = cliente;
        pedido.m_Precio = total;
        db.agregarPedido(pedido);
        // Lines are stored after their order, linked by idPedido.
        for (LineaPedido linea : lineas) db.agregarLineaPedido(linea);
    }

    private static LineaPedido linea(String idPedido, String referencia, int cantidad, double precio) {
        LineaPedido linea = new LineaPedido();
        linea.idPedido = idPedido;
        linea.m_Reference = referencia;
        linea.m_Amount = cantidad;
        linea.m_Price = precio;
        // Line price is quantity times unit price, so 2 × 10 gives 20. With a unit weight of 1,
        // line weight equals quantity.
        linea.m_PriceLinea = cantidad * precio;
        linea.m_Weight = 1;
        linea.m_Weightlinea = cantidad;
        return linea;
    }

    private RecyclerView lista() {
        // Each call builds a fresh launcher, so the list is rebuilt from what is stored now. The
        // menu item switches it to the orders list, and idling lets the list fill.
        Main2Activity actividad = Robolectric.buildActivity(Main2Activity.class).setup().get();
        actividad.onOptionsItemSelected(new RoboMenuItem(R.id.menu_pedidos));
        Pantallas.esperar();
        return (RecyclerView) actividad.findViewById(R.id.recicladorPedidos);
    }

    private static View fila(RecyclerView lista, int posicion) {
        // Gives null for a position that is not laid out.
        return lista.getLayoutManager().findViewByPosition(posicion);
    }

    /** The colour the row shows at rest, drawn with all that covers it, beside its first text. */
    private static int colorEnReposo(View fila) {
        // The row must already be laid out, since a zero width or height makes createBitmap throw
        // IllegalArgumentException. draw renders the background and all children, so anything
        // covering the row counts.
        Bitmap dibujo = Bitmap.createBitmap(fila.getWidth(), fila.getHeight(), Bitmap.Config.ARGB_8888);
        fila.draw(new Canvas(dibujo));
        return dibujo.getPixel(2, 2);
    }

    @Test
    public void laListaMuestraLosPedidosYAbreSusLineas() {
        RecyclerView lista = lista();
        assertEquals(2, lista.getAdapter().getItemCount());
        View luna = fila(lista, 0);
        assertEquals("2", Pantallas.texto(luna, R.id.tvPedidoNUM));
        assertEquals("Suministros Luna", Pantallas.texto(luna, R.id.tvCliente));
        // The list shows the total as a plain double, 5.0, while the lines screen shows two
        // decimals.
        assertEquals("5.0 €", Pantallas.texto(luna, R.id.tvPrecio));
        assertEquals(View.VISIBLE, luna.findViewById(R.id.tvActivo).getVisibility());
        // Order 2, active and not sent, rests white; the sent order 1 rests gray.
        assertEquals(Color.WHITE, colorEnReposo(luna));
        View sol = fila(lista, 1);
        assertEquals("Ferretería Sol", Pantallas.texto(sol, R.id.tvCliente));
        assertEquals(View.INVISIBLE, sol.findViewById(R.id.tvActivo).getVisibility());
        assertEquals(Color.GRAY, colorEnReposo(sol));

        Pantallas.tocarFila(lista, 1);
        // Robolectric records the started intent rather than opening the screen, so the tap is
        // checked through the intent.
        Intent abierta = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LineasPedidoActivity.class.getName(), abierta.getComponent().getClassName());
        assertEquals("1", abierta.getStringExtra("idPedido"));
    }

    @Test
    public void deslizarBorraElPedidoConSusLineas() throws Exception {
        RecyclerView lista = lista();
        // Relies on ItemTouchHelper being the list's first item decoration, which it adds when
        // attached. Reading its private mCallback lets the test run a swipe without simulating a
        // drag.
        ItemTouchHelper deslizar = (ItemTouchHelper) lista.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(deslizar)).onSwiped(lista.getChildViewHolder(fila(lista, 1)), ItemTouchHelper.LEFT);
        // Idle so the list update posted by the swipe runs before the count is checked.
        Pantallas.esperar();

        assertEquals(1, lista.getAdapter().getItemCount());
        // A missing order comes back as a Pedido whose id is null, not as null.
        assertEquals(null, db.obtenerPedido("1").m_OrderId);
        assertTrue(db.obtenerLineasPedido("1").isEmpty());
        // Only the swiped order's lines go; order 2 keeps its line.
        assertEquals(1, db.obtenerLineasPedido("2").size());
    }

    @Test
    public void masMenosYBorrarLineaCambianElTotalDelPedido() {
        LineasPedidoActivity actividad = Pantallas.lineas("1");
        ListView lista = (ListView) actividad.findViewById(R.id.listaLineas);
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("TOTAL: 30.00 €", Pantallas.texto(actividad.getWindow().getDecorView(), R.id.tvTotalPedido));

        // Plus on TP-100 raises it from 2 to 3, so its line price is 3×10 = 30 and the order total
        // is 30 + 10 = 40.
        lista.getChildAt(0).findViewById(R.id.btnMas).performClick();
        LineaPedido taladro = db.obtenerLineasPedido("1").get(0);
        assertEquals(3, taladro.m_Amount);
        assertEquals(30.0, taladro.m_PriceLinea, 0.001);
        assertEquals(40.0, db.obtenerPedido("1").m_Precio, 0.001);

        // Lets the list redraw after the first change before its second row is used.
        Pantallas.esperar();
        // Minus on PT-0841 at quantity 1 leaves it at 1, and the total stays 40.
        lista.getChildAt(1).findViewById(R.id.btnMenos).performClick();
        assertEquals(1, db.obtenerLineasPedido("1").get(1).m_Amount);
        assertEquals(40.0, db.obtenerPedido("1").m_Precio, 0.001);

        // A long click deletes the line at once, with no dialog in between, and the total drops to
        // the remaining 1×10 = 10.
        lista.getOnItemLongClickListener().onItemLongClick(lista, lista.getChildAt(0), 0, 0);
        assertEquals(1, db.obtenerLineasPedido("1").size());
        assertEquals("PT-0841", db.obtenerLineasPedido("1").get(0).m_Reference);
        assertEquals(10.0, db.obtenerPedido("1").m_Precio, 0.001);
        assertEquals("TOTAL: 10.00 €", Pantallas.texto(actividad.getWindow().getDecorView(), R.id.tvTotalPedido));
    }

    @Test
    public void activarYMarcarEnviadoSeVenEnLaLista() {
        LineasPedidoActivity actividad = Pantallas.lineas("1");
        actividad.findViewById(R.id.btnActivarPedido).performClick();
        assertEquals("1", db.obtenerPedidoActivo().m_OrderId);
        // Activating order 1 clears order 2's active flag, so only one order is active.
        assertFalse(db.obtenerPedido("2").activo);

        Pantallas.lineas("2").findViewById(R.id.btnEnviarPedido).performClick();
        assertTrue(db.obtenerPedido("2").m_Sent);

        RecyclerView lista = lista();
        // Order 2 is still at position 0, now shown as sent: gray and without the active mark.
        // Order 1 at position 1 carries the mark.
        assertEquals(View.INVISIBLE, fila(lista, 0).findViewById(R.id.tvActivo).getVisibility());
        assertEquals(Color.GRAY, colorEnReposo(fila(lista, 0)));
        assertEquals(View.VISIBLE, fila(lista, 1).findViewById(R.id.tvActivo).getVisibility());
    }
}
