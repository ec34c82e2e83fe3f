package com.renvitra.Datos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.renvitra.R;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Conjunto de funciones para el manejo de la descarga de imagenes y su visualizacion
 */
public class ImageManager {


    /**
     * Función que indica si se puede escribir información en el almacenamiento externo
     * @return indicación si se puede escribir información en el almacenamiento externo
     */
    public boolean isExternalStorageWritable() {
        // Writing needs the MEDIA_MOUNTED state; a read-only mount returns false here.
        boolean lRet = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            lRet = true;
        }
        return lRet;
    }

    /**
     * Función que indica si se puede leer información en el almacenamiento externo
     * @return indicación si se puede leer información en el almacenamiento externo
     */
    public boolean isExternalStorageReadable() {
        boolean lRet = false;
        String state = Environment.getExternalStorageState();
        // Reading also accepts a read-only mount, so this can be true while
        // isExternalStorageWritable is false.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            lRet = true;
        }
        return lRet;
    }

    /**********************************************************************************************
     * @param aContext       -- Contexto de la activity que ejecuta el motodo
     * @param aImageURL      -- URL de la imagen a descargar
     * @param aPassword      -- Si no es null se precisa de autenticacion con la clave del servicio
     * @param aFileName      -- Nombre con el que se guardará la imagen descargada, este será
     *                          identificativo de la misma para su uso posterior
     * Funcion que descarga una imagen dada su URL(aImageURL) a los ficheros privados de la
     * aplicacion
     * Si se precisa de autenticacion basic se envía la clave del servicio solo en esta conexión
     *********************************************************************************************/
    public boolean DownloadFromUrl  (Context aContext,
                                     String  aImageURL,
                                     String  aPassword,
                                     String  aFileName) {
        boolean         lRet        = true;
        boolean         lLectura    = false;
        DataInputStream lDataInputStream = null;
        DataOutputStream lDataOutputStream = null;
        try {
            URL url = new URL(aImageURL);
            URLConnection lConnection = url.openConnection();
            // The service key is sent on this connection only, as the user name of basic
            // authentication with an empty password.
            if (aPassword != null) {
                lConnection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(
                        "YOUR_WEBSERVICE_KEY:".getBytes(), Base64.NO_WRAP));
            }
            // On an exception part-way through, the catch closes both streams and deletes the
            // partial file under aFileName.
            lDataInputStream= new DataInputStream(lConnection.getInputStream());
            // MODE_PRIVATE replaces any earlier file of the same name, so a new download
            // overwrites the cached image.
            lDataOutputStream= new DataOutputStream(aContext.openFileOutput(aFileName,
                    Context.MODE_PRIVATE));
            // Bytes are copied in chunks of up to 5000; read returns -1 only at end of stream,
            // which ends the loop.
            byte[] buffer = new byte[5000];
            while(!lLectura){
                int numbytes = lDataInputStream.read(buffer);
                if(numbytes == -1){
                    lLectura = true;
                }else{
                    lDataOutputStream.write(buffer, 0, numbytes);
                }
            }
            lDataInputStream.close();
            lDataOutputStream.flush();
            lDataOutputStream.close();
        }
        catch (Throwable aException) {
            lRet = false;
            Log.d("ImageManager", "Error: " + aImageURL + "  " + aFileName + "  " + aException);
            try {
                if (lDataInputStream != null) lDataInputStream.close();
                if (lDataOutputStream != null) {
                    lDataOutputStream.close();
                    aContext.deleteFile(aFileName);
                }
            } catch (IOException aException2) {
                // Sin mas que cerrar
            }
        }
        return lRet;
    }

        /**********************************************************************************************
         * @param aContext       -- Contexto de la activity que ejecuta el motodo
         * @param aFileName      -- Nombre con el que se guardó la imagen descargada, este será
         *                       identificativo de la misma para su uso posterior
         * @param aOptions       -- Conjunto de opciones de decodificacion del mapa de bits
         * Funcion que devuelve el mapa de bits de la imagen almacenada como aFileName
         * En el caso de que ocurra un error al leer la imagen se devuelve el mapa
         * de bits del logo de la compañia
         * @returns Devuelve el objeto Bitmap de la imagen o null si hay problemas.
         *********************************************************************************************/
    public Bitmap GetBitmap (Context aContext,
                             String aFileName,
                             BitmapFactory.Options aOptions){
        Bitmap lRet = null;
        DataInputStream lDataInputStream;
        BufferedInputStream lBufferedInputStream;
        try {
            // A missing file throws here, and the logo fallback is used; a file that exists but
            // cannot be decoded returns null with no fallback.
            lDataInputStream = new DataInputStream(aContext.openFileInput(aFileName));
            lBufferedInputStream= new BufferedInputStream(lDataInputStream);
            if (aOptions != null) {
                lRet = BitmapFactory.decodeStream(lBufferedInputStream, null, aOptions);
            } else {
                lRet = BitmapFactory.decodeStream(lBufferedInputStream);
            }
            lBufferedInputStream.close();
        }
        catch (Exception aException) {
            aException.printStackTrace();
                try {
                    // The fallback keeps the caller's list filled with the default logo when the
                    // image is not in the cache.
                    lRet =  BitmapFactory.decodeResource(aContext.getResources(), R.drawable.clavesabla);
                } catch (Exception aException2) {
                    // Sin logo disponible se devuelve null
                }
        }
        return lRet;
    }
}
