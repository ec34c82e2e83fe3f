/*
 * Gson wrapper whose single "category" key holds one CategoryDesc.
 */
package com.renvitra.Prestashop;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("category")//leer categoría
    public CategoryDesc m_Category;
}
