// Stand-in for the platform SDK's order that the pay page is opened for.
package com.lannorio.sdk.base.entity;

import java.io.Serializable;

public class PayInfoDetail implements Serializable {
    public String orderId;
}
