package com.renvitra.Prestashop;

import com.google.gson.annotations.SerializedName;

/**
 * Recoge los IDs de las subcategorias y de los productos asociados a una categoría.
 */

public class IntId {

    /**
     * Element type shared by both the subcategory id list and the product id list.
     */
    @SerializedName("id")
    public int m_Id;
}
