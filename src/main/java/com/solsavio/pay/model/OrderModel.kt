/*
 * Empty type used as the item type of paged order results.
 */
package com.solsavio.pay.model

class OrderModel
