// Stand-in for the purchases SDK (com.revenuecat.purchases); the real one needs Google Play
// Billing, which can't be had here. The defaults describe an unpaid user.

package com.revenuecat.purchases

data class CustomerInfo(
    val entitlements: EntitlementInfos = EntitlementInfos(),
    val allPurchasedProductIds: Set<String> = emptySet(),
)

/** active is keyed by entitlement id, e.g. "Pro". */
data class EntitlementInfos(val active: Map<String, EntitlementInfo> = emptyMap())

data class EntitlementInfo(val isActive: Boolean)
