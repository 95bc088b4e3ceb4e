/*
 * Holds one dealer as Gson reads it from the server's JSON. Each field is filled from the key
 * named in its SerializedName, so snake_case keys such as delear_id, document_details and
 * document_zip land in camelCase fields. @Expose matters only to a Gson built with
 * excludeFieldsWithoutExposeAnnotation; any other Gson reads every field. A key missing from the
 * JSON leaves its field null.
 */
package com.beldevik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DilearData {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("delear_id")
    @Expose
    public String delearId;

    @SerializedName("firstname")
    @Expose
    public String firstname;

    @SerializedName("lastname")
    @Expose
    public String lastname;

    @SerializedName("password")
    @Expose
    public String password;

    @SerializedName("gender")
    @Expose
    public String gender;

    @SerializedName("education")
    @Expose
    public String education;

    @SerializedName("image")
    @Expose
    public String image;

    @SerializedName("address")
    @Expose
    public String address;

    @SerializedName("city")
    @Expose
    public String city;

    @SerializedName("contactno1")
    @Expose
    public String contactno1;

    @SerializedName("contactno2")
    @Expose
    public String contactno2;

    @SerializedName("emailid")
    @Expose
    public String emailid;

    @SerializedName("document_details")
    @Expose
    public String documentDetails;

    @SerializedName("document_zip")
    @Expose
    public String documentZip;
}
