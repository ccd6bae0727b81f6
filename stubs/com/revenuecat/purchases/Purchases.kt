// Stand-in for the purchases SDK (com.revenuecat.purchases); the real one needs Google Play
// Billing, which can't be had here. It answers as for an unpaid user unless a test assigns
// customerInfo or offerings on Purchases.sharedInstance. Callbacks run synchronously.
@file:Suppress("UNUSED_PARAMETER") // takes the real SDK's arguments, uses only some of them

package com.revenuecat.purchases

import android.app.Activity
import android.content.Context

import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction

class Purchases private constructor() {
    /** Handed back by getCustomerInfoWith and restorePurchasesWith. */
    var customerInfo = CustomerInfo()

    /** Handed back by getOfferingsWith. */
    var offerings = Offerings()

    companion object {
        /** Throws UninitializedPropertyAccessException until configure has run. */
        lateinit var sharedInstance: Purchases
            private set

        /** The first call makes the shared instance; later calls keep it and its state. */
        fun configure(configuration: PurchasesConfiguration) {
            if (!this::sharedInstance.isInitialized) {
                sharedInstance = Purchases()
            }
        }
    }
}

class PurchasesConfiguration private constructor() {
    class Builder(context: Context, apiKey: String) {
        fun build() = PurchasesConfiguration()
    }
}

class PurchaseParams private constructor() {
    class Builder(activity: Activity, storeProduct: StoreProduct) {
        fun build() = PurchaseParams()
    }
}

class PurchasesError(val message: String)

fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit,
    onSuccess: (CustomerInfo) -> Unit,
) {
    /**
     * onError is never called, though the SDK reports fetch failures through it.
     */
    onSuccess(customerInfo)
}

fun Purchases.getOfferingsWith(
    onError: (PurchasesError) -> Unit,
    onSuccess: (Offerings) -> Unit,
) {
    // Never fails or fetches; the SDK loads offerings remotely.
    onSuccess(offerings)
}

/** Always fails: there is no billing to buy through. userCancelled is false. */
fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit,
    onSuccess: (storeTransaction: StoreTransaction, customerInfo: CustomerInfo) -> Unit,
) {
    onError(PurchasesError("Billing is not available here"), false)
}

fun Purchases.restorePurchasesWith(
    onError: (PurchasesError) -> Unit,
    onSuccess: (CustomerInfo) -> Unit,
) {
    onSuccess(customerInfo)
}
