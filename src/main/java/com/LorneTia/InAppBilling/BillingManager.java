/*
 * Declares a public class in this package with no fields or methods.
 */
package com.LorneTia.InAppBilling;

public class BillingManager
{
}
