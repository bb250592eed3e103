/*
 * Lets this package name adapter.ItemAdapter as ItemAdapter.
 */
package kc

typealias ItemAdapter = adapter.ItemAdapter
