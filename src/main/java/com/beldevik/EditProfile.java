/*
 * Shows the signed-in salesman's profile from the "data" shared preferences. The text fields, the
 * gender radio button and the photo are filled once in onCreate, and the button only closes the
 * screen. Nothing typed here is written back, so edits last only while the screen is open.
 */
package com.beldevik;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class EditProfile extends AppCompatActivity {

    TextView tv;
    EditText edt2,edt3,edt4,edt5,edt6,edt7,edt8,edt9,edt10,edt11,edt12,edt13;
    ImageView iv;
    RadioButton male,female;
    Button btn1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        tv = findViewById(R.id.tv);
        edt2 = findViewById(R.id.firstname);
        edt3 = findViewById(R.id.lastname);
        edt4 = findViewById(R.id.salesmenId);
        edt5 = findViewById(R.id.emailid);
        edt6 = findViewById(R.id.password);
        edt7 = findViewById(R.id.education);
        edt8 = findViewById(R.id.address);
        edt9 = findViewById(R.id.city);
        edt10 = findViewById(R.id.contactno1);
        edt11 = findViewById(R.id.contactno2);
        edt12 = findViewById(R.id.documentDetails);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        btn1 = findViewById(R.id.btn1);
        iv = findViewById(R.id.iv);

        // Removing the key listener blocks keyboard input into the salesman id field while still
        // showing its value.
        edt4.setKeyListener(null);

        // Every key falls back to an empty string, so a missing preference shows as a blank field
        // instead of failing on null.
        SharedPreferences sh = getSharedPreferences("data",MODE_PRIVATE);

        String userid = sh.getString("userid","");
        String firstname = sh.getString("firstname","");
        String lastname = sh.getString("lastname","");
        String salesmenId = sh.getString("salesmenId","");
        String emailid = sh.getString("emailid","");
        String password = sh.getString("password","");
        String gender = sh.getString("gender","");
        String education = sh.getString("education","");
        String image = sh.getString("image","");
        String address = sh.getString("address","");
        String city = sh.getString("city","");
        String contactno1 = sh.getString("contactno1","");
        String contactno2 = sh.getString("contactno2","");
        String documentDetails = sh.getString("documentDetails","");
        String documentZip = sh.getString("documentZip","");

        tv.setText(userid);
        edt2.setText(firstname);
        edt3.setText(lastname);
        edt4.setText(salesmenId);
        edt5.setText(emailid);
        edt6.setText(password);
        edt7.setText(education);

        // The stored image name is appended to the salesmen uploads folder. image1 shows while the
        // photo loads and image2 shows if the load fails.
        Picasso.get().load("http://www.orderdesk.example/uploads/salesmen/"+image).placeholder(R.drawable.image1).error(R.drawable.image2).into(iv);

        edt8.setText(address);
        edt9.setText(city);
        edt10.setText(contactno1);
        edt11.setText(contactno2);
        edt12.setText(documentDetails);

        // Only the exact lowercase values "male" or "female" check a button. Any other stored
        // value leaves both radio buttons unchecked.
        if(gender.equals("male")){
            male.setChecked(true);
        }
        else if(gender.equals("female")){
            female.setChecked(true);
        }

        // The button only finishes the activity, so no field value reaches the preferences.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
