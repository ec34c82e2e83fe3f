/*
 * Plain data holder for one product. Price, reference and dates are kept as strings, and an
 * associations object lists the ids of related records.
 */
package com.renvitra.Entidades;

public class Product {

    //ATRIBUTOS
    public int      id;
    public int      id_category_default;
    public int      id_manufacturer;
    public int      id_supplier;
    public int      active;
    public String   price;
    public String   reference;
    public String   position_in_category;
    public String   description_short;
    public String   description;
    public String   date_add;
    public String   date_upd;
    public String   name;

    //OBJETOS
    public ProductAssociations associations;
}
