// Stand-in for the platform SDK's currency codes.
package com.lannorio.sdk;

public enum CurrencyCode {
    USD
}
