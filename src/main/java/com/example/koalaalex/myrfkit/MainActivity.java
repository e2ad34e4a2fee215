/*
 * Hosts the calculator screens. A bottom navigation bar swaps one of four input screens into
 * fragment_container, a button opens the About screen, and a rating prompt may appear at launch.
 * Each Compute method takes a View, reads the fields of whichever screen is showing through the
 * activity's own view lookup, and parses them as doubles. It then writes each formula's result as
 * the plain text of Double.toString. A field that fails to parse ends the calculation with a toast
 * before any output is written.
 */
package com.example.koalaalex.myrfkit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import hotchemi.android.rate.AppRate;

public class MainActivity extends AppCompatActivity {
    private Spinner mySpinner;
    /**
     * Each tap builds a fresh fragment for the chosen item, so a newly shown screen starts from
     * its layout's defaults rather than from earlier input. Returning true lets the bar mark the
     * tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    Fragment selectedFragment = null;
                    switch(item.getItemId()){
                        case R.id.coaxial:
                            selectedFragment = new CoaxialFragment();
                            break;
                        case R.id.microstrip:
                            selectedFragment = new MicrostripFragment();
                            break;
                        case R.id.stripline:
                            selectedFragment = new StriplineFragment();
                            break;
                        case R.id.wavelength:
                            selectedFragment = new WavelengthFragment();
                            break;
                    }

                    // replace removes whatever fragment the container held, and nothing is added
                    // to the back stack.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                            selectedFragment).commit();
                    return true;
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView bottomNav = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNav.setOnNavigationItemSelectedListener(navListener);

        // monitor() records this launch before the check below, so the current launch counts. The
        // dialog appears only once the app has been installed at least one day and launched at
        // least three times, and it asks again two days after a remind-later choice.
        AppRate.with(MainActivity.this)
                .setInstallDays(1)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .monitor();

        AppRate.showRateDialogIfMeetsConditions(MainActivity.this);

        Button about = (Button) findViewById(R.id.about);
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new About activity on top of this one.
                startActivity(new Intent(MainActivity.this, About.class));
            }
        });
    }

    /**
     * Looks up views in the activity's hierarchy, so the wavelength fragment must be showing.
     * Empty or non-numeric input shows a message and leaves the result unchanged.
     */
    public void ComputeWaveAndDisplay(View v){
        EditText cfrequency = (EditText) findViewById(R.id.wave_frequency_input);
        TextView result = (TextView) findViewById(R.id.result_wave);
        // The speed of light scaled down by 10^4 is divided by the frequency typed in; an input of
        // 1000 gives about 29.98.
        double lightVelocity = 2.99792458 *(Math.pow(10,4));

        try {
            // Double division does not throw, so an input of 0 displays Infinity instead of the
            // toast.
            result.setText(Double.toString(lightVelocity/(Double.parseDouble(cfrequency.getText().toString()))))  ;
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter a number in each field", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads all three inputs before writing any result. A parse failure on any of them shows a
     * message and leaves all three outputs unchanged.
     */
    public void ComputeCoaxLineImpedance(View v){
        TextView impedance_result = (TextView) findViewById(R.id.result_coaxial_impedance);
        TextView L_result = (TextView) findViewById(R.id.result_coaxial_inductance);
        TextView C_result = (TextView) findViewById(R.id.result_coaxial_capacitance);

        EditText bigD_input = (EditText)findViewById(R.id.coaxial_D);
        EditText smalld_input = (EditText)findViewById(R.id.coaxial_d);
        EditText epsr_input = (EditText)findViewById(R.id.coaxial_epsr);

        // All three outputs depend on log10(D/d). With D=3.5, d=1 and epsr=1 that log is about
        // 0.5441, giving an impedance of about 75.08, an inductance of about 76.39 and a
        // capacitance of about 13.52. Equal D and d make the log zero, so impedance and inductance
        // show 0.0 and, for a positive epsr, capacitance shows Infinity.
        try {
            Double bigD = Double.parseDouble(bigD_input.getText().toString());
            Double smalld = Double.parseDouble(smalld_input.getText().toString());
            Double epsr = Double.parseDouble(epsr_input.getText().toString());
            // display Impedance
            impedance_result.setText(Double.toString(138 * Math.log10(bigD/smalld) * (1/(Math.sqrt(epsr)))));
            //display inductance / length
            L_result.setText(Double.toString(140.4 * Math.log10(bigD/smalld)));
            // display capacitance / length
            C_result.setText(Double.toString(7.354*epsr/(Math.log10(bigD/smalld))));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter a number in each field", Toast.LENGTH_SHORT).show();
        }
    }

    public void ComputeMicrostripImpedance(View v){
        TextView impedance_result = (TextView) findViewById(R.id.result_microstrip_impedance);
        TextView eff_result = (TextView) findViewById(R.id.result_microstrip_eff);

        EditText w_input = (EditText)findViewById(R.id.microstrip_w);
        EditText h_input = (EditText)findViewById(R.id.microstrip_h);
        EditText epsr_input = (EditText)findViewById(R.id.microstrip_epsr);

        try {
            Double w = Double.parseDouble(w_input.getText().toString());
            Double h = Double.parseDouble(h_input.getText().toString());
            Double epsr = Double.parseDouble(epsr_input.getText().toString());

            // Each branch computes eff first because its impedance formula uses it. If w/h is NaN,
            // for example when both are zero, neither comparison holds, so both outputs keep their
            // old text and no toast appears.
            Double eff;
            // Narrow strips (w/h up to 1) use the first pair of expressions, wide strips (above 1) the
            // second.
            if((w/h) <= 1){
                //display effective permittivity
                eff = (epsr+1)/2 + ((epsr-1)/2)*(1/Math.sqrt(12*(h/w)+1)+0.04*(Math.pow(1-w/h,2)));
                // Example: w=1, h=1 and epsr=4.4 give a ratio of exactly 1, which lands in this
                // branch. eff is about 3.172 and the impedance is about 71.10.
                eff_result.setText(Double.toString(eff));
                //display impedance
                impedance_result.setText(Double.toString(60/Math.sqrt(eff)*Math.log(8*(h/w) + 0.25*(w/h))));
            }else if((w/h) > 1){
                //display effective permittivity
                eff = (epsr+1)/2 + (epsr-1)/(2*Math.sqrt(1+12*(h/w)));
                // Example: w=2, h=1 and epsr=4.4 give eff of about 3.342 and an impedance of about
                // 48.89. An h of 0 makes the ratio Infinity, which also lands in this branch.
                eff_result.setText(Double.toString(eff));
                //display impedance
                impedance_result.setText(Double.toString(((120*Math.PI)/(Math.sqrt(eff)*(w/h + 1.393+0.667*Math.log(w/h + 1.444))))));
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter a number in each field", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All four fields must parse before the single result is written.
     */
    public void ComputeStriplineImpedance(View v){
        TextView impedance_result = (TextView) findViewById(R.id.result_stripline_impedance);

        EditText h_input = (EditText)findViewById(R.id.stripline_h);
        EditText w_input = (EditText)findViewById(R.id.stripline_w);
        EditText t_input = (EditText)findViewById(R.id.stripline_t);
        EditText epsr_input = (EditText)findViewById(R.id.stripline_epsr);

        try {
            Double h = Double.parseDouble(h_input.getText().toString());
            Double w = Double.parseDouble(w_input.getText().toString());
            Double t = Double.parseDouble(t_input.getText().toString());
            Double epsr = Double.parseDouble(epsr_input.getText().toString());

            // Example: h=1, w=1, t=0 and epsr=1 give ln(3.8/0.8), about 1.558, so the impedance is
            // about 93.49.
            impedance_result.setText(Double.toString(60/Math.sqrt(epsr)*Math.log((1.9*(2*h+t))/(0.8*w+t) )));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter a number in each field", Toast.LENGTH_SHORT).show();
        }
    }
}
