/*
 * Displays one dealer's details read-only, filled from the "data" bundle of the starting intent.
 * Each EditText has its key listener removed, so its value can be shown but not typed over. The
 * photo is loaded by Picasso from the delearphotopath string resource followed by the bundle's
 * "image" name. Without extras the fields stay empty. The back button only finishes the screen.
 */
package com.beldevik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class DelearSingleActivity extends AppCompatActivity {
    EditText id,delear_id,firstname,lastname,gender,emailid,password,education,contactno1,contactno2,address,city,
            document_details,document_zip;
    ImageView photo;
    Button btnback;
    Context c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delear_single);
        c=this;

        id=findViewById(R.id.id);
        delear_id=findViewById(R.id.delear_id);
        firstname=findViewById(R.id.firstname);
        lastname=findViewById(R.id.lastname);
        gender=findViewById(R.id.gender);
        emailid=findViewById(R.id.emailid);
        password=findViewById(R.id.password);
        education=findViewById(R.id.education);
        contactno1=findViewById(R.id.contactno1);
        contactno2=findViewById(R.id.contactno2);
        address=findViewById(R.id.address);
        city=findViewById(R.id.city);
        document_details=findViewById(R.id.document_details);
        document_zip=findViewById(R.id.document_zip);
        photo=findViewById(R.id.photo);

        btnback=findViewById(R.id.btnback);

        // A null key listener turns off typing while keeping the EditText look, so each field only
        // displays its value.
        id.setKeyListener(null);
        delear_id.setKeyListener(null);
        firstname.setKeyListener(null);
        lastname.setKeyListener(null);
        gender.setKeyListener(null);
        emailid.setKeyListener(null);
        password.setKeyListener(null);
        education.setKeyListener(null);
        contactno1.setKeyListener(null);
        contactno2.setKeyListener(null);
        address.setKeyListener(null);
        city.setKeyListener(null);
        document_details.setKeyListener(null);
        document_zip.setKeyListener(null);

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent i=getIntent();
        // Any extras lead to reading the "data" bundle. Each key fills the field of the same name,
        // and a missing key leaves that field empty because setText treats null as empty text.
        if (i.getExtras()!=null)
        {
            Bundle b=i.getBundleExtra("data");
            id.setText(b.getString("id"));
            delear_id.setText(b.getString("delear_id"));
            firstname.setText(b.getString("firstname"));
            lastname.setText(b.getString("lastname"));
            gender.setText(b.getString("gender"));
            emailid.setText(b.getString("emailid"));
            password.setText(b.getString("password"));
            education.setText(b.getString("education"));
            contactno1.setText(b.getString("contactno1"));
            contactno2.setText(b.getString("contactno2"));
            address.setText(b.getString("address"));
            city.setText(b.getString("city"));
            document_details.setText(b.getString("document_details"));
            document_zip.setText(b.getString("document_zip"));
            // As in the category list, image1 is shown while loading and image2 on failure.
            Picasso.get().load(getString(R.string.delearphotopath)+b.getString("image")).placeholder(R.drawable.image1).error(R.drawable.image2).into(photo);
        }
    }
}
