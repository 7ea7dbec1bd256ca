/*
 * Keeps only amount and createTime as text, though the sample above lists more keys.
 */
package com.alrorel.driverconsigner.bean;

public class PayDetail {

    /*
    "sourceType": "3",
            "orderId": "210035088652732098",
             "createTime": "2018-01-31 15:34:27",
              "businessType": "1",
               "orderAmount": "200",
                "amount": "1"
     */

    public String amount;
    public String createTime;
}
