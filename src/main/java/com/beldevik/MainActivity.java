/*
 * Runs the login screen. The password field gets an eye icon that shows only when the field has
 * text, and the Done key hides the keyboard. On startup the activity checks location permission,
 * then Checklogin sends an already logged-in user straight to Dashboard. Otherwise the submit
 * button sends both fields through the API's checklogin call. On a "success" message, the returned
 * user details are written under fixed keys into the private "data" preferences, which Checklogin
 * and other screens read, and Dashboard replaces this activity.
 */
package com.beldevik;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldevik.Modal.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity {

    Button btn;
    EditText edt1,edt2;
    ImageView img;
    Context c;
    SharedPreferences sh;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    int PERMISSION =1;
    /**
     * True while the password is shown as plain text; each tap on the eye icon flips it.
     */
    boolean isPasswordChecked =false;
    /**
     * Set true only when both location permissions are granted, either already at startup or in
     * the permission result.
     */
    boolean ispermissiongranted =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        edt1 = findViewById(R.id.fname);
        edt2=findViewById(R.id.lname);
        btn = findViewById(R.id.submit);
        img = findViewById(R.id.img);
        c=this;
        edt2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Whitespace-only input counts as empty, so the eye icon stays hidden until a
                // non-blank character is typed, and it hides again when the field is cleared.
                if(edt2.getText().toString().trim().length()==0){
                    img.setVisibility(View.GONE);
                }else {
                    img.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap reveals the text and shows the open-eye icon. The next tap
                // restores the masked class-plus-variation type and the closed-eye icon.
                if(!isPasswordChecked){
                    isPasswordChecked =true;
                    // variation without the text class: the field is no longer treated as a password
                    edt2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    img.setImageResource(R.drawable.ic_visibility);
                }else {
                    isPasswordChecked =false;
                    // Both flags are needed together for the field to mask its characters again.
                    edt2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    img.setImageResource(R.drawable.ic_visibility_off);
                }
            }
        });
        edt2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the Done action is consumed. Returning false for any other action lets the
                // system handle it as usual.
                if(i== EditorInfo.IME_ACTION_DONE){
                    InputMethodManager inpm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    inpm.hideSoftInputFromWindow(edt2.getWindowToken(),0);
                    return true;
                }
                return false;
            }
        });

        // The permission request runs before the login check, so it is made even when Checklogin
        // then moves on to Dashboard.
        checkpermission();
        // sh must be assigned here, before Checklogin, because Checklogin reads userid from it.
        sh = getSharedPreferences("data",MODE_PRIVATE);
        // finish() does not return from onCreate, so the Retrofit client and the button listener
        // below are still built after a redirect.
        Checklogin();
        // The Gson converter turns the JSON body into the Login type that the callback reads.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.sales-portal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        final API service = retrofit.create(API.class);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = edt1.getText().toString();
                String password = edt2.getText().toString();
                // Both fields are sent exactly as typed, without trimming, so trailing spaces
                // become part of the credentials.
                Call<Login> call = service.checklogin(username,password);
                // The dialog is shown before enqueue and dismissed first in both callbacks, so it
                // closes whichever way the call ends.
                final ProgressDialog pd = new ProgressDialog(MainActivity.this);
                pd.setMessage("Please Wait...");
                pd.show();
                call.enqueue(new Callback<Login>() {
                    @Override
                    public void onResponse(Call<Login> call, Response<Login> response) {
                        pd.dismiss();
                      // Retrofit leaves body() null for non-2xx responses, so server errors land
                      // here rather than in onFailure.
                      if(response.body()==null){
                          Toast.makeText(MainActivity.this,"Oops.. Someting error",Toast.LENGTH_LONG).show();
                      }
                      else if("success".equals(response.body().getMsg())){
                          String userid = response.body().userdetails.getId();
                          String firstname = response.body().userdetails.getFirstname();
                          String lastname = response.body().userdetails.getLastname();
                          String salesmenId = response.body().userdetails.getSalesmenId();
                          String emailid = response.body().userdetails.getEmailid();
                          String gender = response.body().userdetails.getGender();
                          String education = response.body().userdetails.getEducation();
                          String image = response.body().userdetails.getImage();
                          String address = response.body().userdetails.getAddress();
                          String city = response.body().userdetails.getCity();
                          String contactno1 = response.body().userdetails.getContactno1();
                          String contactno2 = response.body().userdetails.getContactno2();
                          String documentDetails = response.body().userdetails.getDocumentDetails();
                          String documentZip = response.body().userdetails.getDocumentZip();

                          // Everything goes into the same "data" file that Checklogin reads. A
                          // non-empty userid is what later marks the session as logged in.
                          SharedPreferences.Editor editor = sh.edit();
                          editor.putString("userid",userid);
                          editor.putString("firstname" , firstname);
                          editor.putString("lastname" , lastname);
                          editor.putString("salesmenId" , salesmenId);
                          editor.putString("emailid" , emailid);
                          // Removes any stored "password" entry as part of the same commit.
                          editor.remove("password");
                          editor.putString("gender" , gender);
                          editor.putString("education" , education);
                          editor.putString("image" , image);
                          editor.putString("address" , address);
                          editor.putString("city" , city);
                          editor.putString("contactno1" , contactno1);
                          editor.putString("contactno2" , contactno2);
                          editor.putString("documentDetails" , documentDetails);
                          editor.putString("documentZip" , documentZip);
                          // commit() writes synchronously, so the values are stored before
                          // Dashboard starts and reads them.
                          editor.commit();
                          Toast.makeText(getApplicationContext(),"User id = "+userid, Toast.LENGTH_LONG).show();

                          Intent i = new Intent(MainActivity.this,Dashboard.class);
                          startActivity(i);
                          // Finishing removes the login screen from the back stack, so Back from
                          // Dashboard does not return here.
                          finish();
                      }
                      else {

                          Toast.makeText(getApplicationContext(),"Username/Password Wrong", Toast.LENGTH_LONG).show(); }
                    }

                    @Override
                    public void onFailure(Call<Login> call, Throwable t) {
                        pd.dismiss();
                        Toast.makeText(MainActivity.this,"Oops.. Someting error",Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
    /**
     * A missing key reads as "", which counts as logged out. Any non-empty id, for example "7",
     * starts Dashboard and finishes this activity.
     */
    void Checklogin () {
        String userid = sh.getString("userid","");
          if(userid.length()!=0) {
              Intent i = new Intent(c, Dashboard.class);
              startActivity(i);
              finish();
          }

    }
    /**
     * Sets the flag only if both fine and coarse location are already granted. Otherwise it asks
     * for both in one request, and the answer arrives in onRequestPermissionsResult.
     */
    void checkpermission(){
        String coarse=  Manifest.permission.ACCESS_COARSE_LOCATION;
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;

        if(ContextCompat.checkSelfPermission(this,fine)== PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,coarse) == PackageManager.PERMISSION_GRANTED){
            ispermissiongranted =true;
        }else {
            ActivityCompat.requestPermissions(this,new String[]{fine,coarse},PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array, as when the request is interrupted, leaves the flag
        // unchanged.
        if(requestCode==PERMISSION && grantResults.length>0){
            boolean granted = true;
            // Every result must be granted. For example, fine denied with coarse granted leaves
            // granted false and the flag untouched.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                ispermissiongranted =true;
            }
        }
    }

}
