package com.example.koalaalex.myrfkit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // create() turns the chained builder into a View, which becomes the whole content of the
        // activity; no layout resource is involved.
        setContentView(new AboutPage(this)
                .isRTL(false)
                .setDescription("Information about MyRFkit")
                .addItem(new Element().setTitle("Lite Version"))
                .addItem(new Element().setTitle("Advertise here"))
                .addGroup("Connect with me")
                .addEmail("contact@sample-studio.example")
                .addWebsite("www.sample-studio.example")
                .addPlayStore("My playStore")
                .addItem(createCopyright())
                .create()
        );
    }
    private Element createCopyright() {
        Element copyright = new Element();
        // The year is read from the device clock each time the page is built. The string is final
        // so that the click listener below can capture it.
        final String copyrightString = String.format("Copyright %d by Sample Studio", Calendar.getInstance().get(Calendar.YEAR));
        copyright.setTitle(copyrightString);
        copyright.setIconDrawable(R.mipmap.ic_launcher);
        copyright.setGravity(Gravity.CENTER);
        copyright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(About.this, copyrightString, Toast.LENGTH_SHORT).show();
            }
        });
        return copyright;
    }
}
