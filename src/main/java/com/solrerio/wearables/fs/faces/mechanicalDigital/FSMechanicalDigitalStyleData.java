/*
 * Gson style data that adds an exposed colored crystal mode flag to FSStyleData.
 */
package com.solrerio.wearables.fs.faces.mechanicalDigital;

import com.google.gson.annotations.Expose;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

public class FSMechanicalDigitalStyleData extends FSStyleData {

    @Expose
    public boolean isColoredCrystalMode;
}
