/*
 * Refreshes the app's local catalogue from the store's REST API once the user confirms, replacing
 * everything stored before. Confirming wipes the database and the image directory, locks the
 * screen orientation and starts three AsyncTasks one after another. TareaWSListar stores option
 * values and then categories, TareaWSCombinations stores combinations, and TareaWSProducts stores
 * products, images and attachments. Each stage sends a GET with Basic authentication, maps the
 * JSON list into entities and writes them through DBAdapter. A stage starts the next one from
 * onPostExecute only when it returns true. The order matters because combinations read option
 * values stored earlier, and product category checks query the categories stored earlier.
 */
package com.renvitra.InterfazUsuario.Fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvitra.Datos.Directorio;
import com.renvitra.Datos.ImageManager;
import com.renvitra.Entidades.Categorias.Categoria;
import com.renvitra.Entidades.Combinations;
import com.renvitra.Entidades.ProductAssociations;
import com.renvitra.Entidades.Productos.ProductOptionValues;
import com.renvitra.Entidades.Productos.Producto;
import com.renvitra.R;
import com.renvitra.SQLite.DBAdapter;
import com.renvitra.Utilidades.Constantes;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.extras.Base64;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActualizarFragment extends Fragment {
    private AlertDialog m_WaitingDialog;
    private RelativeLayout fragment;
    private AlertDialog.Builder builder;
    private ProgressDialog progressDialog;
    /**
     * API key sent as the Basic-auth user name by TareaWSListar and cargarProductValues, and
     * passed to ImageManager for category images; the combination and product tasks each declare
     * their own field of the same name, which shadows this one.
     */
    private String credentials = "YOUR_API_KEY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_actualizar, container, false);
        fragment = (RelativeLayout) v.findViewById(R.id.fragment);

        // Shown every time the view is created; nothing is deleted or downloaded until the user
        // presses ACEPTAR in this dialog.
        dialogSeVaActualizar().show();

        return v;
    }
    /**
     * Joins the lines without separators, because readLine strips line terminators. JSON forbids
     * raw line breaks inside strings, so this only removes whitespace between tokens. An
     * IOException ends the loop silently and returns the text read so far, so a cut-off body shows
     * up later as a JSONException in the caller.
     */
    private StringBuilder inputStreamToString(InputStream is) {
        String rLine = "";
        StringBuilder answer = new StringBuilder();
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        try {
            while ((rLine = rd.readLine()) != null) {
                answer.append(rLine);
            }
        } catch (IOException e) {
        }
        return answer;
    }
    /**
     * Success dialog shown by TareaWSProducts.onPostExecute once the last stage succeeds; it uses
     * getContext, so the fragment must still be attached when it is built.
     */
    public AlertDialog dialogAceptarDescarga(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("DESCARGA")
                .setMessage("Las categorías y productos se han descargado correctamente.")
                .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }

                });

        return builder.create();
    }
    /**
     * First stage of the chain. It stores option values before categories. Its result comes only
     * from cargarCategorias, so a failed option-value load does not stop the later stages.
     */
    private class TareaWSListar extends AsyncTask<String,Integer,Boolean> {
        ProgressDialog progressDialog;

        public TareaWSListar() {

        }
        @Override
        protected void onPreExecute() {

            // Built on the UI thread in onPreExecute. It cannot be cancelled or dismissed by
            // touch, so it stays up until onPostExecute dismisses it. The horizontal style lets
            // setMax and incrementProgressBy in cargarCategorias show a count.
            progressDialog = new ProgressDialog(ActualizarFragment.this.getActivity());
            progressDialog.setMessage("DESCARGANDO CATEGORÍAS");
            progressDialog.setTitle("ACTUALIZAR");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

            super.onPreExecute();
        }
        /**
         * Parses every category, downloads its image, and only then inserts the whole list in one
         * call. Any exception returns false before the insert, so a failure part-way stores no
         * categories at all.
         */
        private Boolean cargarCategorias(){
            ArrayList<Categoria> categorias = new ArrayList<Categoria>();
            HttpClient client = HttpClientBuilder.create().build();

            HttpGet get = new HttpGet(Constantes.URL_TIENDA + "/api/categories&output_format=JSON&display=full");
            // Basic authentication uses the key as the user name with an empty password, hence the
            // trailing colon before Base64 encoding. The field itself keeps the bare key.
            String lCredentials = credentials + ":";
            String base64EncodedCredentials = Base64.encodeToString(lCredentials.getBytes(), Base64.NO_WRAP);
            get.setHeader("Authorization", "Basic " + base64EncodedCredentials);
            get.setHeader("Content-Type", "application/json");

            try{
                HttpResponse resp = client.execute(get);
                String respStr = inputStreamToString(resp.getEntity().getContent()).toString();
                JSONObject respJSON = new JSONObject(respStr);
                // optJSONArray gives null when the key is missing or is not an array; the length
                // call below then throws, the generic catch handles it, and the stage returns
                // false.
                JSONArray jsonMainNode = respJSON.optJSONArray("categories");

                // One step per category, e.g. 40 entries give a bar from 0 to 40 that advances
                // once per loop pass.
                progressDialog.setMax(jsonMainNode.length());

                for(int i=0;i<jsonMainNode.length();i++){
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    Categoria categoria = new Categoria();

                    // optInt yields 0 and optString yields an empty string when a field is absent,
                    // so incomplete entries are still stored rather than rejected.
                    categoria.m_Id = jsonChildNode.optInt("id");
                    categoria.m_ParentId = jsonChildNode.optInt("id_parent");
                    categoria.m_Name = jsonChildNode.optString("name");
                    categoria.m_Description = jsonChildNode.optString("description");
                    categoria.m_Position = jsonChildNode.optInt("position");

                    // The image URL depends on the parent id. For id 15 with parent 2 it is
                    // <URL_TIENDA>/img/tmp/category_15-thumb.jpg; with parent 7 it is
                    // <URL_TIENDA>/img/c/15.jpg.
                    if(categoria.m_ParentId == 2) categoria.m_Img = Constantes.URL_TIENDA + "/img/tmp/category_" + categoria.m_Id + "-thumb.jpg";
                    else categoria.m_Img = Constantes.URL_TIENDA + "/img/c/" + categoria.m_Id + ".jpg";

                    ImageManager imageManager = new ImageManager();

                    // If the first download reports failure, it retries once from the thumbnail
                    // URL under the same file name cat_<id>, and m_Img is updated to match. The
                    // retry's result is not checked, so the category is kept either way. For
                    // parent 2 the retry fetches the same URL again.
                    if(!imageManager.DownloadFromUrl(getContext(),categoria.m_Img,credentials,"cat_"+categoria.m_Id)){
                        categoria.m_Img = Constantes.URL_TIENDA + "/img/tmp/category_" + categoria.m_Id + "-thumb.jpg";
                        imageManager.DownloadFromUrl(getContext(),categoria.m_Img,credentials,"cat_"+categoria.m_Id);
                    }


                    categorias.add(categoria);

                    progressDialog.incrementProgressBy(1);
                }


                // The database is opened only after all network work for this stage is done, and
                // is held just long enough for the batch insert.
                DBAdapter dbAdapter = new DBAdapter(getContext());

                dbAdapter.open();

                dbAdapter.insertarCategorias(categorias);

                dbAdapter.close();

            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            catch (Exception ex) {
                Log.e("ServicioRest", "Error!", ex);
                return false;
            }
            return true;
        }
        public void onProgressUpdate(Integer progress) {
            progressDialog.setProgress(progress);
        }
        /**
         * Option values are stored here first because TareaWSCombinations looks up combination
         * names in them. The boolean from cargarProductValues is discarded.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            cargarProductValues();

            return cargarCategorias();
        }

        /**
         * Runs on the UI thread. Starting the next task here, and only on success, keeps the
         * stages strictly in order.
         */
        @Override
        protected void onPostExecute(Boolean result) {

            if(result){
                progressDialog.dismiss();

                TareaWSCombinations tareaWSCombinations = new TareaWSCombinations();
                tareaWSCombinations.execute();

            }


        }
    }

    /**
     * Second stage; it stores each combination with its price, weight and a name taken from the
     * locally stored option values.
     */
    private class TareaWSCombinations extends AsyncTask<String,Integer,Boolean> {
        String aux;
        String[] tags = {"Nombre","Activo","ID","Descripción"};
        ProgressDialog progressDialog;
        private String credentials = "YOUR_API_KEY";

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(ActualizarFragment.this.getActivity());
            progressDialog.setMessage("DESCARGANDO PRECIOS Y ATRIBUTOS DE PRODUCTOS");
            progressDialog.setTitle("ACTUALIZAR");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

            super.onPreExecute();
        }
        /**
         * The database is opened before the request because each loop pass queries
         * getProductoVariaciones, and it is closed on every exit path.
         */
        private Boolean cargarCombinations(){
            ArrayList<Combinations> combinations = new ArrayList<Combinations>();
            HttpClient client = HttpClientBuilder.create().build();

            HttpGet get = new HttpGet(Constantes.URL_TIENDA + "/api/combinations&output_format=JSON&display=full");
            String lCredentials = credentials + ":";
            String base64EncodedCredentials = Base64.encodeToString(lCredentials.getBytes(), Base64.NO_WRAP);
            get.setHeader("Authorization", "Basic " + base64EncodedCredentials);
            get.setHeader("Content-Type", "application/json");
            DBAdapter dbAdapter = new DBAdapter(getContext());
            dbAdapter.open();
            try{
                HttpResponse resp = client.execute(get);
                String respStr = inputStreamToString(resp.getEntity().getContent()).toString();
                JSONObject respJSON = new JSONObject(respStr);
                JSONArray jsonMainNode = respJSON.optJSONArray("combinations");

                progressDialog.setMax(jsonMainNode.length());

                for(int i=0;i<jsonMainNode.length();i++){

                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    Combinations combination = new Combinations();

                    combination.id = jsonChildNode.optInt("id");
                    combination.id_product = jsonChildNode.optString("id_product");
                    // optString returns an empty string for a missing price. Float.valueOf then
                    // throws NumberFormatException, which the inner catch does not handle, so the
                    // outer generic catch ends the stage with false.
                    combination.price = Float.valueOf(jsonChildNode.optString("price"));
                    combination.weight = Float.valueOf(jsonChildNode.optString("weight"));
                    try {
                        // getJSONObject throws JSONException when associations is absent or not an
                        // object. The inner catch logs it, and the combination is still added,
                        // without a name.
                        if (jsonChildNode.getJSONObject("associations") != null ) {
                            JSONArray jSONProductOptionValues = jsonChildNode.getJSONObject("associations").optJSONArray("product_option_values");
                            // Only the first option value names the combination. If
                            // product_option_values is missing, optJSONArray returns null, the
                            // next call throws, and the whole stage fails.
                            JSONObject jSONIDOptionValue = jSONProductOptionValues.optJSONObject(0);
                            int id = jSONIDOptionValue.optInt("id");
                            Cursor cursor = dbAdapter.getProductoVariaciones(id);
                            // Takes column 3 of the first matching row; an empty cursor leaves
                            // name unset.
                            if (cursor.moveToFirst())
                                combination.name = cursor.getString(3);
                            cursor.close();
                            // An option value that is not stored locally leaves the combination
                            // without a name. Progress advances only for combinations whose
                            // associations were read, so the bar may not reach its maximum.
                            progressDialog.incrementProgressBy(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    combinations.add(combination);
                }
                dbAdapter.insertarCombinations(combinations);
                dbAdapter.close();
            } catch (final JSONException e) {
                e.printStackTrace();
                dbAdapter.close();

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getContext(), "Error" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                });
            }
            catch (Exception ex) {
                Log.e("ServicioRest", "Error!", ex);
                dbAdapter.close();
                return false;
            }
            return true;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return cargarCombinations();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if(result){
                progressDialog.dismiss();

                TareaWSProducts tareaWSProducts = new TareaWSProducts();
                tareaWSProducts.execute();
            }
        }
    }

    /**
     * Third and last stage; it stores products with their category links, image records and
     * attachment files.
     */
    private class TareaWSProducts extends AsyncTask<String,Integer,Boolean> {
        String aux;
        String[] tags = {"Nombre","Activo","ID","Descripción"};
        ProgressDialog progressDialog;
        private String credentials = "YOUR_API_KEY";

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(ActualizarFragment.this.getActivity());
            progressDialog.setMessage("DESCARGANDO PRODUCTOS");
            progressDialog.setTitle("ACTUALIZAR");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

            super.onPreExecute();
        }
        /**
         * The database stays open across the loop because category links and image rows are
         * written per product as it goes. The product list itself is inserted in one batch
         * afterwards.
         */
        private Boolean cargarProducts(){
            ArrayList<Producto> products = new ArrayList<Producto>();
            HttpClient client = HttpClientBuilder.create().build();

            HttpGet get = new HttpGet(Constantes.URL_TIENDA + "/api/products&output_format=JSON&display=full");
            String lCredentials = credentials + ":";
            String base64EncodedCredentials = Base64.encodeToString(lCredentials.getBytes(), Base64.NO_WRAP);
            get.setHeader("Authorization", "Basic " + base64EncodedCredentials);
            get.setHeader("Content-Type", "application/json");

            DBAdapter dbAdapter = new DBAdapter(getContext());
            dbAdapter.open();

            try{
                HttpResponse resp = client.execute(get);
                String respStr = inputStreamToString(resp.getEntity().getContent()).toString();
                JSONObject respJSON = new JSONObject(respStr);
                JSONArray jsonMainNode = respJSON.optJSONArray("products");

                progressDialog.setMax(jsonMainNode.length());

                for(int i=0;i<jsonMainNode.length();i++){

                    // The per-product try means one malformed entry, such as one with no
                    // associations object or no categories array, is logged and skipped instead of
                    // failing the whole stage.
                    try {
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        Producto product = new Producto();

                        product.m_Id = jsonChildNode.optInt("id");
                        product.m_Name = jsonChildNode.optString("name");
                        product.m_Description = jsonChildNode.optString("description");
                        product.m_ShortDescription = jsonChildNode.optString("description_short");
                        product.m_Price = jsonChildNode.optDouble("price");
                        product.m_Weight = jsonChildNode.optDouble("weight");
                        product.m_DateAdd = jsonChildNode.optString("date_add");
                        product.m_Reference = jsonChildNode.optString("reference");
                        product.m_PositionInCategory = jsonChildNode.optInt("position_in_category");
                        product.m_UPC = jsonChildNode.optString("upc");
                        // A fresh image list for each product, filled from associations.images
                        // below.
                        product.m_Associations = new ProductAssociations();
                        product.m_Associations.m_Images = new ArrayList<Integer>();
                        product.m_DefaultCategoryId = jsonChildNode.optInt("id_category_default");

                        if(product.m_Reference.equals("ZZZ LENGUETA CL")) {
                            System.out.println("Hola");
                        }

                        JSONObject jsonAssociations = jsonChildNode.getJSONObject("associations");
                        JSONArray jSonImages = jsonAssociations.optJSONArray("images");
                        JSONArray jSonCategories = jsonAssociations.optJSONArray("categories");

                        // Products with no images array are never linked, downloaded or added to
                        // the list, whatever their categories.
                        if(jSonImages!=null){

                            for (int j = 0; j < jSonImages.length(); j++) {
                                JSONObject jsonImagesNode = jSonImages.getJSONObject(j);
                                product.m_Associations.m_Images.add(jsonImagesNode.optInt("id"));
                            }

                            // Each image comes from
                            // <URL_TIENDA>/api/images/products/<productId>/<imageId> and is saved
                            // under <productId>-<imageId>; for example, product 120 with image 455
                            // gives the file "120-455".
                            String url = Constantes.URL_TIENDA + "/api/";
                            ImageManager imageManager = new ImageManager();


                            // Single-category case: exactly one category, with an id above 601.
                            // The product's category and position come from that entry. A single
                            // category with a lower id, or an empty array, leaves the product
                            // unstored.
                            if(jSonCategories.length() == 1 && jSonCategories.getJSONObject(0).optInt("id")> 601){
                                JSONObject jSonCategoriesNode = jSonCategories.getJSONObject(0);
                                product.m_DefaultCategoryId = jSonCategoriesNode.optInt("id");
                                product.m_PositionInCategory = jSonCategoriesNode.optInt("position_in_category");
                                // The link row is written before the image downloads, and each
                                // image gets its own row right after its download. The download
                                // result is not checked first.
                                dbAdapter.InsertarProductosCategorias(String.valueOf(product.m_Id), product.m_Id, product.m_DefaultCategoryId,product.m_PositionInCategory);
                                for (Integer image : product.m_Associations.m_Images) {
                                    int id = image;
                                    String urlImage = url+"images/products/"+product.m_Id+"/"+id;
                                    String fileName = product.m_Id+"-"+id;

                                    imageManager.DownloadFromUrl(getContext(),urlImage,credentials,fileName);

                                    dbAdapter.InsertarImage(String.valueOf(product.m_Id),fileName);

                                }

                                products.add(product);
                            }

                            // Multi-category case. The first category is used unless
                            // categoriaCuelgaApp rejects it; then the second is tried, and then
                            // the third, which is used without a further check. For categories [2,
                            // 45, 610] with 2 and 45 rejected, 610 is chosen. The position stays
                            // the product-level position_in_category, not the category entry's.
                            if (jSonCategories.length() > 1) {

                                JSONObject jSonCategoriesNode = jSonCategories.getJSONObject(0);
                                product.m_DefaultCategoryId = jSonCategoriesNode.optInt("id");

                                // Si la primera categoria no es la que cuelga en Android

                                if (!dbAdapter.categoriaCuelgaApp(String.valueOf(product.m_DefaultCategoryId )) && jSonCategories.length() > 1) {
                                    jSonCategoriesNode = jSonCategories.getJSONObject(1);
                                    product.m_DefaultCategoryId = jSonCategoriesNode.optInt("id");

                                }
                                // comprobamos si la siguiente categoria es la que esta en Android

                                if (!dbAdapter.categoriaCuelgaApp(String.valueOf(product.m_DefaultCategoryId )) && jSonCategories.length() > 2) {
                                    jSonCategoriesNode = jSonCategories.getJSONObject(2);
                                    product.m_DefaultCategoryId = jSonCategoriesNode.optInt("id");

                                }

                                dbAdapter.InsertarProductosCategorias(String.valueOf(product.m_Id), product.m_Id, product.m_DefaultCategoryId,product.m_PositionInCategory);
                                for (Integer image : product.m_Associations.m_Images) {
                                    int id = image;
                                    String urlImage = url + "images/products/" + product.m_Id + "/" + id;
                                    String fileName = product.m_Id + "-" + id;

                                    imageManager.DownloadFromUrl(getContext(), urlImage, credentials, fileName);

                                    dbAdapter.InsertarImage(String.valueOf(product.m_Id), fileName);

                                }

                                products.add(product);
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Outside the per-product try, so the bar advances for every entry, whether it
                    // was kept, skipped or failed, and reaches its maximum.
                    progressDialog.incrementProgressBy(1);

                }
                // Attachment rows are read back only after insertarAdjuntos has run, and the
                // products are inserted between the two calls.
                dbAdapter.insertarAdjuntos();
                dbAdapter.insertarProducts(products);

                Cursor adjuntos=dbAdapter.getAllAdjuntos();

                while (adjuntos.moveToNext()){

                    ImageManager imageManager = new ImageManager();
                    String nombre = adjuntos.getString(1);
                    // Column 1 supplies the attachment id for the store's attachment controller
                    // URL, and column 0 is the file name the download is saved under.
                    imageManager.DownloadFromUrl(getContext(),Constantes.URL_TIENDA + "/index.php?controller=attachment&id_attachment="+nombre,credentials,adjuntos.getString(0));

                }
                adjuntos.close();

                dbAdapter.close();
            } catch (JSONException e) {
                e.printStackTrace();
                dbAdapter.close();
                return false;
            }
            catch (Exception ex) {
                Log.e("ServicioRest", "Error!", ex);
                dbAdapter.close();
                return false;
            }
            return true;
        }




        @Override
        protected Boolean doInBackground(String... params) {
            return cargarProducts();
        }

        /**
         * On success it dismisses the progress dialog, shows the completion dialog and releases
         * the orientation lock set when the refresh was confirmed.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if(result){
                progressDialog.dismiss();

                dialogAceptarDescarga().show();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    /**
     * Belongs to the fragment but is called only from TareaWSListar.doInBackground, so it runs on
     * the background thread and shows no progress. Entries are parsed first and inserted in one
     * batch. A JSON error shows a Toast and still returns true; any other error returns false.
     */
    private Boolean cargarProductValues() {
        ArrayList<ProductOptionValues> productOptionValues = new ArrayList<ProductOptionValues>();
        HttpClient client = HttpClientBuilder.create().build();
        ProductOptionValues productOptionValue;

        HttpGet get = new HttpGet(Constantes.URL_TIENDA + "/api/product_option_values&output_format=JSON&display=full");
        String lCredentials = credentials + ":";
        String base64EncodedCredentials = Base64.encodeToString(lCredentials.getBytes(), Base64.NO_WRAP);
        get.setHeader("Authorization", "Basic " + base64EncodedCredentials);
        get.setHeader("Content-Type", "application/json");

        try {
            HttpResponse resp = client.execute(get);
            String respStr = inputStreamToString(resp.getEntity().getContent()).toString();
            JSONObject respJSON = new JSONObject(respStr);
            JSONArray jsonMainNode = respJSON.optJSONArray("product_option_values");

            for (int i = 0; i < jsonMainNode.length(); i++) {

                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);


                productOptionValue = new ProductOptionValues();

                productOptionValue.m_Id = jsonChildNode.optInt("id");
                productOptionValue.m_Name = jsonChildNode.optString("name");
                productOptionValue.m_IdAttributeGroup = jsonChildNode.optString("id_attribute_group");
                productOptionValue.m_Colour = jsonChildNode.optString("color");
                productOptionValue.m_Position = jsonChildNode.optString("position");
                productOptionValues.add(productOptionValue);
            }

            // The database is opened only after parsing succeeds, so a failed request or parse
            // leaves the option-value table as reiniciarDB left it.
            DBAdapter dbAdapter = new DBAdapter(getContext());
            dbAdapter.open();

            dbAdapter.InsertarProductosVariaciones(productOptionValues);

            dbAdapter.close();
        } catch (final JSONException e) {
            e.printStackTrace();

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getContext(), "Error" + e.toString(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            Log.e("ServicioRest", "Error!", ex);
            return false;
        }
        return true;
    }


    /**
     * Confirmation dialog whose positive button starts the whole refresh; the dialog is shown by
     * onCreateView.
     */
    public AlertDialog dialogSeVaActualizar(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("ACTUALIZAR")
                .setMessage("¿Está seguro de actualizar los datos de la app?")
                .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The wipe runs synchronously on the UI thread before any download starts,
                        // so the refresh replaces the stored data instead of merging into it.
                        DBAdapter dbAdapter = new DBAdapter(getActivity());
                        dbAdapter.open();
                        dbAdapter.reiniciarDB();
                        dbAdapter.close();

                        // The local directory is deleted and created again, clearing earlier image
                        // and attachment files before new ones are saved.
                        Directorio directorio = new Directorio();
                        directorio.borrarDirectorio();
                        directorio.crearDirectorio();

                        // Locking the orientation stops a rotation from recreating the activity
                        // while the tasks still hold their progress dialogs and call getActivity
                        // and getContext.
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

                        // Starts the first stage; each later stage is started by the previous
                        // one's onPostExecute.
                        TareaWSListar tareaWSListar = new TareaWSListar();
                        tareaWSListar.execute();


                        dialog.dismiss();
                    }

                })
                .setNegativeButton("VOLVER", new DialogInterface.OnClickListener() {
                    // Going back only closes the dialog; the database and files are left
                    // untouched.
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });



        return builder.create();
    }

}
