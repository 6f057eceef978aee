/*
 * Two shared string constants naming registration and token-sent status keys.
 */
package com.LorneTia.gen;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
