/*
 * Supplies the wavelength input screen by inflating its layout; it keeps no state or logic of its
 * own.
 */
package com.example.koalaalex.myrfkit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WavelengthFragment  extends Fragment{
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // fragment container itself.
        return inflater.inflate(R.layout.wavelength_fragment, container, false);
    }
}
