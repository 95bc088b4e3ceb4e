/*
 * Gson target for the product reply. data is the list of ProductData for the requested category,
 * or null if the key is absent.
 */
package com.beldevik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product {

    @SerializedName("data")
    @Expose
    public List<ProductData> data = null;

    public List<ProductData> getData() {
        return data;
    }
}
