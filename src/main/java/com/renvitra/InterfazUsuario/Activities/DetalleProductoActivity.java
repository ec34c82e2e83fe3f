/*
 * Loads every product of one subcategory from the local database, with the file name of each
 * product's first image, and hands the list to a pager adapter that draws one page per product.
 * crearDialogoDescuento builds a dialog that stores a whole-number discount through DBAdapter and
 * then tells the same adapter to redraw, so the dialog and the pages share the adapter held in a
 * field. The database is opened and closed around each use instead of being kept open.
 */
package com.renvitra.InterfazUsuario.Activities;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.widget.EditText;

import com.renvitra.Entidades.Productos.Producto;
import com.renvitra.R;
import com.renvitra.SQLite.DBAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the products of the subcategory in the extras "id" and "nombre".
 */
public class DetalleProductoActivity extends AppCompatActivity {

    /**
     * Kept in a field so the discount dialog's listener can notify the adapter after the discount
     * is saved.
     */
    private CustomPagerAdapter m_CustomPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_producto);
        getSupportActionBar().setTitle(getIntent().getStringExtra("nombre"));

        List<Producto> productos = new ArrayList<>();
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        // A missing "id" extra reads as 0. The columns are read by position, so the order here
        // must match the select in getProducts: id, name, description, short description, price,
        // reference, weight and default category.
        Cursor cProductos = dbAdapter.getProducts(getIntent().getIntExtra("id", 0));
        while (cProductos.moveToNext()) {
            Producto producto = new Producto();
            producto.m_Id = cProductos.getInt(0);
            producto.m_Name = cProductos.getString(1);
            producto.m_Description = cProductos.getString(2);
            producto.m_ShortDescription = cProductos.getString(3);
            producto.m_Price = cProductos.getDouble(4);
            producto.m_Reference = cProductos.getString(5);
            producto.m_Weight = cProductos.getDouble(6);
            producto.m_DefaultCategoryId = cProductos.getInt(7);
            // La primera imagen del producto es la principal de su página
            Cursor cImagen = dbAdapter.getSingleProductImage(producto.m_Id);
            // Column 2 of the image row holds the stored file name. When there is no image row,
            // m_Img stays null.
            if (cImagen.moveToFirst()) {
                producto.m_Img = cImagen.getString(2);
            }
            cImagen.close();
            productos.add(producto);
        }
        cProductos.close();
        dbAdapter.close();

        m_CustomPagerAdapter = new CustomPagerAdapter(this, productos);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(m_CustomPagerAdapter);
    }

    /**
     * Asks for the discount percentage, stores it and redraws the pages with it.
     */
    public AlertDialog crearDialogoDescuento() {
        final EditText etDescuento = new EditText(this);
        // A numeric keyboard is shown, and the text is parsed with Integer.valueOf below, so
        // typing 15 stores a discount of 15.
        etDescuento.setInputType(InputType.TYPE_CLASS_NUMBER);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("DESCUENTO")
                .setMessage("Introduzca el descuento en %")
                .setView(etDescuento)
                .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // With an empty field the dialog closes without storing anything or
                        // redrawing.
                        if (!etDescuento.getText().toString().equals("")) {
                            DBAdapter dbAdapter = new DBAdapter(DetalleProductoActivity.this);
                            dbAdapter.open();
                            dbAdapter.insertarDescuento(Integer.valueOf(etDescuento.getText().toString()));
                            dbAdapter.close();
                            // This runs after the insert has completed, so the redraw happens once
                            // the new value is in the database.
                            m_CustomPagerAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }
}
