/*
 * Reply to addcustomer, holding only the server's msg; it is a separate type from the
 * ProductSet.Customer record.
 */
package com.beldevik.Modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Customer {

    @SerializedName("msg")
    @Expose
    public String msg;
}
