/*
 * Reply to placeorder; Gson fills its one field from the order_id key.
 */
package com.beldevik.Modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderMaster {

    /**
     * The new order's id; null when no order was made.
     */
    @SerializedName("order_id")
    @Expose
    public String order_id;
}
