/*
 * Declares no methods, so it defines no request endpoints.
 */
package com.renvitra.Prestashop;

public interface RetrofitClient{
}
