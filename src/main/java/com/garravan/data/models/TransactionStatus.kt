/*
 * Lists the three states a transaction can take.
 */
package com.garravan.data.models

enum class TransactionStatus { PENDING, COMPLETED, FAILED }
