/*
 * Holds only the nested Datedata type: one order header's id, date, userid, dealer id and customer
 * id, each read from its own JSON key. The outer class has no fields of its own.
 */
package com.beldevik.Modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDate {

    public static class Datedata {

        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("date")
        @Expose
        public String date;

        @SerializedName("userid")
        @Expose
        public String userid;

        @SerializedName("delear_id")
        @Expose
        public String delearId;

        @SerializedName("customer_id")
        @Expose
        public String customerId;
    }
}
