package com.garravan.ui.admin

import com.garravan.data.models.AgriTransaction

/**
 * Full transaction detail text.
 */
fun buildTxMsg(tx: AgriTransaction): String =
    "ID      : ${tx.txId}\n" +
    "Type    : ${tx.txType.label}\n" +
    "Status  : ${tx.status}\n\n" +
    "From    : ${tx.fromName}\n" +
    "        (${tx.fromRole} · ${tx.fromUserId})\n" +
    "To      : ${tx.toName}\n" +
    "        (${tx.toRole} · ${tx.toUserId})\n\n" +
    "Amount  : ${tx.amountFormatted}" +
    (if (tx.quantity > 0) "\nProduct : ${tx.productName} × ${tx.quantity}" else "") +
    "\nNote    : ${tx.description}" +
    "\nTime    : ${tx.dateFormatted}"
