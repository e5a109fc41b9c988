/*
 * Wraps a billing client around a single in-app product. It either launches that product's
 * purchase flow or reports the product ids already owned. The constructor builds the client with a
 * purchase-update listener and opens the private preferences. startConnection must run before any
 * query, and its flag chooses the branch once setup succeeds. A completed purchase goes from the
 * listener through acknowledgement into a boolean stored in those preferences. The shared Activity
 * field builds the client, shows toasts and launches the purchase screen.
 */
package com.fenlelia.desarrollo.resonancefinder.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.fenlelia.desarrollo.resonancefinder.R;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    public static final String TAG = "MyBillingLog";
    private BillingClient billingClient;
    /**
     * Preferences file named by BillingConstants.MAIN_PREF_TABLE; it is assigned after the client
     * is built and is written only by savePurchase.
     */
    private SharedPreferences pref;

    private Activity context;

    /**
     * The single product id sent in the details query that precedes the purchase flow.
     */
    public static final String PREMIUM_ITEM_PURCHASE = "com.fenlelia.desarrollo.resonancefinder.premium_upgrade_";

    public BillingManager(Activity context){
        this.context = context;
        setUpBillingClient();
        pref = context.getSharedPreferences(BillingConstants.MAIN_PREF_TABLE, Context.MODE_PRIVATE);
    }

    /**
     * Stores the flag under BillingConstants.REMOVE_ADS_PURCHASE; apply() writes in the
     * background, so the method returns before the value reaches disk.
     */
    public void savePurchase(boolean isPurchased){
        SharedPreferences.Editor ed = pref.edit();
        ed.putBoolean(BillingConstants.REMOVE_ADS_PURCHASE, isPurchased);
        ed.apply();
    }

    private void setUpBillingClient(){

        // Pending purchases are enabled on the builder, so such purchases can arrive with a state
        // other than PURCHASED; nonConsumableItem skips them.
        billingClient =BillingClient.newBuilder(context)
                .setListener(getPurchaseListener())
                .enablePendingPurchases()
                .build();

    }

    private PurchasesUpdatedListener getPurchaseListener(){
        // Called with the outcome of a purchase flow. Only an OK result with a non-null, non-empty
        // list proceeds, and then only the first purchase is passed on.
        PurchasesUpdatedListener listener = (billingResult, purchases) -> {

            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null
                    && purchases.size() > 0){

                nonConsumableItem(purchases.get(0));
            }

        };
        return listener;
    }


    /**
     * Opens the service connection asynchronously. On success, checkPurchase false launches the
     * purchase flow, while true queries owned purchases and hands their ids to billingStateResult.
     * On failure a toast shows the response code, and billingStateResult is not called.
     */
    public void startConnection(boolean checkPurchase, OnPurchaseListReceived billingStateResult){

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    if(!checkPurchase)
                    getItemList();
                    else getAllPurchase(billingStateResult);

                }else {
                    Toast.makeText(context, "Error set up : "+ billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
                }
            }

            // A disconnect is ignored here, and no reconnection is attempted.
            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }

    /**
     * Queries details for the single INAPP product. When at least one entry comes back, it
     * launches the purchase screen for the first. The purchase result arrives later through the
     * listener from getPurchaseListener, not in this callback.
     */
    private void getItemList(){
        List<String> itemsList = new ArrayList<>();
        itemsList.add(PREMIUM_ITEM_PURCHASE);

        SkuDetailsParams.Builder skuList = SkuDetailsParams.newBuilder();
        skuList.setSkusList(itemsList).setType(BillingClient.SkuType.INAPP);


        billingClient.querySkuDetailsAsync(skuList.build(), (billingResult, skuDetailsList) -> {
            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                if(skuDetailsList != null && !skuDetailsList.isEmpty()){
                    String skuDetails =  skuDetailsList.get(0).getSku();

                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()

                            .setSkuDetails(skuDetailsList.get(0))
                            .build();

                    billingClient.launchBillingFlow(context, flowParams).getResponseCode();
                }

            }else {
                Toast.makeText(context, "Error get item : "+ billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Acts only on a PURCHASED purchase that is not yet acknowledged. After an OK acknowledgement
     * it saves the flag as true and shows a thank-you toast. Pending or already acknowledged
     * purchases leave the stored flag unchanged.
     */
    private void nonConsumableItem(Purchase purchase){
        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
            if(!purchase.isAcknowledged()){
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                        savePurchase(true);
                        Toast.makeText(context, R.string.thank_for_purchase, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }


    }

    /**
     * Reads INAPP purchases synchronously and collects the first product id of each one, so an
     * account with no purchases gets an empty list. A null list shows a toast instead, and the
     * callback is not invoked.
     */
    private void getAllPurchase(OnPurchaseListReceived billingStateResult){
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

        List<String> allPurchaseItems = new ArrayList<>();

        if(purchasesResult.getPurchasesList() != null) {
            for (Purchase purchase : purchasesResult.getPurchasesList()) {
                allPurchaseItems.add(purchase.getSkus().get(0));
            }
            billingStateResult.onReceived(allPurchaseItems);
        }else Toast.makeText(context, "Purchase list is null", Toast.LENGTH_LONG).show();

    }

    /**
     * Ends the billing session opened by startConnection.
     */
    public void closeConnection(){
        if(billingClient != null)
        billingClient.endConnection();
    }


}
