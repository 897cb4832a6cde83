/*
 * Empty type returned by the order pay and order create endpoints.
 */
package com.solsavio.pay.model

class OrderPayModel
