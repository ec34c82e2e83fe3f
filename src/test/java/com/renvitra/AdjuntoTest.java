/*
 * Writes a small PDF into the app's private files, registers it through DBAdapter as an attachment
 * of a product in category 611, then opens that category's product page. The test taps the page's
 * single attachment button and checks the VIEW intent it starts. It then reads the bytes back
 * through the ContentResolver at the intent's URI, and expects a FileNotFoundException for a name
 * with no file behind it.
 */
package com.renvitra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renvitra.InterfazUsuario.Activities.DetalleProductoActivity;
import com.renvitra.SQLite.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

/** A product's attachment opens through the app's own ContentProvider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjuntoTest {

    @Test
    public void tocarElAdjuntoLoAbreDesdeLosFicherosDeLaApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // These exact bytes are compared at the end, so the provider must return the file
        // unchanged.
        byte[] pdf = "%PDF-1.4 despiece PT-0841".getBytes("UTF-8");
        try (FileOutputStream salida = app.openFileOutput("PT-0841_despiece.pdf", 0)) {
            salida.write(pdf);
        }
        DBAdapter db = new DBAdapter(app);
        db.open();
        db.insertarAdjuntos();
        // The reference PT-0841 is the start of the file name written above; the page below is
        // expected to list exactly one attachment for this product.
        db.InsertarProducto("4", "Sierra de calar", "", "", "80", "", "PT-0841");
        db.InsertarProductosCategorias("4", 4, 611, 0);
        db.close();

        Intent intent = new Intent(app, DetalleProductoActivity.class).putExtra("id", 611).putExtra("nombre", "Sierras");
        DetalleProductoActivity actividad = Robolectric.buildActivity(DetalleProductoActivity.class, intent).setup().get();
        Pantallas.esperar();
        LinearLayout adjuntos = (LinearLayout) ((ViewPager) actividad.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.listaAdjuntos);
        assertEquals(1, adjuntos.getChildCount());
        ImageButton boton = (ImageButton) ((LinearLayout) adjuntos.getChildAt(0)).getChildAt(0);
        Bitmap icono = ((BitmapDrawable) boton.getDrawable()).getBitmap();
        // Alpha 255 at the centre pixel shows the button carries a drawn icon, not an empty or
        // transparent bitmap.
        assertEquals(255, Color.alpha(icono.getPixel(icono.getWidth() / 2, icono.getHeight() / 2)));
        boton.performClick();

        Intent ver = shadowOf(actividad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ver.getAction());
        assertEquals("application/pdf", ver.getType());
        // Without the read grant, the app that handles the PDF could not open the content URI.
        assertTrue((ver.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(Uri.parse("content://com.renvitra/PT-0841_despiece.pdf"), ver.getData());

        ByteArrayOutputStream leido = new ByteArrayOutputStream();
        // Copies the stream in 1024-byte chunks until read returns -1; the total must equal the
        // bytes written at the start.
        try (InputStream entrada = app.getContentResolver().openInputStream(ver.getData())) {
            byte[] buffer = new byte[1024];
            for (int n; (n = entrada.read(buffer)) != -1; ) leido.write(buffer, 0, n);
        }
        assertArrayEquals(pdf, leido.toByteArray());

        try {
            // PT-0631 has no file in the app's storage, so opening it must throw; reaching fail()
            // means the provider returned a stream for an unknown name.
            app.getContentResolver().openInputStream(Uri.parse("content://com.renvitra/PT-0631_despiece.pdf"));
            fail();
        } catch (FileNotFoundException esperado) {
        }
    }
}
