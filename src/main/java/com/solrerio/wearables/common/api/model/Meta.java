/*
 * Gson fills these fields from an answer's status object, using the JSON keys error_type and
 * error_message for the two strings.
 */
package com.solrerio.wearables.common.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Status block of an API answer.
 */
public class Meta
{
    public int code;

    @SerializedName("error_type")
    public String errorType;

    @SerializedName("error_message")
    public String errorMessage;

    public String toString()
    {
        return "code: " + code + ", errorType: " + errorType + ", errorMessage: " + errorMessage;
    }
}
