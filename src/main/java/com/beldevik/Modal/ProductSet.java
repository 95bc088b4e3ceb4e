/*
 * Gson target for the bookorder reply, which sends products, dealers and customers in one JSON
 * object, with each array bound to its own list of nested records. status arrives as an int, and
 * each list stays null when its key is absent. Customer adds nothing to Delear, so both spinners
 * can be fed by SpinnerDelearAdapter.
 */
package com.beldevik.Modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What an order is booked from: the products, the dealers and the customers.
 */
public class ProductSet {

    @SerializedName("status")
    @Expose
    public int status;

    @SerializedName("productdata")
    @Expose
    public List<Product> productdata = null;

    @SerializedName("deleardata")
    @Expose
    public List<Delear> deleardata = null;

    @SerializedName("customerdata")
    @Expose
    public List<Customer> customerdata = null;

    public static class Product {

        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("product_name")
        @Expose
        public String productName;

        /**
         * Holds only the file name; ProductAdapter puts the product image path resource in front
         * of it to load the image.
         */
        @SerializedName("image1")
        @Expose
        public String image1;
    }

    public static class Delear {

        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("firstname")
        @Expose
        public String firstname;

        @SerializedName("lastname")
        @Expose
        public String lastname;
    }

    /**
     * A customer comes with the same id and name fields as a dealer.
     */
    public static class Customer extends Delear {
    }
}
