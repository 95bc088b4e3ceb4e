/*
 * Declares the sales server's endpoints for Retrofit, which builds an implementation from these
 * annotations. Each method returns a Call that runs only when execute or enqueue is invoked, and
 * the creating instance's converter turns the reply body into the named type. @FormUrlEncoded
 * methods send their @Field values as the form body of a POST. GET methods send nothing, except
 * product, which sends the category as the category_id query parameter.
 */
package com.beldevik.Modal;

import com.beldevik.Dilear;
import com.beldevik.Login;
import com.beldevik.Product;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The sales server's calls, relative to the base URL of the Retrofit instance that creates it.
 */
public interface API {

    @FormUrlEncoded
    @POST("checklogin")
    Call<Login> checklogin(@Field("username") String username, @Field("password") String password);

    @GET("dilear")
    Call<Dilear> dilear();

    @GET("product")
    Call<Product> product(@Query("category_id") String categoryId);

    @GET("category")
    Call<Category> category();

    @GET("area")
    Call<AreaDetails> area();

    @FormUrlEncoded
    @POST("arearegister")
    Call<AreaRegister> arearegister(@Field("area") String area);

    @FormUrlEncoded
    @POST("areaedit")
    Call<AreaRegister> areaedit(@Field("id") String id, @Field("area") String area);

    @FormUrlEncoded
    @POST("areadelete")
    Call<AreaRegister> areadelete(@Field("id") String id);

    @FormUrlEncoded
    @POST("addcustomer")
    Call<Customer> addcustomer(@Field("firstname") String firstname, @Field("lastname") String lastname,
                               @Field("city") String city, @Field("address") String address,
                               @Field("contactno") String contactno, @Field("emailid") String emailid);

    /**
     * Takes no arguments and returns products, dealers and customers together in one ProductSet.
     */
    @GET("bookorder")
    Call<ProductSet> bookorder();

    @FormUrlEncoded
    @POST("placeorder")
    Call<OrderMaster> placeorder(@Field("userid") String userid, @Field("delear_id") String delearid,
                                 @Field("customer_id") String customerid, @Field("area_id") String areaid);

    /**
     * All order lines go in one form field as a single string, so the caller must encode every
     * line before making this call.
     */
    @FormUrlEncoded
    @POST("placeorderdetails")
    Call<OrderDetailMaster> placeorderdetails(@Field("orderdetails") String orderdetails);

    @FormUrlEncoded
    @POST("getdate")
    Call<MReportToday> getdate(@Field("userid") String userid, @Field("date1") String date1, @Field("date2") String date2);

    @FormUrlEncoded
    @POST("datetoday")
    Call<MReportToday> datetoday(@Field("userid") String userid);
}
