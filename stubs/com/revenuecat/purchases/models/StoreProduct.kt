// Stand-in for the purchases SDK (com.revenuecat.purchases.models); the real one needs Google
// Play Billing, which can't be had here.

package com.revenuecat.purchases.models

data class StoreProduct(val price: Price)

/** formatted is the display price, e.g. "€1.99". */
data class Price(val formatted: String)

/** Named only by purchaseWith's onSuccess, which the stand-in never calls. */
class StoreTransaction
