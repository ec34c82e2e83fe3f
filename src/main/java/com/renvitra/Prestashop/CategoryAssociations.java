/*
 * Gson model for a category's "associations": the ids of its subcategories and of its products,
 * each read as an IntId.
 */
package com.renvitra.Prestashop;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryAssociations {

    @SerializedName("categories")//subcategorias
    public ArrayList<IntId> m_Categories;

    @SerializedName("products")//productos
    public ArrayList<IntId> m_Products;
}
