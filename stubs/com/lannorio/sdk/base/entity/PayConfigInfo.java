// Stand-in for the platform SDK's pay channel settings, handed to the pay page.
package com.lannorio.sdk.base.entity;

import java.io.Serializable;

public class PayConfigInfo implements Serializable {
}
