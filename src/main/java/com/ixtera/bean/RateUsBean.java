/*
 * Holds the six text fields of one rate-us feedback message. It exposes them only through getters,
 * and implements Serializable so Java serialization can write it.
 */
package com.ixtera.bean;

import java.io.Serializable;

/**
 * Feedback sent from the rate-us form: the fields WebServicesHandler.ConvertToJson posts.
 */
public class RateUsBean implements Serializable {
    /**
     * Every field starts as null until some code assigns it.
     */
    private String email_to;
    private String email_from;
    private String title;
    private String selected_option;
    private String feedback;
    private String app_name;

    public String getEmail_to() {
        return email_to;
    }

    public String getEmail_from() {
        return email_from;
    }

    public String getTitle() {
        return title;
    }

    public String getSelected_option() {
        return selected_option;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getApp_name() {
        return app_name;
    }
}
