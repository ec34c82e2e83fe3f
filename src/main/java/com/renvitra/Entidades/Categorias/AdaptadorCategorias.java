/*
 * Feeds a RecyclerView with category rows. The caller's list is kept, not copied. Each bind shows
 * the category name and loads the image stored in the app's private files as "cat_" plus the
 * category id, through ImageManager. The layout's logo is used when nothing decodes.
 */
package com.renvitra.Entidades.Categorias;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitra.Datos.ImageManager;
import com.renvitra.R;

import java.util.List;

public class AdaptadorCategorias extends RecyclerView.Adapter<AdaptadorCategorias.CategoriaHolder>  {

    private List<Categoria>items;
    private Context context;

    public AdaptadorCategorias(Context    aContext,
                               List<Categoria>items) {
        this.items      = items;
        this.context    = aContext;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public Categoria getItem(int posicion){
        return items.get(posicion);
    }

    @Override
    public CategoriaHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied to the row.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_categoria,
                                                                        null);
        return new CategoriaHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoriaHolder categoriaHolder, int position) {
        categoriaHolder.tvNombreFamilia.setText(items.get(position).m_Name);
        // The name must match the one the image was saved under with ImageManager.DownloadFromUrl;
        // for example, id 12 reads the file "cat_12".
        String lNombreImg = "cat_" + items.get(position).m_Id;
        ImageManager lImageManager = new ImageManager();
        BitmapFactory.Options lOp = new BitmapFactory.Options();
        lOp.inDither = false;
        lOp.inPurgeable = true;
        lOp.inInputShareable = true;
        // A 32 * 1024 = 32768-byte scratch buffer for decoding, allocated again on every bind.
        lOp.inTempStorage = new byte[32 * 1024];
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory but
        // dropping alpha.
        lOp.inPreferredConfig = Bitmap.Config.RGB_565;
        // GetBitmap returns the logo itself if opening or reading the file throws, and null only
        // when decoding yields no bitmap.
        Bitmap bm = lImageManager.GetBitmap(context, lNombreImg, lOp);
        // When bm is null the row gets the layout's logo back, so a recycled holder shows no
        // previous category's picture.
        if (bm != null) {
            categoriaHolder.ivfotoFamilia.setImageBitmap(bm);
        } else {
            categoriaHolder.ivfotoFamilia.setImageResource(R.drawable.clavesabla);
        }
    }

    /**
     * Looks up the name and image views once per inflated row so binds reuse them.
     */
    public static class CategoriaHolder extends RecyclerView.ViewHolder {

        TextView    tvNombreFamilia;
        ImageView   ivfotoFamilia;

        public CategoriaHolder(View item) {
            super(item);
            tvNombreFamilia = (TextView)item.findViewById(R.id.nomCategoria);
            ivfotoFamilia   = (ImageView)item.findViewById(R.id.imgCategoria);
        }
    }


}
