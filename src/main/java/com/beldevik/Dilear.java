/*
 * A Gson model whose only content is the list read from a reply's "data" key, with a plain getter
 * and setter.
 */
package com.beldevik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Dilear {

    @SerializedName("data")
    @Expose
    public List<DilearData> data = null;

    public List<DilearData> getData() {
        return data;
    }

    public void setData(List<DilearData> data) {
        this.data = data;
    }
}
