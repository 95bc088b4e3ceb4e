/*
 * Gson response model for the login call, holding the returned Userdetails and the server's msg
 * string under their JSON keys.
 */
package com.beldevik;

import com.google.gson.annotations.SerializedName;

public class Login {

    public Userdetails getUserdetails() {
        return userdetails;
    }

    public void setUserdetails(Userdetails userdetails) {
        this.userdetails = userdetails;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    @SerializedName("userdetails")
    Userdetails userdetails;

    @SerializedName("msg")
    String msg;
}
