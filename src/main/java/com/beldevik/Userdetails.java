/*
 * Gson fills these package-private fields by reflection from the sign-in reply's keys, so no
 * setters are needed, and the getters are the only way other packages can read them. The fields
 * have no @Expose, so a plain Gson reads them but a Gson built to require @Expose skips them all.
 * A key missing from the reply leaves its field null, and its getter then returns null.
 */
package com.beldevik;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in salesman, as the sign-in reply gives him.
 */
public class Userdetails {

    @SerializedName("id")
    String id;

    @SerializedName("firstname")
    String firstname;

    @SerializedName("lastname")
    String lastname;

    @SerializedName("salesmen_id")
    String salesmenId;

    @SerializedName("emailid")
    String emailid;

    @SerializedName("gender")
    String gender;

    @SerializedName("education")
    String education;

    @SerializedName("image")
    String image;

    @SerializedName("address")
    String address;

    @SerializedName("city")
    String city;

    @SerializedName("contactno1")
    String contactno1;

    @SerializedName("contactno2")
    String contactno2;

    @SerializedName("document_details")
    String documentDetails;

    @SerializedName("document_zip")
    String documentZip;

    public String getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getSalesmenId() {
        return salesmenId;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getGender() {
        return gender;
    }

    public String getEducation() {
        return education;
    }

    public String getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getContactno1() {
        return contactno1;
    }

    public String getContactno2() {
        return contactno2;
    }

    public String getDocumentDetails() {
        return documentDetails;
    }

    public String getDocumentZip() {
        return documentZip;
    }
}
