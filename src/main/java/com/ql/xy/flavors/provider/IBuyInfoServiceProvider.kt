/*
 * Declares a provider type with no members, which BuyInfoService implements.
 */
package com.ql.xy.flavors.provider

interface IBuyInfoServiceProvider
