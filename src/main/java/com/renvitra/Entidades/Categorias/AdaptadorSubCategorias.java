/*
 * Binds subcategory rows for a RecyclerView. It works like the category adapter, but uses the
 * item_subcat layout and its own view ids. Each row shows the category name and the bitmap decoded
 * from the private file "cat_" plus its id, with the logo drawable as fallback.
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

public class AdaptadorSubCategorias extends RecyclerView.Adapter<AdaptadorSubCategorias.CategoriaHolder>  {

    private List<Categoria>items;
    private Context context;

    public AdaptadorSubCategorias(Context aContext,
                                  List<Categoria>items) {
        this.items      = items;
        this.context = aContext;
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
        // The null parent drops the XML root's layout parameters for the inflated row.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_subcat,
                null);
        return new CategoriaHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoriaHolder categoriaHolder, int position) {
        categoriaHolder.tvNombreFamilia.setText(items.get(position).m_Name);
        // Subcategories share the "cat_" prefix, so one id maps to one file whichever adapter
        // shows it; for example, id 7 reads "cat_7".
        String lNombreImg = "cat_" + items.get(position).m_Id;
        ImageManager lImageManager = new ImageManager();
        BitmapFactory.Options lOp = new BitmapFactory.Options();
        lOp.inDither = false;
        lOp.inPurgeable = true;
        lOp.inInputShareable = true;
        // A 32768-byte temporary decode buffer, created anew for each bind.
        lOp.inTempStorage = new byte[32 * 1024];
        // RGB_565 needs 2 bytes per pixel rather than 4, with no transparency.
        lOp.inPreferredConfig = Bitmap.Config.RGB_565;
        // Returns the logo when the file cannot be read, and null when the stream does not decode.
        Bitmap bm = lImageManager.GetBitmap(context, lNombreImg, lOp);
        // When no image is decoded the row gets the layout's logo back, not its earlier bitmap.
        if (bm != null) {
            categoriaHolder.ivfotoFamilia.setImageBitmap(bm);
        } else {
            categoriaHolder.ivfotoFamilia.setImageResource(R.drawable.clavesabla);
        }
    }

    /**
     * Holds the subcategory row's name and image views, found once per inflated row.
     */
    public static class CategoriaHolder extends RecyclerView.ViewHolder {

        TextView    tvNombreFamilia;
        ImageView   ivfotoFamilia;

        public CategoriaHolder(View item) {
            super(item);
            tvNombreFamilia = (TextView)item.findViewById(R.id.nomSubcategoria);
            ivfotoFamilia   = (ImageView)item.findViewById(R.id.imgSubcategoria);
        }
    }


}
