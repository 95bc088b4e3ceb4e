/*
 * Gson target for the area list reply. The areadata array becomes a list of Area, each holding an
 * id and a name; the list stays null if the key is absent.
 */
package com.beldevik.Modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AreaDetails {

    @SerializedName("areadata")
    @Expose
    public List<Area> areadata = null;

    public List<Area> getAreadata() {
        return areadata;
    }

    public static class Area {

        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("area")
        @Expose
        public String area;
    }
}
