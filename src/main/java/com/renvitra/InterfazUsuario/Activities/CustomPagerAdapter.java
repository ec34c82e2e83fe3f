/*
 * Builds one product-detail page per product for a ViewPager, filling each inflated
 * detalle_producto layout with name, reference, description, prices with the stored discount, main
 * image, thumbnail gallery, attachment list and variant selector. Product data comes from the list
 * given to the constructor. Images, attachments, variants, the discount and the active order are
 * read through DBAdapter. Choosing a variant, or having none, wires the add-to-order button to a
 * quantity dialog. That dialog either appends an order line to the active order and updates its
 * price, or passes the selection to NuevoPedidoActivity to start a new order. The shared view
 * field must point to the page being built while instantiateItem runs its helpers.
 */
package com.renvitra.InterfazUsuario.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitra.Datos.ImageManager;
import com.renvitra.Entidades.Pedido.LineaPedido;
import com.renvitra.Entidades.Pedido.Pedido;
import com.renvitra.Entidades.Productos.Producto;
import com.renvitra.R;
import com.renvitra.SQLite.DBAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;


/**
 * PagerAdapter whose pages are created and destroyed on demand by the ViewPager; the page view
 * itself serves as the page key.
 */
public class CustomPagerAdapter extends PagerAdapter {

    //Claves de tag para las variantes (se reutilizan ids existentes)
    private static int variant_value=R.id.login_form;
    /**
     * Each variant TextView carries three tags under these keys: its VariantData, the page root
     * view and the list of sibling variant TextViews. SelectVariant reads all three back.
     */
    private static int variant_root_view=R.id.imageView;
    private static int variant_group=R.id.imageView2;


      /**
       * Reassigned on every AddShoppingData call, so it points to the add button of the most
       * recently bound page or variant. Click listeners capture their own arguments rather than
       * reading this field.
       */
      private Button add_product_to_order;

     /**
      * Set by addImages and addAttachments to the gallery and attachment containers of the page
      * currently being built.
      */
     LinearLayout galeriaImagenes, listaAdjuntos;
    /**
     * Root of the page most recently inflated in instantiateItem. addImages and addAttachments
     * look up their containers here rather than in their own argument, so they must run before
     * another page is inflated.
     */
    private  View view;

    /**
     * Owning activity, used as Context for views, dialogs, database access and the discount
     * dialog.
     */
    private final DetalleProductoActivity m_DetalleProductoActivity;

    /**
     * One page per element. The constructor keeps the caller's list object itself, so getCount
     * follows later changes to it.
     */
    private List<Producto> productosList = new ArrayList<Producto>();

    private LineaPedido lineaPedido = new LineaPedido();

    /**
     * Click handler that loads the image identifier at index in imageIds and shows it in the
     * imagenGaleria view under aView.
     */
    class ImageClickListener implements View.OnClickListener
    {
        final int index;
        final View aView;
        final String []imageIds;

        ImageClickListener(int i, View view, String []imageIds) {
            this.index=i;
            this.aView=view;
            this.imageIds=imageIds;
        }

        public void onClick(View viewClick) {

            ImageView image = (ImageView) aView.findViewById(R.id.imagenGaleria);

            ImageManager imageManager = new ImageManager();

            // Passing null options decodes with BitmapFactory defaults, unlike the reduced-memory
            // options used elsewhere in this class.
            Bitmap bm = imageManager.GetBitmap(m_DetalleProductoActivity,imageIds[index],null);

            if (bm != null) {
                image.setImageBitmap(bm);
            }
        }
    }

    public CustomPagerAdapter(DetalleProductoActivity m_DetalleProductoActivity,
                              List<Producto> pProductoList){
        super();
        this.m_DetalleProductoActivity= m_DetalleProductoActivity;
        // Stores the reference without copying.
        this.productosList=pProductoList;
    }

//Elimina una página determinada.
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    /**
     * instantiateItem returns the inflated page view as the key, so a page matches its key when
     * they are the same view.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public int getCount() {
        return productosList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged makes the ViewPager destroy and
        // re-create all pages, re-reading discount and order data.
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable container, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so pages are rebuilt from productosList and the database after a
        // restore.
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }


    /**
     * Scales proportionally to the target height. For example, 400x200 scaled to height 100 gives
     * ratio 0.5 and a 200x100 result. The width is truncated toward zero.
     */
    public static Bitmap scaleToFitHeight(Bitmap aBitmap, int aHeight)
    {
        int width = aBitmap.getWidth();
        int height = aBitmap.getHeight();

        float ratio = (float) aHeight / (float) height;
        int dstWidth = (int) (width * ratio);

        // The false flag turns off bilinear filtering when scaling.
        return Bitmap.createScaledBitmap(aBitmap, dstWidth, aHeight, false);
    }

    /**
     * Adds one 100x100 thumbnail button per stored image of product id to the gallery row. Tapping
     * a thumbnail shows that image in the page's main image view.
     */
    private void addImages(View aPager, DBAdapter dbAdapter, int id) {

        // Reopens the adapter, because instantiateItem closes it before calling this method.
        dbAdapter.open();

        Cursor imagenes = dbAdapter.getProductImages(id);
        // Uses the view field, so it targets the page most recently inflated.
        galeriaImagenes=(LinearLayout)view.findViewById(R.id.listaImagenes);


        // Sizes are raw pixels, not density-independent units.
        LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(100, 100);


        while (imagenes.moveToNext()) {

            ImageButton imageButton= new ImageButton(aPager.getContext());
            ImageManager imageManager = new ImageManager();
            BitmapFactory.Options opts= new BitmapFactory.Options();
            opts.inDither = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inTempStorage = new byte[32 * 1024];
            // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, halving bitmap memory
            // for the thumbnails.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            // Column 2 of the image cursor holds the identifier that ImageManager resolves to a
            // bitmap.
            final String imagenString = imagenes.getString(2);
            Bitmap bm = imageManager.GetBitmap(m_DetalleProductoActivity,imagenString,opts);

            // Rows whose bitmap cannot be loaded produce no button.
            if (bm != null){

                 imageButton.setImageBitmap(bm);
                imageButton.setLayoutParams(lp);
                imageButton.setScaleType( ImageView.ScaleType.FIT_XY);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View aView) {

                        ImageView image = (ImageView) aPager.findViewById(R.id.imagenGaleria);


                        ImageManager imageManager = new ImageManager();

                        // Decodes the image again on each click with the same options instead of
                        // reusing the thumbnail bitmap.
                        Bitmap bm = imageManager.GetBitmap(m_DetalleProductoActivity,imagenString,opts);

                        if (bm != null) {
                            image.setImageBitmap(bm);
                        }
                    }

                });


                galeriaImagenes.addView(imageButton);

            }
        }

        // The cursor is closed before its adapter.
        imagenes.close();
        dbAdapter.close();

    }

    /**
     * Adds one row per attachment of product id: a generic attachment icon followed by the
     * attachment name. Tapping the icon asks the system to open the attachment as a PDF.
     */
    private void addAttachments(View aPager, DBAdapter dbAdapter, int id) {

        dbAdapter.open();

        LinearLayout linearAdjunto;

        Cursor adjuntos = dbAdapter.getAdjuntos(id);
        // Uses the view field, like addImages.
        listaAdjuntos=(LinearLayout)view.findViewById(R.id.listaAdjuntos);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100, 100);

        while (adjuntos.moveToNext()) {

            linearAdjunto = new LinearLayout(m_DetalleProductoActivity);
            listaAdjuntos.addView(linearAdjunto);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            linearAdjunto.setLayoutParams(lp2);

            ImageButton imageButton= new ImageButton(aPager.getContext());

            BitmapFactory.Options opts= new BitmapFactory.Options();
            opts.inDither = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inTempStorage = new byte[32 * 1024];
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            // Column 0 of the attachment cursor is both the displayed text and the final path
            // segment of the content URI.
            final String imagenString = adjuntos.getString(0);

                Drawable d = m_DetalleProductoActivity.getResources().getDrawable(R.drawable.ic_attach_file_black_24dp);

                // Renders the drawable into a bitmap at its intrinsic size so ImageButton can show
                // it through setImageBitmap.
                Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);

                // Bounds must be set before draw, otherwise the drawable paints into an empty
                // rectangle.
                d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                d.draw(canvas);

            if (bitmap != null){

                linearAdjunto.setOrientation(LinearLayout.HORIZONTAL);
                TextView txDescripcion= new TextView(m_DetalleProductoActivity);

                txDescripcion.setTextAppearance(m_DetalleProductoActivity, android.R.style.TextAppearance_Medium);
                txDescripcion.setText(imagenString);


                imageButton.setImageBitmap(bitmap);
                imageButton.setLayoutParams(lp);
                imageButton.setScaleType( ImageView.ScaleType.FIT_XY);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View aView) {

                        try {

                            // The URI points at this app's content provider authority with the
                            // attachment name appended. It is typed as application/pdf whatever
                            // the file is.
                            Uri uri = Uri.parse("content://com.renvitra/"+imagenString);
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                            // Lets the viewing app read the content URI without holding a
                            // permission of its own.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(uri, "application/pdf");
                            m_DetalleProductoActivity.startActivity(intent);
                        } catch (Exception fnfe) {
                            // Failures such as no installed app handling the intent are only
                            // printed; the user sees nothing.
                            fnfe.printStackTrace();
                        }
                    }
                });



                // Icon first, then name, in the horizontal row.
                linearAdjunto.addView(imageButton);
                linearAdjunto.addView(txDescripcion);
            }
        }

        adjuntos.close();
        dbAdapter.close();

    }

    //Crea la página y devuelve la referencia. Importante añadir la página al ViewPager antes de devolverlo.
    @Override
    public Object instantiateItem(View aPager, int aPosicion) {
        // Builds the page for aPosicion and returns it after adding it to the pager, as the
        // ViewPager contract requires. The steps run in a fixed order: texts, discount and
        // variants, then the main image. Next the helper adapter is closed, and only after that
        // are gallery, attachments and the discount tap handler added.
        LayoutInflater inflater = (LayoutInflater) aPager.getContext().getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so layout params come from the pager's addView. This also
        // replaces the view field that the helpers below depend on.
        view =inflater.inflate(R.layout.detalle_producto, null);


        String product_name=productosList.get(aPosicion).m_Name;
        String product_desc=productosList.get(aPosicion).m_Description;

        // A null description is shown as "-" instead of letting Html.fromHtml receive null.
        if (product_desc==null)
        {
            product_desc="-";
        }

        // Price and weight are carried as strings and parsed again wherever they are used.
        String price=String.valueOf(productosList.get(aPosicion).m_Price);

        String product_ref=productosList.get(aPosicion).m_Reference;
        String aWeight=String.valueOf(productosList.get(aPosicion).m_Weight);

        ((TextView)view.findViewById(R.id.TXTnombreProducto)).setText(product_name);




        int descuento;
        // This adapter serves the discount lookup and AddVariants, then is closed and reopened by
        // each gallery helper.
        DBAdapter db_helper=new DBAdapter(m_DetalleProductoActivity);
        db_helper.open();
        // Discount is a whole percentage applied to every displayed and ordered price on the page.
        descuento = db_helper.obtenerDescuento();



        ((TextView)view.findViewById(R.id.TXTprecioProducto)).setText(formatearPrecio(GetDiscountedPrice(price, descuento)));

        // When variants exist, AddVariants selects the cheapest one, which overwrites the price
        // text just set with that variant's prices and binds the add button.
        int n_variants= AddVariants(view, price,product_name, product_ref,db_helper, productosList.get(aPosicion).m_Id);

        if (n_variants==0) { //No tiene Variantes, se tiene que agregar la variante nula a pedido.
            AddShoppingData(view, product_name, product_ref, price, descuento, null,aWeight);
        }


        ((TextView)view.findViewById(R.id.TXTporcentajeDescuento)).setText("Dto: "+descuento+"%");
        ((TextView)view.findViewById(R.id.TXTreferenciaProducto)).setText(product_ref);
        ((TextView)view.findViewById(R.id.TXTdescripcionProducto)).setText(Html.fromHtml(product_desc));



        final ImageView imagenGaleria = (ImageView) view.findViewById(R.id.imagenGaleria);
        String imagen = productosList.get(aPosicion).m_Img;
        ImageManager imageManager = new ImageManager();
        BitmapFactory.Options opts= new BitmapFactory.Options();
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inTempStorage = new byte[32 * 1024];
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        // A null bitmap leaves the layout's default image in place.
        Bitmap bm = imageManager.GetBitmap(m_DetalleProductoActivity,imagen,opts);



        if (bm != null){
            imagenGaleria.setImageBitmap(bm);
        }


        // Closed before addImages and addAttachments because each opens and closes the same
        // adapter itself.
        db_helper.close();
        //Galería de imágenes
        addImages(view, db_helper, productosList.get(aPosicion).m_Id);

        addAttachments(view,db_helper,productosList.get(aPosicion).m_Id);

        // Tapping the price area opens the activity's discount dialog.
        View discount_layout=view.findViewById(R.id.PricesLayout);
        discount_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {

                m_DetalleProductoActivity.crearDialogoDescuento().show();
            }
        });

        ((ViewPager) aPager).addView(view, 0);


        // The returned view is the key later passed to isViewFromObject and destroyItem.
        return view;
    }


    /**
     * Applies a percentage discount. For example, "20.0" with 15 gives 20 - 15*20/100 = 17.0. An
     * unparsable price becomes 0.0.
     */
    public double GetDiscountedPrice(String aPrice, int aDiscount)
    {
        // Zero or negative discounts leave the price unchanged.
        if (aDiscount<=0) return ParseDouble(aPrice, 0.0);

        double sub1=ParseDouble(aPrice, 0.0);
        return sub1-(aDiscount*sub1/100.0);
    }

    /**
     * Returns aDefValue instead of throwing for null or non-numeric text; for example, "abc" gives
     * the default.
     */
    public double ParseDouble(String aDoubleString, double aDefValue){
        try{
            return Double.parseDouble(aDoubleString);
        } catch(Exception e){
            e.printStackTrace();

            return aDefValue;
        }
    }

    /**
     * Formats with grouping and two decimals plus a euro sign. For example, 1234.5 gives "1,234.50
     * €" with the default locale's separators.
     */
    public String formatearPrecio(double numero) {

        String ret;
        // The pattern has no required integer digit, so values between 0 and 1 would format as
        // ".50 €".
        DecimalFormat Currency = new DecimalFormat("###,###.00 €");

        ret=Currency.format(numero);

        if (numero<0 || numero>=1) {

            return ret;

        }

        else {

            // Prefixes the missing zero for values in [0, 1), so 0.5 becomes "0.50 €".
            ret="0" + ret;
            return ret;

        }
    }
        /**
         * Lists the variants of product aId as tappable rows sorted by price and selects the
         * first, or strikes through the base price when there are none. Returns the variant count,
         * which instantiateItem uses to decide whether to bind the order button itself.
         */
        private int AddVariants(final View aView, String aProductPrice, String aProductName,
                                String aProductRef, final DBAdapter aDBAdapter, int aId)
    {
        Cursor variants=null;
        int n_variants=0;
        try {
            variants = aDBAdapter.getVariaciones(aId);
            // The count is stored before any row is processed, so it is returned even when a later
            // step throws.
            n_variants=variants.getCount();

        if (variants.getCount()>0)
        {
            final float scale = m_DetalleProductoActivity.getResources().getDisplayMetrics().density;
            // Converts 15 and 8 dp to pixels with rounding. For example, density 2.0 gives
            // 15*2.0+0.5 = 30 px horizontal padding.
            final int padding_hz = (int) (15 * scale + 0.5f);
            final int padding_vt = (int) (8 * scale + 0.5f);

            // Shared by every variant TextView of this page through a tag, so selecting one can
            // reset the background of the others.
            final ArrayList<TextView> variants_group=new ArrayList<>();

            LinearLayout ll=(LinearLayout)aView.findViewById(R.id.listaVariaciones);
            ((TextView)aView.findViewById(R.id.TXTvariaciones)).setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);

            if (variants.moveToFirst()) {
                ArrayList<VariantDataAux> variants_data_aux=new ArrayList<>();

                do {
                    // Columns 2, 3 and 4 are the variant label, its price and its weight, kept as
                    // strings.
                    String variant_text =variants.getString(2);
                    String price_text =variants.getString(3);
                    String weight_text =variants.getString(4);
                    variants_data_aux.add(new VariantDataAux(variant_text, price_text, weight_text));

                } while (variants.moveToNext());

                // Sorts ascending by variant price, so the first row, which is auto-selected, is
                // the cheapest.
                Collections.sort(variants_data_aux, new Comparator<VariantDataAux>() {
                    @Override
                    public int compare(VariantDataAux c1, VariantDataAux c2) {
                        // The price difference is scaled by 1000 and truncated. For example, 2.5
                        // vs 1.0 gives 1500, while differences under 0.001 compare as equal.
                        return (int)((Double.parseDouble(c1.m_Price)-Double.parseDouble(c2.m_Price))*1000);
                    }
                });

                TextView first_variant=null;

                for (Iterator<VariantDataAux> iterator = variants_data_aux.iterator(); iterator.hasNext(); )
                {
                    VariantDataAux vdata = iterator.next();
                    TextView textView= new TextView(m_DetalleProductoActivity);
                    variants_group.add(textView);
                    textView.setText(vdata.m_Name);
                    // VariantData adds the variant price to the product base price, so the tag
                    // holds the full variant price.
                    textView.setTag(variant_value,new VariantData(vdata.m_Name, aProductPrice, vdata.m_Price, aProductName, aProductRef,vdata.m_Weight));
                    textView.setTag(variant_root_view,aView);
                    textView.setTag(variant_group,variants_group);
                    textView.setTextColor(Color.BLACK);

                    textView.setPadding(padding_hz,padding_vt,padding_hz,padding_vt);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View aView) {
                            SelectVariant(aView);
                        }
                    });
                    ll.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    if (first_variant==null) first_variant=textView;
                }

                // Marks the cheapest variant and binds the order button to it. A null argument is
                // ignored by SelectVariant.
                SelectVariant(first_variant);

            }
        }
            else //No tiene variantes: poner el precio original tachado
        {
            TextView TXTprecioProductoTachado=(TextView)aView.findViewById(R.id.TXTprecioProductoTachado);
            // Shows the base price struck through in grey next to the discounted price.
            TXTprecioProductoTachado.setText(formatearPrecio(Double.valueOf(aProductPrice)));
            TXTprecioProductoTachado.setPaintFlags(TXTprecioProductoTachado.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            TXTprecioProductoTachado.setTextColor(Color.parseColor("#c0c0c0"));
        }

        // Closes the cursor on the normal path; the catch blocks below close it on failure.
        if (variants!=null) variants.close();
    }
    catch (Exception e)
    {
        if (variants!=null) {
            variants.close();
            e.printStackTrace();
        }
    } catch (Throwable th) {
        if (variants!=null) {
            variants.close();
            th.printStackTrace();
        }
    }
        // Zero either means no variants or that the cursor query itself failed.
        return n_variants;
    }

    private void addImages() {


    }

    /**
     * Shows the order area and labels the add button with how many units of this reference are
     * already in the active order, then binds it to the quantity dialog for this product and
     * variant.
     */
    private void AddShoppingData(View aView,
                                  final String aProductName,final String aProductRef,
                                 final String aPrice,final int aDiscount, final String aVariant,final String aWeight)
    {

        add_product_to_order=(Button)aView.findViewById(R.id.add_product_to_order);

        aView.findViewById(R.id.current_order_info_layout).setVisibility(View.VISIBLE);
        add_product_to_order.setVisibility(View.VISIBLE);

        DBAdapter dbAdapter= new DBAdapter(m_DetalleProductoActivity);
        dbAdapter.open();
        //Verifica si hay un pedido activo
        Pedido pedido= dbAdapter.obtenerPedidoActivo();

        //En caso de que el pedido sea activo, debe haber un order, si es nulo, no hay pedido activo.
        if(pedido.m_OrderId != null) {
            //Obtiene el listado de líneas de pedido del pedido activo

            List<LineaPedido> lineasPedido = dbAdapter.obtenerLineasPedido(pedido.m_OrderId);
            // cantidadTotal sums all lines with this reference, and cantidad sums only lines for
            // the selected variant. imprime0 records that some matching line has a variant, so
            // "0/total" is shown.
            int cantidadTotal=0;
            int cantidad=0;
            boolean imprime0=false;
            for(LineaPedido lineaPedido: lineasPedido)
            {
                // References are compared after trimming both sides.
                if (lineaPedido.m_Reference.trim().equals(aProductRef.trim()))
                {
                    cantidadTotal +=lineaPedido.m_Amount;
                    if (lineaPedido.m_Variant!=null) {
                        imprime0=true;
                        // With aVariant null this never matches, so cantidad stays 0.
                        if (lineaPedido.m_Variant.trim().equals(aVariant)) {
                            cantidad += lineaPedido.m_Amount;
                        }
                    }


                    // The label is rewritten for every matching line, so the last write reflects
                    // all lines up to it. For example, variant lines of 2 units of the selection
                    // and 3 of another give "2/5". A product without variants shows just the
                    // total, such as "5".
                    if ((cantidad>0 && cantidadTotal>0) || (imprime0 && cantidadTotal>0)) {

                        add_product_to_order.setText(String.valueOf(cantidad)+"/"+String.valueOf(cantidadTotal));
                        add_product_to_order.setTextColor(Color.BLACK);
                    } else {
                        add_product_to_order.setText(String.valueOf(cantidadTotal));
                        add_product_to_order.setTextColor(Color.BLACK);
                    }
                }
                    }
        }
        // With no active order the button keeps its layout text.
        dbAdapter.close();

        // Replaces any earlier listener, so the last selected variant decides what gets ordered.
        add_product_to_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
               crearDialogoCantidad(aProductName, aProductRef, aPrice, aDiscount, aVariant,aWeight ).show();
            }
        });
    }

    /**
     * Builds, without showing, the quantity dialog for one product or variant. The caller calls
     * show(). The total updates as the quantity changes. Accepting adds a line to the active order
     * or starts a new order with the chosen quantity.
     */
    public AlertDialog.Builder crearDialogoCantidad (final String aProductName, final String aProductRef,
                                                     final String aPrice,final int aDiscount, final String aVariant,final String aWeight){

        AlertDialog.Builder builder = new AlertDialog.Builder(m_DetalleProductoActivity);

        final View v = m_DetalleProductoActivity.getLayoutInflater().inflate(R.layout.dialog_cantidad, null);
        builder.setView(v);

        LinearLayout linearDialog=(LinearLayout)v.findViewById(R.id.linearDialog);

        // Discounted unit price, parsed from aPrice. For example, 12.5 with 10% gives 11.25.
        final double precio_descuento=Double.valueOf(aPrice)-(Double.valueOf(aPrice)*aDiscount/100);

        Button btnMenos = (Button)v.findViewById(R.id.btnMas);
        Button btnMas=(Button)v.findViewById(R.id.btnMenos);
        TextView tvTituloDialog=(TextView)v.findViewById(R.id.tvTituloDialog);
        TextView tvRef=(TextView)v.findViewById(R.id.tvRef);
        TextView tvNombre=(TextView)v.findViewById(R.id.tvNombreProducto);
        TextView tvPrecioUnitario=(TextView)v.findViewById(R.id.tvPrecioUnitario);
        final TextView tvPrecioTotal=(TextView)v.findViewById(R.id.tvPrecioTotal);


        tvRef.setText("REF: "+aProductRef);
        tvNombre.setText("PRODUCTO: "+aProductName);
        tvPrecioUnitario.setText("PRECIO UNITARIO: "+ formatearPrecio(Double.valueOf(aPrice))+
                " (-"+aDiscount+"%) " + formatearPrecio(precio_descuento));
        tvPrecioTotal.setText("PRECIO: "+formatearPrecio(precio_descuento));
        tvTituloDialog.setText("AGREGAR A PEDIDO");

        final EditText etCantidad= (EditText)v.findViewById(R.id.etCantidad);

        // The quantity starts at 1, so accepting right away orders one unit.
        etCantidad.setText("1");

        //Generar etPrueba
        final EditText etPrueba = new EditText(v.getContext());
        // An extra EditText with no input type is added and focused so the dialog does not open
        // with focus on the quantity field.
        linearDialog.addView(etPrueba);
        etPrueba.setInputType(InputType.TYPE_NULL);

        etPrueba.requestFocus();


        etPrueba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of these three listeners hides the soft keyboard using the window token of
                // etPrueba, which shares the dialog window with etCantidad.
                InputMethodManager imm = (InputMethodManager) m_DetalleProductoActivity.getSystemService (Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(etPrueba.getWindowToken(), 0);
                etPrueba.setInputType(InputType.TYPE_NULL);
            }
        });

        etCantidad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) m_DetalleProductoActivity.getSystemService (Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(etPrueba.getWindowToken(), 0);
                etPrueba.setInputType(InputType.TYPE_NULL);
            }
        });

        etCantidad.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                InputMethodManager imm = (InputMethodManager) m_DetalleProductoActivity.getSystemService (Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(etPrueba.getWindowToken(), 0);
                etPrueba.setInputType(InputType.TYPE_NULL);
            }
        });


        //------------------------OPERACIÓN SUMA-RESTA--------------------------------------------------------------------------
        btnMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrement stops at 1. An empty field is left as it is.
                if(!etCantidad.getText().toString().equals("") && Integer.valueOf(etCantidad.getText().toString())>1){
                    etCantidad.setText(String.valueOf(Integer.valueOf(etCantidad.getText().toString())-1));
                }
            }
        });

        btnMas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Increments without an upper bound; an empty field stays empty.
                if(!etCantidad.getText().toString().equals(""))
                    etCantidad.setText(String.valueOf(Integer.valueOf(etCantidad.getText().toString())+ 1));
            }
        });

        etCantidad.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Recomputes the total on every edit. For example, 3 units at 11.25 show "PRECIO:
                // 33.75 €". Parse errors from non-numeric text are only printed.
                try {
                int cantidad;
                if (!etCantidad.getText().toString().equals("")) {

                        cantidad = Integer.valueOf(s.toString());
                        // Setting the text calls this watcher again with "1", which then computes
                        // the total for one unit.
                        if (cantidad < 0) {
                            cantidad = 1;
                            etCantidad.setText("1");
                        }
                        tvPrecioTotal.setText("PRECIO: " + formatearPrecio(precio_descuento * cantidad));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

            // An empty quantity only shows a toast. Otherwise an active order, meaning one with a
            // non-null id, receives a new line, and with no active order the selection is passed
            // to NuevoPedidoActivity.
            builder.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //Verifica si el text box etCantidad está vacío
                    if(etCantidad.getText().toString().equals("")){

                        Toast toast = Toast.makeText(m_DetalleProductoActivity, "Debe introducir cantidad.", Toast.LENGTH_SHORT);
                        toast.show();
                    } else{

                        //Busca el pedido activo
                        DBAdapter dbAdapter= new DBAdapter(m_DetalleProductoActivity);
                        // Opened and closed within this click.
                        dbAdapter.open();
                        //Verifica si hay un pedido activo
                        Pedido pedido= dbAdapter.obtenerPedidoActivo();

                        //En caso de que el pedido sea activo, debe haber un order, si es nulo, no hay pedido activo.
                        if(pedido.m_OrderId != null) {
                            //Hay un pedido activo, generar línea de pedido
                            LineaPedido lineaPedido = new LineaPedido();

                            //Seteo el ID del pedido al ID del pedido obtenido
                            lineaPedido.idPedido = pedido.m_OrderId;
                            lineaPedido.m_Name = aProductName;
                            lineaPedido.m_Reference=aProductRef;
                            lineaPedido.m_Variant=aVariant;
                            lineaPedido.m_Price=Double.valueOf(aPrice);
                            lineaPedido.m_Discount=aDiscount;
                            // Quantity is read at accept time, not taken from the last watcher
                            // result.
                            int cantidad = Integer.valueOf(etCantidad.getText().toString());

                            lineaPedido.m_Weight = Double.valueOf(aWeight);
                            // Line weight is unit weight times quantity. For example, 0.4 with 3
                            // units gives 1.2.
                            lineaPedido.m_Weightlinea = Double.valueOf(aWeight) * cantidad;
                            lineaPedido.m_PriceLinea = precio_descuento * cantidad;
                            lineaPedido.m_Amount = cantidad;

                            // The order price is updated from the Pedido read above, adding the
                            // new line total to its stored price.
                            dbAdapter.agregarLineaPedido(lineaPedido);
                            //Cambiar precio de pedido
                            dbAdapter.actualizarPrecioPedido(pedido.m_OrderId, (pedido.m_Precio + lineaPedido.m_PriceLinea));

                            //Se notifica que se ha agregado la linea al pedido
                                confirmarAgregarPedido(pedido, lineaPedido);

                        } else{


                            // The order price is not changed here; everything needed to create the
                            // line is passed as intent extras.
                            System.out.println("No hay pedido activo");

                            int cantidad=Integer.valueOf(etCantidad.getText().toString());
                            // Total is discounted unit price times quantity, the same value the
                            // active-order path stores as the line price.
                            double precio_total=precio_descuento*Double.valueOf(etCantidad.getText().toString());
                            Intent i = new Intent(m_DetalleProductoActivity, NuevoPedidoActivity.class);


                            i.putExtra("product_name", aProductName);
                            i.putExtra("product_ref", aProductRef);
                            i.putExtra("precio", Double.valueOf(aPrice));
                            i.putExtra("discount", Integer.valueOf(aDiscount));
                            i.putExtra("variant", aVariant);
                            i.putExtra("peso", Double.valueOf(aWeight));
                            i.putExtra("precio_total", precio_total);
                            i.putExtra("cantidad", cantidad);
                            m_DetalleProductoActivity.startActivity(i);


                        }
                        // Closed on both paths after the order is read.
                        dbAdapter.close();
                    }
                }
            });

            // Cancel only dismisses; nothing is written.
            builder.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

        return  builder;
    }

    /**
     * Shows a confirmation with the units added, the reference, the order id and the order's
     * client.
     */
    public void confirmarAgregarPedido(Pedido pedido, LineaPedido lineaPedido){


        new AlertDialog.Builder(m_DetalleProductoActivity)
                .setTitle("AGREGAR PRODUCTO A PEDIDO")
                .setMessage("Agregados " + lineaPedido.m_Amount + " unidades de la referencia " + lineaPedido.m_Reference + " al pedido " + pedido.m_OrderId +
                        "\npara el cliente " + pedido.m_Client + "."
                 )
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();

    }

    /**
     * Applies one variant choice: shows its full and discounted prices, highlights it among its
     * siblings, and rebinds the order button to it. Reads the discount from the database again on
     * each call.
     */
    private void SelectVariant(View aVariant) {
        if (aVariant==null) return;
            VariantData variant_data = (VariantData) aVariant.getTag(variant_value);

            View root_view= (View) aVariant.getTag(variant_root_view);

            int descuento;
            DBAdapter dbAdapter= new DBAdapter(m_DetalleProductoActivity);
            dbAdapter.open();
            descuento = dbAdapter.obtenerDescuento();
            dbAdapter.close();

            // Discount is applied to the full variant price, which is base price plus variant
            // price.
            double sub2=GetDiscountedPrice(variant_data.m_Price, descuento);


            TextView TXTprecioProductoTachado=(TextView)root_view.findViewById(R.id.TXTprecioProductoTachado);
            TXTprecioProductoTachado.setText(formatearPrecio(Double.valueOf(variant_data.m_Price)));
            TXTprecioProductoTachado.setPaintFlags(TXTprecioProductoTachado.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView)root_view.findViewById(R.id.TXTprecioProducto)).setText( formatearPrecio(sub2));
            TXTprecioProductoTachado.setTextColor(Color.parseColor("#c0c0c0"));
            // The list shared by all variant rows of this page, set in AddVariants.
            ArrayList<TextView> variants_group= (ArrayList<TextView>) aVariant.getTag(variant_group);

            //Marcar seleccionado, desmarcar el resto
            for (Iterator<TextView> iterator = variants_group.iterator(); iterator.hasNext(); )
            {
                TextView tv=iterator.next();
                // Compared by identity; only the tapped row is highlighted.
                if (tv==aVariant)
                    tv.setBackgroundColor(Color.YELLOW);
                else tv.setBackgroundColor(Color.WHITE);
            }

            // m_Name holds the product name and m_VariantText the variant label, which becomes the
            // order line's variant.
            AddShoppingData(root_view, variant_data.m_Name, variant_data.m_Ref, variant_data.m_Price, descuento, variant_data.m_VariantText,variant_data.m_Weight);
    }

    /**
     * Data for one selectable variant. The price is stored as the full price and not as a
     * surcharge.
     */
    class VariantData
    {
        public String m_VariantText;
        public String m_Price;
        public String m_Name;
        public String m_Ref;
        public String m_Weight;

        VariantData(String aVariantText, String aProductPrice, String aPrice, String aName, String aRef, String aWeight)
        {
            // Sums base and variant price as floats. For example, "10.0" and "2.5" give m_Price
            // "12.5". Non-numeric input throws NumberFormatException.
            float price=Float.parseFloat(aProductPrice)+Float.parseFloat(aPrice);
            m_VariantText=aVariantText;
            m_Price=""+price;
            m_Name=aName;
            m_Ref=aRef;
            m_Weight = aWeight;
        }
    }
    /**
     * Raw row of the variant cursor, kept only long enough to sort by price before the rows are
     * built.
     */
    final class VariantDataAux
    {
        public String m_Name;
        public String m_Price;
        public String m_Weight;

        public VariantDataAux(String aName, String aPrice, String aWeight){
            m_Name =aName; m_Price =aPrice; m_Weight=aWeight;
        }
    }

}
