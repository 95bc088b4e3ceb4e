/*
 * One product of a category as the product call returns it, with each field read from its
 * snake_case JSON key. category_name comes with every product, and the product screen's rows show
 * it.
 */
package com.beldevik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductData {

    @SerializedName("image1")
    @Expose
    public String image1;

    @SerializedName("brand_type")
    @Expose
    public String brandType;

    @SerializedName("brandproduct_type")
    @Expose
    public String brandproductType;

    @SerializedName("product_name")
    @Expose
    public String productName;

    @SerializedName("product_description")
    @Expose
    public String productDescription;

    @SerializedName("product_description2")
    @Expose
    public String productDescription2;

    @SerializedName("category_name")
    @Expose
    public String categoryName;
}
