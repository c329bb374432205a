/*
 * Holds a single style identifier, marked with @Expose for Gson serialization.
 */
package com.solrerio.wearables.fs.faces.newrainbow

import com.google.gson.annotations.Expose

data class FSNewRainbowStyleData(@Expose var idStyle: String)
