/*
 * Gson target for the category reply. The data array becomes a list of CategoryData, each with an
 * id, a name read from category_name and an image read from cimage. getData returns that list, or
 * null when the key is missing.
 */
package com.beldevik.Modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("data")
    @Expose
    public List<CategoryData> data = null;

    public List<CategoryData> getData() {
        return data;
    }

    public static class CategoryData {

        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("category_name")
        @Expose
        public String categoryName;

        @SerializedName("cimage")
        @Expose
        public String cimage;
    }
}
