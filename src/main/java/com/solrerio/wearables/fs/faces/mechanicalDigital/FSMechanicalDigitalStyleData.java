package com.solrerio.wearables.fs.faces.mechanicalDigital;

import b.e.c.a.a_2;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

/**
 * Style data that adds the colored-crystal flag to the shared FS style fields.
 */
public class FSMechanicalDigitalStyleData extends FSStyleData {

    @a_2
    public boolean isColoredCrystalMode;
}
