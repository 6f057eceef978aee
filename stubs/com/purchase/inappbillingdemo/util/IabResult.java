// Stand-in: com.purchase.inappbillingdemo.util.IabResult (the Play in-app-billing v3 sample helper, not served).
package com.purchase.inappbillingdemo.util;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        // Appends the raw code, where the sample appends its description.
        this.message = message + " (response: " + response + ")";
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
