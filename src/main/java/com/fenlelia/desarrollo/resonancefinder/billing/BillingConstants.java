/*
 * Builds preference file and key names by appending this class's package name to fixed prefixes.
 */
package com.fenlelia.desarrollo.resonancefinder.billing;

public class BillingConstants {

    public static final String MAIN_PREF_TABLE = "main_pref_table_" + BillingConstants.class.getPackage().getName();
    public static final String REMOVE_ADS_PURCHASE = "remove_ads_purchase_" + BillingConstants.class.getPackage().getName();


}
