/*
 * Manages one fixed folder on external storage, held in m_Path: it checks that a directory exists
 * and is readable, creates it with any missing parents, and deletes a directory's direct entries
 * and then the directory itself. The no-argument overloads run each operation on m_Path.
 */
package com.renvitra.Datos;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Directorio {

    static String m_Path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.renvitra";

    public static boolean Existe(String aPath ) {
        boolean lRet;
        File lFile= new File(aPath);
        lRet = ((lFile.isDirectory()) && (lFile.exists()) && (lFile.canRead()));
        return lRet;
    }

    public static boolean Existe() {
        return Existe(m_Path);
    }

    public static String crearDirectorio(){
        boolean lRet;
        File    lFile;
        lFile = new File(m_Path);
        // Creation is skipped only when the folder is already a writable directory; the path is
        // returned whether or not mkdirs succeeds.
        lRet = ((lFile.isDirectory()) && (lFile.exists()) && (lFile.canWrite()));
        if(!lRet ) {
            Log.d("Directorio", "Creamos directorio: " + m_Path);
            lFile.mkdirs();
        }
        return m_Path;
    }

    public static void borrarDirectorio(String aPath){
        File dir = new File(aPath);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String file : children) {
                new File(dir, file).delete();
            }
            dir.delete();
        }
    }

    public static void borrarDirectorio(){
        borrarDirectorio(m_Path);
    }
}
