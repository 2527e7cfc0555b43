/*
 * Serializable pairing of an order id with its list of PayInfo parameter sets.
 */
package com.dorrirel.business.ui.module.rushpurchase.model.entity;

import java.io.Serializable;
import java.util.List;

public class RushPayment  implements Serializable{

    public String orderid;
    public List<PayInfo> payInfo;

}
