/*
 * Gson model for a JSON object whose "categories" array lists category objects, keeping only each
 * one's "id".
 */
package com.renvitra.Prestashop;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoriesIdx {

    public class CategoryId{
        @SerializedName("id")//leer id
        public int m_Id;
    }

    /**
     * Starts as an empty list, so a missing key leaves it empty rather than null.
     */
    @SerializedName("categories")//leer categoría
    public ArrayList<CategoryId> m_Categories = new ArrayList<>();
}
