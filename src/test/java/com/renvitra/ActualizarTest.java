/*
 * Runs the catalogue update screen under Robolectric against a separate local server process that
 * answers from a temporary copy of stubs/data. One test accepts the download and checks the
 * database, the saved files, a later unauthenticated connection, open file descriptors and the
 * catalogue screens. Another replaces one answer with non-JSON text and checks that the update
 * still finishes. A third checks that declining leaves the database unchanged. The server is
 * started once before all tests and destroyed after them.
 */
package com.renvitra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.renvitra.Datos.ImageManager;
import com.renvitra.InterfazUsuario.Activities.DetalleProductoActivity;
import com.renvitra.InterfazUsuario.Activities.Main2Activity;
import com.renvitra.InterfazUsuario.Activities.SubcategoriasActivity;
import com.renvitra.SQLite.DBAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/** The catalogue update against the PrestaShop stand-in in stubs/, on a free local port. */
@RunWith(RobolectricTestRunner.class)
public class ActualizarTest {

    /**
     * Shared by all tests; started in arrancarTienda and destroyed in pararTienda.
     */
    private static Process tienda;
    /**
     * A temporary copy of the server's data. actualizarSinJson edits one file here and then
     * restores it.
     */
    private static Path datos;

    @BeforeClass
    public static void arrancarTienda() throws Exception {
        // A copy of the shop's data, so that a test can change one of its answers
        datos = Files.createTempDirectory("tienda");
        try (Stream<Path> ficheros = Files.walk(Paths.get("stubs/data"))) {
            for (Path fichero : (Iterable<Path>) ficheros::iterator) {
                if (Files.isRegularFile(fichero)) {
                    // relativize keeps each file's path below stubs/data, so
                    // stubs/data/attachments/8.pdf becomes attachments/8.pdf in the copy.
                    Path copia = datos.resolve(Paths.get("stubs/data").relativize(fichero));
                    Files.createDirectories(copia.getParent());
                    Files.copy(fichero, copia);
                }
            }
        }
        // The child process runs the server source with the same JVM and is given 0 and the data
        // copy. stderr is merged into stdout, so the first line read is whatever the process
        // prints first.
        tienda = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/PrestaShopStub.java", "0", datos.toString())
                .redirectErrorStream(true).start();
        String linea = new BufferedReader(new InputStreamReader(tienda.getInputStream())).readLine();
        // The port is the last word of that line, so a line ending in " 54321" gives 54321.
        String puerto = linea.substring(linea.lastIndexOf(' ') + 1);
        // The address is published as a system property for the code under test and for the direct
        // connection made later in the first test.
        System.setProperty("prestashop.url", "http://127.0.0.1:" + puerto);
    }

    @AfterClass
    public static void pararTienda() {
        tienda.destroy();
    }

    private Main2Activity abrirActualizar() {
        Main2Activity actividad = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Selecting the update menu item shows the update screen, whose dialog the tests then
        // press.
        actividad.onOptionsItemSelected(new RoboMenuItem(R.id.menu_actualizar));
        Pantallas.esperar();
        return actividad;
    }

    private static List<String> columna(Cursor cursor, int columna) {
        List<String> valores = new ArrayList<>();
        while (cursor.moveToNext()) valores.add(cursor.getString(columna));
        // The cursor is closed here, so callers pass a fresh cursor and must not reuse it.
        cursor.close();
        return valores;
    }

    private static String descarga() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // An empty string means no alert dialog is showing, which keeps the polling loop waiting.
        return dialogo instanceof AlertDialog && dialogo.isShowing() ? Pantallas.mensaje((AlertDialog) dialogo) : "";
    }

    @Test
    public void aceptarDescargaElCatalogoYLasPantallasLoMuestran() throws Exception {
        abrirActualizar();
        Pantallas.pulsar(Pantallas.ultimoDialogo(), DialogInterface.BUTTON_POSITIVE);
        // Polls up to 3000 times with 10 ms sleeps, about 30 seconds in all, until the final
        // message appears. If it never does, the assert below fails showing the actual text.
        for (int i = 0; i < 3000 && !descarga().startsWith("Las categorías y productos"); i++) {
            Pantallas.esperar();
            Thread.sleep(10);
        }
        assertEquals("Las categorías y productos se han descargado correctamente.", descarga());

        Context app = RuntimeEnvironment.getApplication();
        DBAdapter db = new DBAdapter(app);
        db.open();
        assertEquals(Arrays.asList("Herramientas", "Recambios"), columna(db.getAllCategories(), 2));
        assertEquals(Arrays.asList("Taladros", "Sierras"), columna(db.getCategory(602), 2));
        // 6 no tiene imágenes; 4 está en 602 y 611 y queda en 611, la que cuelga de la app
        assertEquals(Arrays.asList("1", "4", "5"), columna(db.getAllProducts(), 0));
        assertEquals(Arrays.asList("611"), columna(db.getCategoryProduct(4), 0));
        assertEquals(Arrays.asList("Sierra de calar"), columna(db.getProduct(4), 1));
        assertEquals(Arrays.asList("Rojo", "Azul"), columna(db.getVariaciones(1), 2));
        assertEquals(Arrays.asList("1-1", "1-2"), columna(db.getProductImages(1), 2));
        assertEquals(Arrays.asList("PT-0841_despiece.pdf"), columna(db.getAdjuntos(4), 0));
        db.close();

        File ficheros = app.getFilesDir();
        for (String nombre : new String[]{"cat_602", "cat_610", "cat_620", "1-1", "1-2", "4-3", "5-4"}) {
            // File.length() is 0 for a missing file, so a missing or empty image fails the check
            // with its name as the message.
            assertTrue(nombre, new File(ficheros, nombre).length() > 0);
        }
        // The attachment must be stored under its file name with exactly the server's bytes.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/attachments/8.pdf").toPath()),
                Files.readAllBytes(new File(ficheros, "PT-0841_despiece.pdf").toPath()));
        // The shop's key went with the image requests alone, not to a later connection of its own
        URL api = new URL(System.getProperty("prestashop.url") + "/api/categories");
        assertEquals(401, ((HttpURLConnection) api.openConnection()).getResponseCode());
        // Reading a stored image leaves no file open
        int abiertos = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) new ImageManager().GetBitmap(app, "cat_602", null);
        assertTrue(new File("/proc/self/fd").list().length - abiertos < 10);

        // Las pantallas del catálogo muestran lo descargado
        Main2Activity principal = Pantallas.arrancar();
        // Expects two top-level categories, then two children of 602, then a product page for 610,
        // all built from the downloaded data.
        assertEquals(2, ((RecyclerView) principal.findViewById(R.id.recicladorCategorias)).getAdapter().getItemCount());
        Intent intent = new Intent(app, SubcategoriasActivity.class).putExtra("id", 602).putExtra("nombre", "Herramientas");
        SubcategoriasActivity subcategorias = Robolectric.buildActivity(SubcategoriasActivity.class, intent).setup().get();
        assertEquals(2, ((RecyclerView) subcategorias.findViewById(R.id.recicladorSubcategorias)).getAdapter().getItemCount());
        intent = new Intent(app, DetalleProductoActivity.class).putExtra("id", 610).putExtra("nombre", "Taladros");
        DetalleProductoActivity detalle = Robolectric.buildActivity(DetalleProductoActivity.class, intent).setup().get();
        Pantallas.esperar();
        // The pager's first child is the page of the first product in 610.
        View pagina = ((ViewPager) detalle.findViewById(R.id.pager)).getChildAt(0);
        assertEquals("Taladro percutor", Pantallas.texto(pagina, R.id.TXTnombreProducto));
        assertEquals(2, ((LinearLayout) pagina.findViewById(R.id.listaImagenes)).getChildCount());
        assertEquals(2, ((LinearLayout) pagina.findViewById(R.id.listaVariaciones)).getChildCount());
        assertEquals("125.00 €", Pantallas.texto(pagina, R.id.TXTprecioProducto));
    }

    /** Runs the update with one of the shop's answers replaced by a text that is not JSON, each
     * task's background step on a thread of its own; returns what the final dialog says. */
    private String actualizarSinJson(String recurso) throws Exception {
        Path fichero = datos.resolve(recurso + ".json");
        byte[] json = Files.readAllBytes(fichero);
        Files.write(fichero, "<html>".getBytes());
        // Each background task runs on a new thread that is joined at once, so the call returns
        // only after the task's background step has finished.
        ShadowPausedAsyncTask.overrideExecutor(tarea -> {
            Thread hilo = new Thread(tarea);
            hilo.start();
            try {
                hilo.join();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        try {
            abrirActualizar();
            Pantallas.pulsar(Pantallas.ultimoDialogo(), DialogInterface.BUTTON_POSITIVE);
            return descarga();
        } finally {
            // Restores the original answer even if the update throws, so later tests read valid
            // JSON.
            Files.write(fichero, json);
        }
    }

    @Test
    public void opcionesYCombinacionesQueNoSonJson() throws Exception {
        // Option values and combinations are told of on screen and the update goes on
        String descargado = "Las categorías y productos se han descargado correctamente.";
        assertEquals(descargado, actualizarSinJson("product_option_values"));
        // The toast text is the word Error joined directly to the exception's text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Errororg.json.JSONException"));
        assertEquals(descargado, actualizarSinJson("combinations"));
    }

    @Test
    public void volverNoTocaLaBaseDeDatos() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // This category exists before the update runs and must still be the only one after the
        // negative button is pressed.
        db.InsertarCategoria("602", "Herramientas", null, "601", "");
        abrirActualizar();
        Pantallas.pulsar(Pantallas.ultimoDialogo(), DialogInterface.BUTTON_NEGATIVE);
        // The negative button must close the dialog.
        assertFalse(Pantallas.ultimoDialogo().isShowing());
        assertEquals(Arrays.asList("Herramientas"), columna(db.getAllCategories(), 2));
        db.close();
    }
}
