/*
 * Callback that receives the product ids of owned purchases after a purchase query.
 */
package com.fenlelia.desarrollo.resonancefinder.billing;

import java.util.List;

public interface OnPurchaseListReceived {
    public void onReceived(List<String> list);
}
