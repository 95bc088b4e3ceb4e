/*
 * Gson target for both report calls, getdate and datetoday.
 */
package com.beldevik.Modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A report: each order's header with its date and the names of its customer, area and dealer, then its lines.
 */
public class MReportToday {

    /**
     * Stays null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    public List<ReportHeader> data = null;

    public static class ReportHeader {

        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("date")
        @Expose
        public String date;

        @SerializedName("customer")
        @Expose
        public String customer;

        @SerializedName("area")
        @Expose
        public String area;

        @SerializedName("delear")
        @Expose
        public String delear;

        /**
         * Holds only this order's own lines, and is null when the header comes without any.
         */
        @SerializedName("orderdetails")
        @Expose
        public List<OrderDetail> orderdetails = null;
    }

    public static class OrderDetail {

        @SerializedName("p_title")
        @Expose
        public String p_title;

        /**
         * The quantity is kept as the string the server sent.
         */
        @SerializedName("p_qty")
        @Expose
        public String p_qty;
    }
}
